/*
 * Adapts the dynamic layout engine's image requests to the shared ImageLoader3. Strings starting
 * with either of two prefixes are fetched or preloaded by URL. Other strings are decoded as Base64
 * bitmaps, files are loaded from disk, and any other object is returned as it is. CallbackAdapter
 * turns ImageLoader3 results into calls on the engine's callback.
 */
package com.qq.e.comm.plugin.dynamic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.e.dl.ViewContext;

import java.io.File;

class ImageLoader2 implements ViewContext {

    private void loadFromString(String url, ViewContext.Callback callback) {
        // An empty or null string returns without calling the callback at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith(com.common.decrypt_string.decrypt(new int[]{57035, 163, 191, 191, 187, 241, 228, 228})) || url.startsWith(com.common.decrypt_string.decrypt(new int[]{29326, 230, 250, 250, 254, 253, 180, 161, 161}))) {
            ImageLoader3.getInstance().loadUrl(url, null, new CallbackAdapter(callback));
        } else {
            Bitmap bmp = ResourceUtil.decodeBase64Bitmap(url);
            // If Base64 decoding yields null, the callback is never called.
            if (null != bmp) {
                callback.onLoaded(null, bmp);
            }
        }
    }

    @Override
    public void load(Object from, ViewContext.Callback callback) {
        if (from instanceof String) {
            loadFromString((String) from, callback);
        } else if (from instanceof File) {
            ImageLoader3.getInstance().loadFile((File) from, null, new CallbackAdapter(callback));
        } else {
            // Objects that are already loaded, null included, are handed back at once with a null
            // path.
            callback.onLoaded(null, from);
        }
    }

    @Override
    public void preload(String url, ViewContext.Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only prefixed URLs are preloaded. Anything else returns without a callback.
        if (url.startsWith(com.common.decrypt_string.decrypt(new int[]{3110, 78, 82, 82, 86, 28, 9, 9})) || url.startsWith(com.common.decrypt_string.decrypt(new int[]{50835, 251, 231, 231, 227, 224, 169, 188, 188}))) {
            ImageLoader3.getInstance().preload(url, new CallbackAdapter(callback));
        }
    }

    private static class CallbackAdapter implements ImageCallback {

        private final ViewContext.Callback callback;

        CallbackAdapter(ViewContext.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(String url, ImageView imageView, ImageResult result) {
            if (callback == null) return;
            Object obj;
            switch (result.getType()) {
                case 1:
                    obj = result.getBitmap();
                    break;
                case 2:
                    obj = result.getDrawable();
                    break;
                case 3:
                    obj = result.getData();
                    break;
                default:
                    obj = result.getPath();
            }
            if (obj == null) return;
            callback.onLoaded(result.getPath(), obj);
        }

        @Override
        public void onError(String url, int status, Exception e) {
            if (callback == null) return;

            callback.onError(url, status, e);
        }
    }

}
