package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branolia.impl.adview.CloseButtonLayout;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.sdk.AppLovinSdkUtils;

/**
 * The layout a fullscreen ad is laid out in: a full-size frame the ad view, its close button and
 * overlay go into, and the time the ad has been in view.
 */
public abstract class AdViewBase {

    protected final Ad ad;
    protected final Activity activity;
    protected final SdkCore sdk;
    protected final FrameLayout layout;
    protected final FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private volatile long viewTimeMillis;

    public AdViewBase(Ad ad, Activity activity, SdkCore sdk) {
        this.ad = ad;
        this.activity = activity;
        this.sdk = sdk;
        this.layout = new FrameLayout(activity);
        this.layout.setLayoutParams(layoutParams);
    }

    /**
     * Adds the close button at the given gravity, sized from the close-button settings (in dp).
     */
    protected void positionCloseButton(Context context, int gravity, CloseButtonLayout closeButton) {
        int size = AppLovinSdkUtils.dpToPx(context, (Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_SIZE));
        int padding = AppLovinSdkUtils.dpToPx(context, (Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_TOUCH_PADDING));
        int margin = AppLovinSdkUtils.dpToPx(context, (Integer) sdk.getSetting(SettingKeys.CLOSE_BUTTON_SIDE_MARGIN));
        closeButton.layoutButton(size, padding, margin, gravity);
        int box = size + padding + margin;
        layout.addView(closeButton, new FrameLayout.LayoutParams(box, box, gravity));
    }

    /** The time the ad has been in view so far, in milliseconds. */
    public void updateViewTime(long viewTimeMillis) {
        this.viewTimeMillis = viewTimeMillis;
    }

}
