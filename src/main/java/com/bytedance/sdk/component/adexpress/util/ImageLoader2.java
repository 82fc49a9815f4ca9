/*
 * Puts raw image bytes into an ImageView, choosing a decoder by looking at the content. loadImage
 * is the entry point: a GifView takes the bytes as they are, and any other view is dispatched by a
 * header prefix to setImageBytes, to plain bitmap decoding, or to decodeInto for animated data.
 * setImageBytes checks for a text marker and uses DrawableDecoder when it finds one, and
 * decodeInto uses ImageDecoder from API 28 on. Animation is detected by matching a byte signature
 * at offset 12 and testing a flag bit 8 bytes further on. Failures inside loadImage are logged
 * rather than thrown.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.image.decode.DrawableDecoder;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.bytedance.sdk.component.utils.ByteUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageLoader2 {
    /**
     * Computed once at class load from a decrypted string, encoded with the charset named by
     * toBytes.
     */
    private static final byte[] signature = toBytes(decrypt_string.decrypt(new int[]{39869, 235, 237, 133, 229}));

    private static byte[] toBytes(String s) {
        String charsetName = decrypt_string.decrypt(new int[]{59041, 224, 242, 226, 232, 232});
        try {
            return s.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset yields a single zero byte, which matchesAt then compares
            // against instead.
            return new byte[1];
        }
    }

    private static void setImageBytes(ImageView imageView, byte[] imageBytes, int width, int height) {
        if (hasMarkerPrefix(imageBytes)) {
            imageView.setImageDrawable(DrawableDecoder.decode(ByteBuffer.wrap(imageBytes)));
        } else {
            setBitmap(imageView, imageBytes, width, height);
        }

    }

    public static boolean hasMarkerPrefix(byte[] data) {
        boolean found = false;

        if (data != null && data.length > 0) {
            // The whole buffer is decoded with the platform default charset; the second marker
            // must appear before the first one, at an index greater than 0.
            String dataStr = new String(data);
            if (dataStr.substring(0, dataStr.indexOf(decrypt_string.decrypt(new int[]{11169, 232, 229, 224, 245}))).indexOf(decrypt_string.decrypt(new int[]{638, 31, 29, 42, 50})) > 0) {
                found = true;
            }
        }
        return found;
    }


    private static void setBitmap(ImageView imageView, byte[] imageBytes, int width, int height) {
        // RGB_565 uses two bytes per pixel and has no alpha channel; the same width and height are
        // passed in both size slots.
        BitmapDecoder decoder = new BitmapDecoder(width, height, imageView.getScaleType(), Bitmap.Config.RGB_565, width, height);
        Bitmap bmp = decoder.decode(imageBytes);
        // A null decode result leaves whatever image the view already shows.
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        }
    }

    public static void decodeInto(ImageView imageView, byte[] data, int width, int height) {
        ByteBuffer input = ByteBuffer.wrap(data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source source = ImageDecoder.createSource(input);
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                // ImageDecoder returns an AnimatedImageDrawable for animated content, and that
                // drawable does not play until start is called.
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                imageView.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Below API 28 animated data falls back to the same static bitmap decode used for
            // other images.
            setBitmap(imageView, data, width, height);
        }

    }

    public static void loadImage(ImageView imageView, byte[] data, int width, int height) {
        try {
            if (imageView instanceof GifView) {
                ((GifView) imageView).setGifData(data, false);
            } else {
                // Arrays.copyOfRange pads with zero bytes when data is shorter than the header
                // length, so short input can still be compared.
                String Header = ByteUtils.decodeString(Arrays.copyOfRange(data, 0, ByteUtils.headerLength()));
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{20945, 161, 191, 182}), Header)) {
                    setImageBytes(imageView, data, width, height);
                } else if (!isAnimatedImage(data, 0)) {
                    setBitmap(imageView, data, width, height);
                } else {
                    decodeInto(imageView, data, width, height);
                }
            }
        } catch (Throwable e) {
            Logger2.log(decrypt_string.decrypt(new int[]{1476, 141, 169, 165, 163, 161, 136, 171, 165, 160, 145, 176, 173, 168, 183}), e.getMessage());
        }


    }

    public static boolean isAnimatedImage(byte[] src, int offset) {
        // With offset 0 the signature is matched at byte 12 and the flag read from byte 20, where
        // bit 1 (mask 2) has to be set.
        offset = offset + 12;
        boolean siged = false;
        try {
            siged = matchesAt(src, offset, signature);
            int addr = offset + 8;
            // Input too short to hold the flag byte returns false; matchesAt has already returned
            // false for a signature that does not fit.
            if (src.length <= addr) {
                return false;
            }
            boolean animated = ((src[addr] & 2) == 2);
            return siged && animated;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }

    private static boolean matchesAt(byte[] src, int offset, byte[] pattern) {
        if (pattern == null || src == null) {
            return false;
        }
        // Keeps the comparison loop inside src, so a short buffer gives false instead of an index
        // error.
        if (offset + pattern.length > src.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (src[i + offset] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

}
