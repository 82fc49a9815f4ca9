package com.vivo.mobilead.util;

import android.app.Activity;
import android.os.Build;

/**
 * Whether an activity can still be used.
 */
public class ActivityChecker {

    public static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }
}
