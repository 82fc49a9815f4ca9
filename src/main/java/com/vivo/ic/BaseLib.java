package com.vivo.ic;

import android.content.Context;

/**
 * Start of the vivo common library: keeps the application context and the name of the module
 * that started it.
 */
public class BaseLib {
    private static volatile Context context;
    private static volatile String moduleName;

    public static void init(Context ctx, String name) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        moduleName = name;
    }

    public static Context getContext() {
        return context;
    }
}
