package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a context can still be used (not null, not a finishing or destroyed activity).
 */
public class ContextUtils {

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean check(Context context) {
        return isAvailable(context);
    }
}
