package com.qq.e.lib.color;

import android.graphics.Color;

/**
 * Colour helpers for the palette: HSL conversion, alpha compositing and the least alpha that
 * keeps a foreground readable on a background (WCAG contrast ratio).
 */
public final class ColorUtils2 {

    private ColorUtils2() {
    }

    /**
     * Fills hsl with hue (0..360), saturation and lightness (0..1) of the given RGB components.
     */
    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;
        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;
        float h;
        float s;
        float l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = Math.max(0f, Math.min(h, 360f));
        hsl[1] = Math.max(0f, Math.min(s, 1f));
        hsl[2] = Math.max(0f, Math.min(l, 1f));
    }

    /**
     * The colour with its alpha replaced by the given one (0..255).
     */
    public static int compositeColor(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * The least alpha (0..255) at which foreground over the opaque background reaches the
     * contrast ratio, or -1 when even full opacity does not.
     */
    public static int calculateMinimumAlpha(int foreground, int background, float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent");
        }
        int testForeground = compositeColor(foreground, 255);
        if (contrast(testForeground, background) < minContrastRatio) {
            return -1;
        }
        int minAlpha = 0;
        int maxAlpha = 255;
        for (int i = 0; i <= 10 && (maxAlpha - minAlpha) > 1; i++) {
            int testAlpha = (minAlpha + maxAlpha) / 2;
            testForeground = overlay(compositeColor(foreground, testAlpha), background);
            if (contrast(testForeground, background) < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }
        }
        return maxAlpha;
    }

    private static int overlay(int foreground, int background) {
        float a = Color.alpha(foreground) / 255f;
        int r = Math.round(Color.red(foreground) * a + Color.red(background) * (1 - a));
        int g = Math.round(Color.green(foreground) * a + Color.green(background) * (1 - a));
        int b = Math.round(Color.blue(foreground) * a + Color.blue(background) * (1 - a));
        return Color.rgb(r, g, b);
    }

    private static double contrast(int foreground, int background) {
        double l1 = luminance(foreground) + 0.05;
        double l2 = luminance(background) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    private static double luminance(int color) {
        double r = channel(Color.red(color) / 255d);
        double g = channel(Color.green(color) / 255d);
        double b = channel(Color.blue(color) / 255d);
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    private static double channel(double c) {
        return c < 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
