package com.bytedance.crash.util;

import android.app.ActivityManager;

/**
 * Fields of ActivityManager.MemoryInfo read for the memory section of a report.
 */
class ProcessMemoryExtras {

    static long getTotalMem(ActivityManager.MemoryInfo memInfo) {
        return memInfo == null ? 0 : memInfo.totalMem;
    }
}
