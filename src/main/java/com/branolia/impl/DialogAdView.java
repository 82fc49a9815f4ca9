/*
 * Fills the inherited layout for showing an ad: the ad view first, then an optional overlay, with
 * an optional close button placed in a top corner. Finally the layout is hung on a given parent,
 * or becomes the activity's content view.
 */
package com.branolia.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.branolia.adview.AppLovinAdView;
import com.branolia.impl.adview.AdViewContainer;
import com.branolia.impl.adview.CloseButtonLayout;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;

public class DialogAdView extends AdViewBase {
    public DialogAdView(Ad ad, Activity activity, SdkCore sdkCore) {
        super(ad, activity, sdkCore);
    }

    public void attachViews(CloseButtonLayout closeButtonLayout, AdViewContainer overlayView, AppLovinAdView appLovinAdView, ViewGroup viewGroup) {
        this.layout.addView(appLovinAdView);
        if (closeButtonLayout != null) {
            int gravity;
            if (this.sdk.hasInitConfig()) {
                // The side depends on whether the SDK
                // already has its init config.
                gravity = Gravity.LEFT;
            } else {
                gravity = Gravity.RIGHT;
            }
            // horizontal side combined with Gravity.TOP
            positionCloseButton(this.sdk.getAppContext(), gravity | Gravity.TOP, closeButtonLayout);
        }
        if (overlayView != null) {
            // The overlay is added after the ad view, so it comes later in the child order and is
            // drawn above the ad by default.
            this.layout.addView(overlayView, this.layoutParams);
        }
        // With no parent given, setContentView replaces whatever the activity was showing with
        // this layout.
        if (viewGroup != null) {
            viewGroup.addView(this.layout);
        } else {
            this.activity.setContentView(this.layout);
        }
    }
}
