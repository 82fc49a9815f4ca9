package com.vivo.mobilead.util;

/**
 * Float comparisons.
 */
public class FloatUtils {
    private static final float EPSILON = 1e-6F;

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
