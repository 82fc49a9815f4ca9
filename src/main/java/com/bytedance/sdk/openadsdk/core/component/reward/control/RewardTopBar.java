package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.TopLayoutManager;

/**
 * The top bar of the video page as the controllers drive it: the countdown / skip text (the
 * activity's countdown view) and the close button (the activity's close view), plus the sound and
 * feedback switches the page shows.
 */
public class RewardTopBar {
    private final TTBaseVideoActivity activity;
    private boolean active = true;
    private boolean barVisible = true;
    private boolean visible = true;
    private boolean skipEnabled;
    private boolean skipVisible = true;
    private boolean soundVisible;
    private boolean feedbackVisible;
    private boolean showClose = true;
    private boolean showMute;
    private Object config;
    private String text;

    public RewardTopBar(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /** The close button of the page. */
    public Part closePart() {
        return new Part(activity.findViewById(android.R.id.closeButton));
    }

    /** Countdown text (with its extra text after it); closable shows the close button. */
    public void updateButton(boolean enabled, String text, String extra, boolean closable, boolean skippable) {
        this.skipEnabled = enabled;
        this.text = text == null ? "" : extra == null ? text : text + " " + extra;
        if (active && visible && barVisible) {
            activity.setCountdownText(this.text);
            // The page's top bar shows the same text on its skip button, usable once closable.
            TopLayoutManager top = activity.getTopLayoutManager();
            if (top != null) {
                top.setSkipInfo(false, null, this.text, true, closable);
            }
        }
        if (closable && showClose) {
            activity.showCloseButton();
        }
    }

    public void showCountdown(boolean isReward, String text, String extra, boolean closable, boolean skippable) {
        updateButton(skippable, text, extra, closable, skippable);
    }

    public void updateCountdown(boolean finished, String text, String extra, boolean showSkip, boolean closable) {
        updateButton(showSkip, text, extra, closable || finished, showSkip);
    }

    public String getText() {
        return text;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
        setViewVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewVisibility(int visibility) {
        activity.setSkipVisibility(visibility);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBarVisible(boolean barVisible) {
        this.barVisible = barVisible;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setSkipVisible(boolean skipVisible) {
        this.skipVisible = skipVisible;
        setViewVisibility(skipVisible ? View.VISIBLE : View.GONE);
    }

    public void setSoundVisible(boolean soundVisible) {
        this.soundVisible = soundVisible;
    }

    public void setFeedbackVisible(boolean feedbackVisible) {
        this.feedbackVisible = feedbackVisible;
    }

    public void setShowTopBar(boolean show) {
        setVisibility(show);
    }

    public void setTopBarConfig(Object config) {
        this.config = config;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowMute(boolean showMute) {
        this.showMute = showMute;
    }

    /** A view of the page that is shown or hidden. */
    public static class Part {
        private final View view;

        public Part(View view) {
            this.view = view;
        }

        public void setVisible(boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
