package com.branolia.impl;

import android.os.SystemClock;

/**
 * The two clocks the SDK stamps replies with: wall time and time since boot, in milliseconds.
 */
public final class Clock {
    private Clock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
