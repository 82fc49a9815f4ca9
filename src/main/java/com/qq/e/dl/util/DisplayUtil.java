package com.qq.e.dl.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion, from the system display metrics.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(double dp) {
        return (int) (dp * metrics().density + 0.5d);
    }

    public static int px2dp(double px) {
        return (int) (px / metrics().density + 0.5d);
    }
}
