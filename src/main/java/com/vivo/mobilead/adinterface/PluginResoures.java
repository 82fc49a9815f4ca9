package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The resources the ad views use. The built-in SDK's resources are the host's own, so they are
 * read from the context's resources.
 */
public class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();

    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
