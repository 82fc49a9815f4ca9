package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads an image scaled down by a factor (a cover that is shown small or blurred needs fewer
 * pixels) and hands the result over; a failed load calls nothing.
 */
public class ImageLoader2 {

    public interface ImageLoadCallback {
        void onImageLoaded(ImageResult result);
    }

    public static void load(String url, final float scaleDown, final ImageLoadCallback callback) {
        ImageLoader3.getInstance().load(url, new ImageCallback() {
            @Override
            public void onComplete(String key, ImageView imageView, ImageResult result) {
                if (callback == null || result == null) {
                    return;
                }
                Bitmap bitmap = result.getBitmap();
                if (bitmap != null && scaleDown > 1f) {
                    int w = Math.max(1, (int) (bitmap.getWidth() / scaleDown));
                    int h = Math.max(1, (int) (bitmap.getHeight() / scaleDown));
                    result = new ImageResult(result.getType(), result.getFile(),
                            Bitmap.createScaledBitmap(bitmap, w, h, true), null, result.getData());
                }
                callback.onImageLoaded(result);
            }

            @Override
            public void onError(String key, int status, Exception e) {
            }
        });
    }
}
