/*
 * Looks up an already decoded Bitmap for the request's tag and picks the next step from the
 * result. handle reads the display mode and, only for modes 1 and 2, asks either every registered
 * decoder or just the primary bitmap cache for the request's cache config. A hit is queued as a
 * CallbackHandler with fromCache false, and a miss moves on to DiskCacheHandler.
 */
package com.bytedance.sdk.component.ci.action;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.BitmapDecoder;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

import java.util.Collection;

/**
 * 从缓存获取 Bitmap
 */
public class BitmapCacheHandler extends Handler2 {

    @Override
    public void handle(ImageRequestImpl request) {
        int type = request.getDisplayMode();
        Bitmap bitmap = null;
        // Other display modes, such as 3, skip the bitmap lookup, so bitmap stays null and the
        // request moves on to the byte caches.
        if (type == 2 || type == 1) {
            if (request.getKeepAlive() || request.getDiskCache().isSearchAllCaches()) {
                bitmap = decodeFromDecoders(request);
            } else {
                bitmap = decodeFromPrimary(request);
            }

        }

        if (bitmap == null) {
            request.enqueue(new DiskCacheHandler());
        } else {
            request.enqueue(new CallbackHandler<Bitmap>(bitmap, null, null, false));
        }
    }

    /**
     * Returns the first non-null bitmap in the loader's iteration order, or null when there are no
     * decoders or none holds the tag.
     */
    private Bitmap decodeFromDecoders(ImageRequestImpl request) {
        Bitmap bitmap = null;
        Collection<BitmapDecoder> decoders = request.getLoader().getBitmapDecoders();
        if (decoders == null) {
            return null;
        }

        for (BitmapDecoder decoder : decoders) {
            bitmap = decoder.get(request.getTag());
            if (bitmap != null) {
                break;
            }
        }
        return bitmap;
    }

    private Bitmap decodeFromPrimary(ImageRequestImpl request) {
        return request.getLoader().getBitmapCache(request.getDiskCache()).get(request.getTag());
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{61425, 156, 148, 156, 158, 131, 136, 174, 146, 144, 146, 153, 148});
    }
}
