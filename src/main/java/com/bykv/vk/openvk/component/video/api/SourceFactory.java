package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

/**
 * Shared context of the video component, set once at init, and the play mode the host chose
 * (2 plays through a MediaDataSource).
 */
public class SourceFactory {
    private static volatile Context context;
    private static volatile int mode;

    public static void setMode(int playMode) {
        mode = playMode;
    }

    public static int getMode() {
        return mode;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
