package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.LogWriter;
import com.bytedance.sdk.openadsdk.api.TTILog;

/**
 * Keeps the host's log the SDK writes to, and whether writing to it is switched on.
 */
public class LogAdapter {
    public static final LogAdapter INSTANCE = new LogAdapter();

    /** The crash/cache log file writer; null until one is opened. */
    public static volatile LogWriter writer;

    private static volatile TTILog hostLog;
    private static volatile boolean enabled;

    public static void setLogger(TTILog log, boolean enable) {
        hostLog = log;
        enabled = enable && log != null;
    }

    public static TTILog getLogger() {
        return enabled ? hostLog : null;
    }
}
