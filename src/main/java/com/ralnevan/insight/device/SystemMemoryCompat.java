package com.ralnevan.insight.device;

import android.app.ActivityManager;

/** Total device memory. */
public final class SystemMemoryCompat {
    public static long getTotalMem(ActivityManager.MemoryInfo info) {
        return info.totalMem;
    }
}
