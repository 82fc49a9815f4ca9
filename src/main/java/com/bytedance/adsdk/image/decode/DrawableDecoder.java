package com.bytedance.adsdk.image.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * Decodes image bytes into a drawable: with the platform image decoder where there is one
 * (animated images start playing), else into a bitmap. Null when the bytes are not an image.
 */
public class DrawableDecoder {

    public static Drawable decode(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(buffer.duplicate()));
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                return drawable;
            } catch (Exception ignored) {
                // fall back to a plain bitmap below
            }
        }
        ByteBuffer copy = buffer.duplicate();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
