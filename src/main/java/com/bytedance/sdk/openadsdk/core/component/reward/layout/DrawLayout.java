package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardTopBar;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.countdown.AdContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The countdown page's layout (no video): the seconds left in its middle, an end card that can be
 * shown over it and the completion state once the countdown is done.
 */
public class DrawLayout extends RewardLayout {
    private final AdContext countdownTimer;
    private final RewardTopBar controlBar;
    private final AtomicInteger remaining = new AtomicInteger(0);
    private final TextView countdown;
    private boolean countdownHidden;
    private boolean paused;
    private boolean endCardVisible;

    public DrawLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape, AdContext countdownTimer, RewardTopBar controlBar) {
        super(activity, adModel, landscape);
        this.countdownTimer = countdownTimer;
        this.controlBar = controlBar;
        countdown = new TextView(activity);
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public AtomicInteger getRemainingCounter() {
        return remaining;
    }

    public void setRemaining(int seconds) {
        remaining.set(seconds);
        countdown.setText(String.valueOf(seconds));
    }

    /** Running while seconds are left, the countdown shows and the page is not paused. */
    public boolean isCountdownRunning() {
        return remaining.get() > 0 && !countdownHidden && !paused;
    }

    public void hideCountdown() {
        countdownHidden = true;
        countdown.setVisibility(View.GONE);
    }

    /** The completion state: the countdown is done. */
    public boolean isCompleteShown() {
        return countdownHidden && remaining.get() == 0;
    }

    public boolean isEndCardVisible() {
        return endCardVisible;
    }

    public void setEndCardVisible(boolean visible) {
        endCardVisible = visible;
        bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLandscape(boolean landscape) {
        root.requestLayout();
    }

    /** Takes the seconds kept by the timer at the last pause. */
    public void onResume() {
        paused = false;
        if (countdownTimer.getRemaining() >= 0) {
            setRemaining(countdownTimer.getRemaining());
        }
    }

    public void onPause() {
        paused = true;
    }
}
