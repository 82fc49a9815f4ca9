package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ad.config.DebuggerDataLoader;

/**
 * Hands out the loader of the device data an ad request carries (the screen's width and height).
 */
public class DebuggerDataManager {
    private static final DebuggerDataManager INSTANCE = new DebuggerDataManager();
    private volatile DebuggerDataLoader loader;

    public static DebuggerDataManager getInstance() {
        return INSTANCE;
    }

    public DebuggerDataLoader getLoader(Context context) {
        if (context == null) {
            return loader;
        }
        if (loader == null) {
            loader = new DebuggerDataLoader(context);
        }
        return loader;
    }
}
