package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.view.View;

/**
 * Layout facts of the host's current configuration.
 */
public class ActivityTracker {

    public static boolean isRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
