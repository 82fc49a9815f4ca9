package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import com.common.decrypt_string;

/**
 * A set of color-related utility methods, building upon those available in {@link Color}.
 */
public class ColorUtils2 {

    /**
     * Source-over blend for one channel, using truncating integer division. A zero result alpha
     * returns 0 and avoids dividing by zero.
     */
    private static int blendChannel(int col1, int a1, int col2, int a2, int alpha) {
        if (alpha == 0) {
            return 0;
        } else {
            return (col1 * 0xff * a1 + col2 * a2 * (0xff - a1)) / (alpha * 0xff);
        }
    }

    /**
     * Screen of the two values. Alphas 128 over 0 give 255 - 255*127/255 = 128, and any alpha over
     * 255 gives 255.
     */
    private static int screenChannel(int col1, int col2) {
        return 0xff - (((0xff - col2) * (0xff - col1)) / 0xff);
    }

    /**
     * Composite two potentially translucent colors over each other and returns the result.
     */
    public static int compositeColors(int fg, int bg) {
        final int bgAlpha = Color.alpha(bg);
        final int fgAlpha = Color.alpha(fg);
        // Result alpha is 255 whenever the background is opaque.
        final int a = screenChannel(fgAlpha, bgAlpha);

        final int r = blendChannel(Color.red(fg), fgAlpha,
                Color.red(bg), bgAlpha, a);

        final int g = blendChannel(Color.green(fg), fgAlpha,
                Color.green(bg), bgAlpha, a);

        final int b = blendChannel(Color.blue(fg), fgAlpha,
                Color.blue(bg), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    /**
     * Returns a value of {@code color} with a new alpha value.
     */
    public static int withAlpha(final int color, final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{29802, 11, 6, 26, 2, 11, 74, 7, 31, 25,
                    30, 74, 8, 15, 74, 8, 15, 30, 29, 15, 15, 4, 74, 90, 74, 11, 4, 14, 74, 88, 95, 95, 68}));
        }
        // Keeps the RGB bits and replaces only the top byte.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Calculates the luminance of an sRGB color using W3C formula.  Defined as
     * (Y) = 0.2126 * R + 0.7152 * G + 0.0722 * B where R, G and B are defined as:
     * if < 0.03928 then C = C/12.92
     * otherwise C = ((C + 0.055)/1.055) ^ 2.4
     * and Y is a value between 0 (darkest black) and 1 (lightest white)
     */
    public static double relativeLuminance(final int color) {
        final double rSrgb = Color.red(color) / 255.0;
        final double r = rSrgb < 0.03928 ? rSrgb / 12.92 : Math.pow((rSrgb + 0.055) / 1.055, 2.4);

        final double gSrgb = Color.green(color) / 255.0;
        final double g = gSrgb < 0.03928 ? gSrgb / 12.92 : Math.pow((gSrgb + 0.055) / 1.055, 2.4);

        final double bSrgb = Color.blue(color) / 255.0;
        final double b = bSrgb < 0.03928 ? bSrgb / 12.92 : Math.pow((bSrgb + 0.055) / 1.055, 2.4);

        return (0.2126 * r) + (0.7152 * g) + (0.0722 * b);
    }

    /**
     * Returns the contrast ratio between {@code foreground} and {@code background}. {@code
     * background} must be opaque.
     */
    public static double contrastRatio(int foreground, int background) {
        // The ratio is only defined against an opaque background. A translucent foreground is
        // first composited onto it, so the ratio reflects the shown color.
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{34828, 110, 109, 111, 103, 107, 126, 99,
                    121, 98, 104, 44, 111, 109, 98, 44, 98, 99, 120, 44, 110, 105, 44, 120, 126, 109, 98, 127, 96, 121,
                    111, 105, 98, 120}));
        }
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }
        // The 0.05 offset bounds the ratio. Black against white gives 1.05 / 0.05 = 21.
        double luminance1 = relativeLuminance(foreground) + 0.05;
        double luminance2 = relativeLuminance(background) + 0.05;
        // Now return the lighter luminance divided by the darker luminance
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * Finds the minimum alpha value which can be applied to {@code foreground} so that the
     * foreground color is <strong>at least</strong> {@code minContrastRatio} contrast against
     * {@code background}.
     *
     * @param foreground       The foreground color; its own alpha is replaced while testing.
     * @param background       The background which the foreground is placed on.
     * @param minContrastRatio The minimum contrast ration required. Contrast ratio values can
     *                         range from 1 to 21, though most colors do not reach the maximum range.
     * @return The alpha value in the range 0-255, or -1 if no value could be calculated.
     */
    public static int findMinimumAlpha(final int foreground, final int background,
                                       final float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{53308, 94, 93, 95, 87, 91, 78, 83, 73,
                    82, 88, 28, 95, 93, 82, 28, 82, 83, 72, 28, 94, 89, 28, 72, 78, 93, 82, 79, 80, 73, 95, 89, 82, 72}));
        }

        // First lets check that a fully opaque foreground has sufficient contrast
        int testForeground = withAlpha(foreground, 255);
        double testRatio = contrastRatio(testForeground, background);
        // If opaque fails, every lower alpha also fails, so no value can help.
        if (testRatio < minContrastRatio) {
            // Fully opaque foreground does not have sufficient contrast, return error
            return -1;
        }

        // Binary search to find a value with the minimum value which provides sufficient contrast
        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        // maxAlpha always passes and each step halves the range. Starting from 0..255 the loop
        // ends after five steps at a width of 7 or 8, before the iteration cap matters. The result
        // can exceed the exact minimum by that width.
        while (numIterations <= 10 && (maxAlpha - minAlpha) > 10) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;

            testForeground = withAlpha(foreground, testAlpha);
            testRatio = contrastRatio(testForeground, background);

            if (testRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        // Conservatively return the max of the range of possible alphas, which is known to pass.
        return maxAlpha;
    }

    /**
     * Convert RGB components to HSL (hue-saturation-lightness).
     * <ul>
     * <li>outHsl[0] is Hue [0 .. 360)</li>
     * <li>outHsl[1] is Saturation [0...1]</li>
     * <li>outHsl[2] is Lightness [0...1]</li>
     * </ul>
     *
     * @param r   red component value [0..255]
     * @param g   green component value [0..255]
     * @param b   blue component value [0..255]
     * @param hsl 3-element array which holds the resulting HSL components
     */
    public static void rgbToHsl(int r,
                                int g,
                                int b,
                                float[] hsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h, s;
        float l = (max + min) / 2f;

        if (max == min) {
            // Monochromatic
            h = s = 0f;
        } else {
            if (max == rf) {
                // The % 6 keeps a red-dominant hue in (-6, 6). Negative values are wrapped below.
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            // The denominator is 0 only when l is 0 or 1, which requires max == min, already
            // handled.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        // Wraps into [0, 360). For example, (255, 0, 128) gives -0.502 * 60 ≈ -30.1, which becomes
        // about 329.9.
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }

        // Clamping absorbs float rounding just outside the documented ranges.
        hsl[0] = clamp(h, 0f, 360f);
        hsl[1] = clamp(s, 0f, 1f);
        hsl[2] = clamp(l, 0f, 1f);
    }

    /**
     * Convert the ARGB color to its HSL (hue-saturation-lightness) components.
     * <ul>
     * <li>outHsl[0] is Hue [0 .. 360)</li>
     * <li>outHsl[1] is Saturation [0...1]</li>
     * <li>outHsl[2] is Lightness [0...1]</li>
     * </ul>
     *
     * @param color the ARGB color to convert. The alpha component is ignored
     * @param hsl   3-element array which holds the resulting HSL components
     */
    public static void colorToHsl(int color, float[] hsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

}
