package com.valtevio.rhsdk.utils.phone;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class PhoneWindowManagerUtils {
    private final Context context;

    private PhoneWindowManagerUtils(Context context) {
        this.context = context;
    }

    public static PhoneWindowManagerUtils getInstance(Context context) {
        return new PhoneWindowManagerUtils(context);
    }

    public int getWindowHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
