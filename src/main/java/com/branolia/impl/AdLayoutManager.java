package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;

/**
 * Lays out a fullscreen video ad: the video over a background, the overlays (companion, countdown,
 * mute and close buttons, preview bar, spinner) above it, and the ad's own view hidden until the
 * video stage ends, when layoutCompletionViews brings it to the front.
 */
public class AdLayoutManager {

    private static final int BUTTON_SIZE_DP = 30;
    private static final int MARGIN_DP = 8;

    private final Ad ad;
    private final Context context;
    private final SdkCore sdk;
    private FrameLayout container;

    public AdLayoutManager(Ad ad, Context context, SdkCore sdk) {
        this.ad = ad;
        this.context = context;
        this.sdk = sdk;
    }

    /**
     * Builds the video stage in parent, or as the activity's content when parent is null. Null
     * views are left out.
     */
    public void layoutViews(View muteButton, View closeButton, View companionView, View loadingSpinner, View previewProgressBar,
                            View countdownView, View videoView, View backgroundView, View adView, View adWebView, View posterView,
                            ViewGroup parent) {
        container = new FrameLayout(context);
        add(backgroundView, match());
        add(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        add(posterView, match());
        if (adView != null) {
            adView.setVisibility(View.GONE);
            add(adView, match());
        }
        add(companionView, match());
        add(previewProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4), Gravity.BOTTOM));
        add(countdownView, button(Gravity.TOP | Gravity.LEFT));
        add(muteButton, button(Gravity.BOTTOM | Gravity.LEFT));
        add(closeButton, button(Gravity.TOP | Gravity.RIGHT));
        add(loadingSpinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (parent != null) {
            parent.addView(container, match());
        } else if (context instanceof Activity) {
            ((Activity) context).setContentView(container);
        }
    }

    /**
     * The video stage is over: the ad's view comes to the front, with its close button and the
     * post-video progress bar over it.
     */
    public void layoutCompletionViews(View closeButton, View adWebView, View adView, View progressBar) {
        if (container == null) return;
        if (adView != null) {
            if (adView.getParent() == null) add(adView, match());
            adView.setVisibility(View.VISIBLE);
            adView.bringToFront();
        }
        if (progressBar != null) {
            add(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4), Gravity.BOTTOM));
        }
        if (closeButton != null) {
            if (closeButton.getParent() == null) add(closeButton, button(Gravity.TOP | Gravity.RIGHT));
            closeButton.bringToFront();
        }
        container.requestLayout();
    }

    /** Brings a view laid out here back to the front, over the others. */
    public void refreshView(View view) {
        if (view != null && view.getParent() == container) {
            view.bringToFront();
            container.requestLayout();
        }
    }

    /** The companion comes back over the video (after the host resumes). */
    public void refreshCompanionView(View companionView) {
        refreshView(companionView);
    }

    private void add(View view, FrameLayout.LayoutParams params) {
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view, params);
    }

    private FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private FrameLayout.LayoutParams button(int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(BUTTON_SIZE_DP), dp(BUTTON_SIZE_DP), gravity);
        int margin = dp(MARGIN_DP);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
