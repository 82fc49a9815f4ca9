package com.bytedance.sdk.openadsdk.core.crash;

import android.util.Log;

/**
 * Receives every uncaught crash the device CrashReporter sees, and keeps the last one.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private volatile Throwable lastCrash;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void reportCrash(Thread thread, Throwable ex) {
        lastCrash = ex;
        Log.w(CrashReporter.class.getSimpleName(), "crash in " + (thread == null ? null : thread.getName()), ex);
    }
}
