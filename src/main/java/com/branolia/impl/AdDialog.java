/*
 * Shows an already built ad view in a dialog without a title bar, centred over a dimmed backdrop
 * with a close button at the bottom. The constructor only stores the view, its size in dp and the
 * activity. The layout is built in onCreate, which creates the root layout that dismiss later
 * detaches the ad view from. Tapping the close button or the backdrop dismisses the dialog.
 */
package com.branolia.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branolia.sdk.AppLovinSdkUtils;
import com.branolia.sdk.R;

public class AdDialog
        extends Dialog {
    /**
     * The caller supplies this view. It is placed inside rootLayout and removed from it again on
     * dismiss.
     */
    private ViewGroup adView;
    private RelativeLayout rootLayout;
    private AppLovinSdkUtils.Size adSize;
    private Activity activity;

    public AdDialog(ViewGroup viewGroup, AppLovinSdkUtils.Size size, Activity activity) {
        super(activity, 16973840);
        this.adView = viewGroup;
        adSize = size;
        this.activity = activity;
        // Feature id 1 is Window.FEATURE_NO_TITLE. It has to be requested before onCreate sets the
        // content view.
        requestWindowFeature(1);
    }

    @Override
    public void dismiss() {
        // Removing the ad view before super.dismiss leaves it with no parent, so it can be added
        // to another layout. rootLayout is only assigned once onCreate has run.
        rootLayout.removeView(adView);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ad size is given in dp and converted to pixels for this activity's density. For
        // example, 320x50 becomes 640x100 px at density 2.
        RelativeLayout.LayoutParams ad_relLayout =
                new RelativeLayout.LayoutParams(
                        AppLovinSdkUtils.dpToPx(activity, adSize.getWidth()),
                        AppLovinSdkUtils.dpToPx(activity, adSize.getHeight()));
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        ad_relLayout.addRule(13);
        adView.setLayoutParams(ad_relLayout);
        int size = 60;
        int width = AppLovinSdkUtils.dpToPx(activity, size);
        int height = width;
        RelativeLayout.LayoutParams button_relLayout =
                new RelativeLayout.LayoutParams(width, height);
        // Rules 14 and 12 are CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM, which puts a 60 dp square
        // button at the bottom centre.
        button_relLayout.addRule(14);
        button_relLayout.addRule(12);
        ImageButton button = new ImageButton(activity);
        button.setLayoutParams(button_relLayout);
        button.setImageDrawable(
                activity.getResources().getDrawable(R.drawable.applovin_ic_x_mark));
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is 0xFFFFFFFF, opaque white, used to tint the close icon.
        int color = -1;
        button.setColorFilter(color);
        button.setBackground(null);
        button.setOnClickListener(
                view -> {
                    dismiss();
                });
        rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // semi-transparent black backdrop
        rootLayout.setBackgroundColor(Integer.MIN_VALUE);
        rootLayout.addView(button);
        // It is added after the button, so wherever the two overlap the ad view is drawn on top.
        rootLayout.addView(adView);
        rootLayout.setOnClickListener(
                view -> {
                    dismiss();
                });
        setContentView(rootLayout);
    }
}
