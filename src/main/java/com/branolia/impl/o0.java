package com.branolia.impl;

import android.content.Context;
import android.os.Build;

/**
 * Platform checks: granted permissions and API levels.
 */
public class o0 {

    /** True when this app holds the permission. */
    public static boolean a(String permission, Context context) {
        return DisplayUtils.hasPermission(permission, context);
    }

    /** True on Android 14 (API 34) and later, where the platform's ad services state can be asked. */
    public static boolean d() {
        return Build.VERSION.SDK_INT >= 34;
    }
}
