package com.qq.ads.comm.plugin.util;

import android.view.View;

/**
 * Small view settings of the ad pages.
 */
public class ViewUtil2 {
    /** Marks the view with a flag (its tag), read back when its events are reported. */
    public static void setViewFlag(View view, int flag) {
        if (view != null) {
            view.setTag(flag);
        }
    }

    /** Pads the view by the given margin (px) on all sides; 0 clears its padding. */
    public static void adjustView(View view, int margin) {
        if (view != null) {
            view.setPadding(margin, margin, margin, margin);
        }
    }
}
