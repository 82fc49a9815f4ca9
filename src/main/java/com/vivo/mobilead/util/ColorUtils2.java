package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Colour strings from the server and the SDK's own constants.
 */
public class ColorUtils2 {

    /** Parses a colour string such as #RRGGBB or #AARRGGBB; a bad string gives 0 (transparent). */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            VADLog.w("ColorUtils2", "bad color " + color);
            return 0;
        }
    }

    public static int getColor(String color) {
        return parseColor(color);
    }
}
