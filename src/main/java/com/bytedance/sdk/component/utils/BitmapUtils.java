package com.bytedance.sdk.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Bitmap decode (data URL / base64 text) and scaling.
 */
public class BitmapUtils {

    public static Bitmap decodeBitmap(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            int comma = data.indexOf(',');
            String body = data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data;
            byte[] bytes = Base64.decode(body, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
