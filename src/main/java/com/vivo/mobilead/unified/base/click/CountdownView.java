package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.unified.base.view.ClickableWidget;

/**
 * A text that counts seconds down after a click.
 */
public class CountdownView extends ClickableWidget {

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
                setText((CharSequence) null);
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

    private com.vivo.ad.config.AdData adData;
    private int scene;

    /** Binds the ad shown by the button in a scene. */
    public void bindAdData(com.vivo.ad.config.AdData adData, int scene) {
        this.adData = adData;
        this.scene = scene;
    }

    /** Stops a running countdown. */
    public void resetState() {
        removeCallbacks(tick);
        remaining = 0;
    }

    /** White bold text on a rounded blue button. */
    public void updateStyle() {
        setTextColor(android.graphics.Color.WHITE);
        setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        setGravity(android.view.Gravity.CENTER);
        int padH = com.vivo.mobilead.util.DensityUtils.dip2px(getContext(), 12);
        int padV = com.vivo.mobilead.util.DensityUtils.dip2px(getContext(), 6);
        setPadding(padH, padV, padH, padV);
        setBackground(com.vivo.mobilead.util.DrawableUtils.getRoundDrawable(getContext(), 14f, "#FF456FFF"));
    }
}
