package com.ralnevan.insight.report;

import com.ralnevan.insight.IoUtils;

/** Whether the SDK's buffered file writes have reached disk. */
public final class FileSyncState {
    public static boolean isDone() {
        IoUtils.flushPending();
        return IoUtils.isFlushed();
    }
}
