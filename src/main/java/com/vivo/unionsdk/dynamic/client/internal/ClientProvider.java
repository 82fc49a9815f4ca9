package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The context the loaded client runs in.
 */
public class ClientProvider {
    private static Context context;

    static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getInstance() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
