package com.bytedance.sdk.component.imageloader.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes image bytes into a bitmap no larger than needed: the image is sampled down by powers of
 * two while it stays at least the requested size (each side given as 0 is free), and never above
 * the maximum size when one is given. The scale type the bitmap is shown with is kept for callers.
 */
public class BitmapDecoder {
    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;
    private final int maxWidth;
    private final int maxHeight;

    public BitmapDecoder(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config, int maxWidth,
                         int maxHeight) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config != null) {
            options.inPreferredConfig = config;
        }
        if (width > 0 || height > 0 || maxWidth > 0 || maxHeight > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) > 0 && bounds.outHeight / (sample * 2) > 0) {
                int w = bounds.outWidth / sample;
                int h = bounds.outHeight / sample;
                boolean tooBig = (maxWidth > 0 && w > maxWidth) || (maxHeight > 0 && h > maxHeight);
                boolean roomy = (width > 0 || height > 0)
                        && (width <= 0 || w / 2 >= width) && (height <= 0 || h / 2 >= height);
                if (!tooBig && !roomy) {
                    break;
                }
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
