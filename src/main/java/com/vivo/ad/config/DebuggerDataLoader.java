package com.vivo.ad.config;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size an ad request carries, read from the display when made.
 */
public class DebuggerDataLoader {
    private final int width;
    private final int height;

    public DebuggerDataLoader(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
