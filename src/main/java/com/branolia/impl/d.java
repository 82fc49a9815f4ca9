package com.branolia.impl;

import android.app.Activity;

/**
 * Activity checks of the consent flow.
 */
public class d {

    /** True when the activity cannot show UI now: missing, finishing or destroyed. */
    public static boolean d(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
