package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Blurs bitmaps off the main thread (a box blur repeated three times, close to a Gaussian one).
 */
public class BitmapBlurUtils {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    /**
     * Scales the bitmap to width x height; null for a missing bitmap or a size under 1.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width < 1 || height < 1) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Shrinks the bitmap by factor (2.0 halves each side), blurs it with the radius in pixels and
     * answers on a background thread.
     */
    public static void blur(final Bitmap bitmap, final float factor, final int radius, final BlurCallback callback) {
        AdLoaderHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap result = null;
                try {
                    result = blurSync(bitmap, factor, radius);
                } catch (Throwable ignored) {
                }
                if (callback != null) {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public static Bitmap blurSync(Bitmap bitmap, float factor, int radius) {
        if (bitmap == null || bitmap.isRecycled() || factor <= 0) {
            return null;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() / factor));
        int h = Math.max(1, Math.round(bitmap.getHeight() / factor));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return small;
        }
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, w, h, radius, true);
            boxBlur(pixels, w, h, radius, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    private static void boxBlur(int[] pixels, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = line[k];
                    a += (c >>> 24) & 0xFF;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /** The same as scale. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }
}
