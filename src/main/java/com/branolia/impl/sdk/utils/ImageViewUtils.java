package com.branolia.impl.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdkUtils;

import java.io.InputStream;

/**
 * Shows an image from a local URI in an image view. The image is decoded off the main thread and
 * set on it; a URI that cannot be read leaves the view unchanged.
 */
public class ImageViewUtils {

    public static void setImageUri(final ImageView imageView, final Uri uri, final SdkCore sdk) {
        if (imageView == null || uri == null) return;
        sdk.getTaskManager().submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = imageView.getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
                } catch (Exception e) {
                    sdk.getLogger().logSuppressed("ImageViewUtils", e);
                }
                final Bitmap decoded = bitmap;
                if (decoded == null) return;
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(decoded);
                    }
                });
            }
        });
    }
}
