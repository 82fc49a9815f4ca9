package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Images the SDK ships in its assets.
 */
public class DrawableUtils {

    /** Decodes the asset image; a missing asset gives null. */
    public static Bitmap getBitmap(Context context, String assetName) {
        if (context == null || assetName == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            VADLog.w("DrawableUtils", "no asset " + assetName);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** The asset image as a drawable; a missing asset gives null. */
    public static Drawable loadDrawable(Context context, String assetName) {
        Bitmap bitmap = getBitmap(context, assetName);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A filled rectangle with corners of radiusDp (dp) in the colour given as text (#RRGGBB or
     * #AARRGGBB); an unreadable colour leaves it transparent.
     */
    public static Drawable getRoundDrawable(Context context, float radiusDp, String color) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        try {
            drawable.setColor(android.graphics.Color.parseColor(color));
        } catch (Exception e) {
            drawable.setColor(android.graphics.Color.TRANSPARENT);
        }
        return drawable;
    }
}
