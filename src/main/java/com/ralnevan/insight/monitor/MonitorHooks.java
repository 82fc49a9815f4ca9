package com.ralnevan.insight.monitor;

import com.ralnevan.insight.IoUtils;

/** Work done before an ANR report is built: the SDK log is written out so it can go along. */
public final class MonitorHooks {
    public static void prepare() {
        IoUtils.flushPending();
    }
}
