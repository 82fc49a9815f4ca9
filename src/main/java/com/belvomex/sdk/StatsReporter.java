package com.belvomex.sdk;

import android.content.Context;

/**
 * Holds the application context the SDK works on.
 */
public final class StatsReporter {
    private static volatile Context appContext;

    private StatsReporter() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
