/*
 * Turns attribute strings into Android color ints and into gradient descriptions. parseGradient
 * takes the text between two delimiters and reads a leading angle through parseOrientation. It
 * then walks the remainder one color stop at a time, feeding each color to parseColor and dividing
 * each position by 100 into a GradientInfo. isGradientString checks for the prefix that marks such
 * text, and countChar sizes the stop arrays.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class DrawableParser {

    /**
     * Result holder in which colors and positions have the same length, one entry per stop, and a
     * position of 100 in the source becomes 1.0.
     */
    public static class GradientInfo {
        public GradientDrawable.Orientation orientation;
        public int[] colors;
        public float[] positions;
    }

    public static int parseColor(String color) {
        return parseColor(color, Color.BLACK);
    }

    /**
     * Null or empty input yields defaultColor, but text matching none of the recognised forms
     * yields Color.BLACK whatever defaultColor is.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }

        if (color.equals(decrypt_string.decrypt(new int[]{18506, 62, 56, 43, 36, 57, 58, 43, 56, 47, 36, 62}))) {
            return Color.TRANSPARENT;
        }

        // Short form: every hex digit is doubled.
        if (color.charAt(0) == '#' && color.length() == 4) {
            // For example "#abc" appends "aabbcc" after the fixed prefix before Color.parseColor
            // reads the result.
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{2528, 195}));
            char[] chars = color.toCharArray();
            for (int i = 1; i < chars.length; i++) {
                sb.append(chars[i]).append(chars[i]);
            }
            return Color.parseColor(sb.toString());
        }

        // Seven- and nine-character forms go straight to Color.parseColor, which throws
        // IllegalArgumentException when it cannot read them.
        if (color.charAt(0) == '#' && color.length() == 7) {
            return Color.parseColor(color);
        }

        if (color.charAt(0) == '#' && color.length() == 9) {
            return Color.parseColor(color);
        }

        if (color.startsWith(decrypt_string.decrypt(new int[]{41760, 82, 71, 66, 65}))) {
            // The parameters lie between the first occurrences of two delimiter strings; if the
            // opening one is absent, indexOf gives -1 and the start becomes 0.
            int paramsStart = color.indexOf(decrypt_string.decrypt(new int[]{688, 152})) + 1;
            int paramsEnd = color.indexOf(decrypt_string.decrypt(new int[]{37142, 63}));

            String params = color.substring(paramsStart, paramsEnd);
            String[] values = params.split(decrypt_string.decrypt(new int[]{35705, 85}));

            // Exactly four values are required, and any other count returns defaultColor.
            if (values != null && values.length == 4) {
                float r = Float.parseFloat(values[0]);
                float g = Float.parseFloat(values[1]);
                float b = Float.parseFloat(values[2]);
                float a = Float.parseFloat(values[3]);
                // Alpha arrives as a fraction and is rounded to 0–255, while red, green and blue
                // are truncated to int. For the values 255, 0, 0 and 0.5 this gives alpha 128 and
                // the result 0x80FF0000.
                int alpha = (int) (a * 255.0f + 0.5f);

                alpha = (alpha << 24);
                int red = (int) r;
                red = (red << 16);
                int green = (int) g;
                green = (green << 8);
                int blue = (int) b;
                return alpha | red | green | blue;
            }
            return defaultColor;
        }

        return Color.BLACK;
    }

    public static GradientInfo parseGradient(String drawableAttr) {
        if (TextUtils.isEmpty(drawableAttr)) {
            return null;
        }

        // The body runs from after the first occurrence of one delimiter to before the last
        // occurrence of another; an empty body returns null.
        int drawableAttrStart = drawableAttr.indexOf(decrypt_string.decrypt(new int[]{61043, 91})) + 1;
        int drawableAttrEnd = drawableAttr.lastIndexOf(decrypt_string.decrypt(new int[]{27942, 15}));
        String drawableAttrStr = drawableAttr.substring(drawableAttrStart, drawableAttrEnd);

        if (TextUtils.isEmpty(drawableAttrStr)) {
            return null;
        }

        // The number of '%' characters in the body fixes how many stops the arrays hold.
        int paramsCount = countChar(drawableAttrStr, '%');

        // The text before this delimiter is the orientation, and the stops begin after it.
        int orientationStart = drawableAttrStr.indexOf(decrypt_string.decrypt(new int[]{22063, 3}));

        String beginStr = drawableAttrStr.substring(0, orientationStart);

        GradientInfo gradientInfo = new GradientInfo();

        gradientInfo.orientation = parseOrientation(beginStr);

        String params = drawableAttrStr.substring(orientationStart + 1);
        int[] colors = new int[paramsCount];
        float[] positions = new float[paramsCount];

        for (int i = 0; i < paramsCount; i++) {
            // Each pass cuts the current stop up to and including the next occurrence of this
            // delimiter.
            int positionIdx = params.indexOf(decrypt_string.decrypt(new int[]{19335, 162}));
            String thisColorStr = params.substring(0, positionIdx + 1);
            thisColorStr = thisColorStr.trim();

            int colorIdx;

            // The color part ends at one delimiter when the stop contains a certain marker and at
            // another otherwise, and the +1 keeps that delimiter in the color text. The text after
            // it is the position, read with 0.0f as the fallback.
            if (thisColorStr.contains(decrypt_string.decrypt(new int[]{65502, 172, 185, 188, 191}))) {
                colorIdx = thisColorStr.indexOf(decrypt_string.decrypt(new int[]{27942, 15}));
            } else {
                colorIdx = thisColorStr.indexOf(decrypt_string.decrypt(new int[]{58103, 215}));
            }
            colorIdx += 1;

            colors[i] = parseColor(thisColorStr.substring(0, colorIdx).trim());
            positions[i] = AttributeParser.parseFloat(thisColorStr.substring(colorIdx, thisColorStr.indexOf(decrypt_string.decrypt(new int[]{19335, 162}))).trim(), 0.0f) / 100f;

            // Drops the current stop plus the one character after it. When nothing remains the
            // loop ends early, and any unfilled slots keep color 0 and position 0.0.
            if (params.length() > positionIdx + 2) {
                params = params.substring(positionIdx + 2);
            } else {
                break;
            }
        }

        gradientInfo.colors = colors;
        gradientInfo.positions = positions;

        return gradientInfo;
    }

    /**
     * Null or empty input counts as zero.
     */
    public static int countChar(String str, char c) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int count = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public static boolean isGradientString(String gradientString) {
        if (TextUtils.isEmpty(gradientString)) {
            return false;
        }

        if (gradientString.startsWith(decrypt_string.decrypt(new int[]{26495, 19, 22, 17, 26, 30, 13, 82, 24, 13, 30, 27, 22, 26, 17, 11}))) {
            return true;
        }

        return false;
    }

    /**
     * When the marker string is present, the last three characters are dropped before parsing.
     * Angles map 90 to LEFT_RIGHT, 180 to TOP_BOTTOM, 270 to RIGHT_LEFT, 135 to TL_BR and 45 to
     * BL_TR. Any other integer, including 0, gives BOTTOM_TOP, and null or unparsable input gives
     * LEFT_RIGHT.
     */
    public static GradientDrawable.Orientation parseOrientation(String orientationStr) {
        String end = decrypt_string.decrypt(new int[]{45748, 208, 209, 211});
        try {
            int result;

            if (orientationStr.contains(end)) {
                result = Integer.parseInt(orientationStr.substring(0, orientationStr.length() - 3).trim());
            } else {
                result = Integer.parseInt(orientationStr);
            }

            if (result == 90) {
                return GradientDrawable.Orientation.LEFT_RIGHT;
            } else if (result == 180) {
                return GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (result == 270) {
                return GradientDrawable.Orientation.RIGHT_LEFT;
            } else if (result == 135) {
                return GradientDrawable.Orientation.TL_BR;
            } else if (result == 45) {
                return GradientDrawable.Orientation.BL_TR;
            } else {
                return GradientDrawable.Orientation.BOTTOM_TOP;
            }
        } catch (Exception e) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
