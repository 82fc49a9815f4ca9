package com.branolia.impl;

import android.content.Context;
import android.os.Build;

/**
 * Platform checks the ad views make: API levels and granted permissions.
 */
public class AdValidator {

    /** True where views have elevation (Android 5.0, API 21, and later). */
    public static boolean isAlwaysEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** True where overlay permission can be asked at run time (Android 6.0, API 23, and later). */
    public static boolean isAlwaysAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(String permission, Context context) {
        return DisplayUtils.hasPermission(permission, context);
    }
}
