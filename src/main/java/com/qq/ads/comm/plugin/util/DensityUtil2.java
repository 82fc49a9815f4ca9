package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and pixel conversions and screen size, from the context's display metrics.
 */
public class DensityUtil2 {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / getDensity(context));
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
