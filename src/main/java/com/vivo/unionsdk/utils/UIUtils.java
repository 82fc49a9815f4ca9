package com.vivo.unionsdk.utils;

import android.os.SystemClock;

public class UIUtils {
    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * True for a click that comes within 500 ms of the previous one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
