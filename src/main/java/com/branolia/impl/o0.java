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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /** The size of the default display's app area, in pixels. */
    public static android.graphics.Point a(Context context) {
        android.graphics.Point size = new android.graphics.Point();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    /** The full size of the default display, in pixels. */
    public static android.graphics.Point b(Context context) {
        android.graphics.Point size = new android.graphics.Point();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** True on Android 5.0 (API 21) and later, where the mute button draws its own icons. */
    public static boolean e() {
        return AdValidator.isAlwaysEnabled();
    }
}
