package com.bytedance.sdk.openadsdk.core.dislike.ui;

import android.content.Context;

/**
 * Size helper of the dislike views: dp to pixels for the context's display.
 */
public class DislikeViewHelper {
    private static final DislikeViewHelper INSTANCE = new DislikeViewHelper();

    public static DislikeViewHelper getInstance() {
        return INSTANCE;
    }

    public float dpToPx(Context context, float dp) {
        if (context == null) {
            return dp;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
