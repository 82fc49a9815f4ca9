package com.ralnevan.insight.runtime;

import android.util.Log;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.IoUtils;

/** Records the SDK's own failures in its log instead of letting them reach the app. */
public final class ErrorReporter {
    public static void report(Throwable error, String tag) {
        if (ApmConfig.isDebugMode()) {
            Log.w("insight", tag, error);
        }
        IoUtils.log(tag == null ? "error" : tag, Log.getStackTraceString(error));
    }
}
