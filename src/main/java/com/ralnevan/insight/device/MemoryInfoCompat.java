package com.ralnevan.insight.device;

import android.os.Build;
import android.os.Debug;

/** Debug.MemoryInfo totals that need API 19. */
public final class MemoryInfoCompat {
    public static int getTotalPrivateClean(Debug.MemoryInfo info) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? info.getTotalPrivateClean() : 0;
    }

    public static int getTotalSharedClean(Debug.MemoryInfo info) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? info.getTotalSharedClean() : 0;
    }

    public static int getTotalSwappablePss(Debug.MemoryInfo info) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? info.getTotalSwappablePss() : 0;
    }
}
