package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/**
 * Holds the application context and the lite-mode flag for the adexpress code. It is ready once
 * init has given it a context.
 */
public class AdContextHolder {
    private static volatile Context sContext;
    private static volatile boolean sLiteMode;

    public static void init(Context context, boolean liteMode) {
        sContext = context == null ? null : context.getApplicationContext();
        sLiteMode = liteMode;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isReady() {
        return sContext != null;
    }

    public static boolean isLiteMode() {
        return sLiteMode;
    }
}
