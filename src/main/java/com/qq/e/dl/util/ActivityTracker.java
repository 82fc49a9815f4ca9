package com.qq.e.dl.util;

import android.content.Context;

/**
 * Keeps the application context the engine was first started with.
 */
public class ActivityTracker {
    private static volatile Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
