package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ad.privacy.TextAdView;

/**
 * A text that counts seconds down after a click.
 */
public class CountdownView extends TextAdView {

    /** Seconds counted down once the view is clicked. */
    protected int countdownTime = 3;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                remaining--;
                postDelayed(this, 1000L);
            } else {
                setText(null);
            }
        }
    };

    /** Shows the seconds left, from seconds down to 1, once a second. */
    protected void startCountdown(int seconds) {
        removeCallbacks(tick);
        remaining = seconds;
        post(tick);
    }

    public CountdownView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
