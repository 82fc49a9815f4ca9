package com.ralnevan.insight.device;

import android.os.Build;
import android.os.Debug;

/** Debug.MemoryInfo totals that need API 19. */
public final class MemoryInfoCompat {
    public static int getTotalPrivateClean(Debug.MemoryInfo info) {
        return Build.VERSION.SDK_INT >= 19 ? info.getTotalPrivateClean() : 0;
    }

    public static int getTotalSharedClean(Debug.MemoryInfo info) {
        return Build.VERSION.SDK_INT >= 19 ? info.getTotalSharedClean() : 0;
    }

    public static int getTotalSwappablePss(Debug.MemoryInfo info) {
        return Build.VERSION.SDK_INT >= 19 ? info.getTotalSwappablePss() : 0;
    }
}
