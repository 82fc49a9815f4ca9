package com.uc.crashsdk.file;

import com.uc.crashsdk.LogState;

/**
 * Saves the session bookkeeping when the process comes back after a long time away.
 */
public final class Stats {
    public static void flush() {
        LogState.flush();
    }
}
