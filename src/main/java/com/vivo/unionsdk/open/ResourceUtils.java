package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * Looks up the app's own drawables by name.
 */
public class ResourceUtils {
    /**
     * The drawable named after the label, or the app icon when there is none.
     */
    public static int getIconDefaultResId(Context context, String label) {
        int resId = 0;
        if (label != null) {
            resId = context.getResources().getIdentifier(label, "drawable", context.getPackageName());
        }
        if (resId == 0) {
            resId = context.getApplicationInfo().icon;
        }
        return resId;
    }
}
