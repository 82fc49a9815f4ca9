package com.ralnevan.insight.trace;

import android.os.SystemClock;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.IoUtils;

/** Notes in the SDK log how long after start a crash came. */
public final class StartupTrace {
    public static void record() {
        IoUtils.log("startup", String.valueOf(System.currentTimeMillis() - ApmConfig.getAppStartTime())
                + " ms since start, uptime " + SystemClock.uptimeMillis());
    }
}
