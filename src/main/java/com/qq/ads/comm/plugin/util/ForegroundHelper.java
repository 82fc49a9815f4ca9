package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;

import com.qq.e.comm.plugin.core.PluginManager;

/**
 * Brings the host app back to the foreground (before an install prompt is shown).
 */
public class ForegroundHelper {
    /** Reorders the app's launch task to the front; false when the app has no launch intent. */
    public static boolean bringToFront() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        return true;
    }
}
