package com.belvomex.sdk;

import android.content.Context;

/**
 * Keeps count of the reports the server did not take.
 */
public final class CommandRunner {
    private static final String FAILED_KEY = "report_failed_count";

    private CommandRunner() {
    }

    /** Counts a failed report; the count is kept in the SDK's settings. */
    public static void onRequestFailed(Context context) {
        PrefsHelper.putInt2(context, FAILED_KEY, getFailedCount(context) + 1);
    }

    public static int getFailedCount(Context context) {
        return PrefsHelper.getInt(context, FAILED_KEY, 0);
    }
}
