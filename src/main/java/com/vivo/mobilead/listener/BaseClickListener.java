package com.vivo.mobilead.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the repeats of a fast double tap.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    /** Clicks closer than this to the last one are dropped. */
    static final long MIN_INTERVAL_MS = 500L;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
