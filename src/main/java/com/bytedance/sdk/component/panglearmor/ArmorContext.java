package com.bytedance.sdk.component.panglearmor;

import android.content.Context;

/**
 * Application context handed in by the SDK's init; null until then.
 */
public class ArmorContext {

    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    public static Context getContext() {
        return context;
    }
}
