package com.bytedance.crash.util;

import android.os.Debug;

/**
 * Summary figures of Debug.MemoryInfo, in kilobytes; 0 when the figure is missing or unreadable.
 */
class DebugMemoryExtras {

    private static int stat(Debug.MemoryInfo info, String name) {
        if (info == null) {
            return 0;
        }
        try {
            String value = info.getMemoryStat(name);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Throwable t) {
            return 0;
        }
    }

    static int getGraphicsKb(Debug.MemoryInfo info) {
        return stat(info, "summary.graphics");
    }

    static int getJavaHeapKb(Debug.MemoryInfo info) {
        return stat(info, "summary.java-heap");
    }

    static int getTotalNativeKb(Debug.MemoryInfo info) {
        return stat(info, "summary.native-heap");
    }
}
