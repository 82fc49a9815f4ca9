package com.vivo.ad.widget.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds of the app-info views.
 */
public class AppInfoDrawableUtils {

    /** A filled round rectangle with radiusDp corners; a color that does not parse gives white. */
    public static Drawable createRoundRectDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        int fill;
        try {
            fill = Color.parseColor(color);
        } catch (Exception e) {
            fill = Color.WHITE;
        }
        drawable.setColor(fill);
        return drawable;
    }
}
