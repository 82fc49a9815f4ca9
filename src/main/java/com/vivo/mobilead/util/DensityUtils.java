package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen facts.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
