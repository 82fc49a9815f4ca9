package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;

/**
 * Whether an activity can still be used.
 */
public class ActivityChecker {

    public static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * Runs the show when the context's activity is alive; a context with no activity behind it
     * (the application) runs it at once.
     */
    public static void runIfActive(ShowCallback callback, Context context) {
        if (callback == null || context == null) {
            return;
        }
        Activity activity = AdContextHelper.getActivity(context);
        if (activity == null || isAlive(activity)) {
            callback.show();
        }
    }

    /** Whether the context's activity can still be used; a context with no activity counts as active. */
    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = AdContextHelper.getActivity(context);
        return activity == null || isAlive(activity);
    }

    /** Whether the context's activity is finishing or gone (a context with no activity is not). */
    public static boolean isDestroyed(Context context) {
        Activity activity = AdContextHelper.getActivity(context);
        return activity != null && !isAlive(activity);
    }
}
