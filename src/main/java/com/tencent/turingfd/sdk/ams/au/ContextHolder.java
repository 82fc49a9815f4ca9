package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/**
 * The application context the SDK was started with; read under this class's monitor.
 */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }

    public static synchronized void set(Context context) {
        ContextHolder.context = context == null ? null : context.getApplicationContext();
    }
}
