package com.bytedance.sdk.component.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DimensionUtils {

    public static int dp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
