package com.qq.e.comm.plugin.component;

import android.content.Context;

/**
 * Holds the application context for the SDK's components; set once by init.
 */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    private volatile Context context;

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    public Context getContext() {
        return context;
    }
}
