/*
 * Decodes a byte array into a Bitmap with the loader's decoder factory for this request. On
 * success it queues the callback and stores the bitmap in the bitmap cache for the request's cache
 * config, keyed by the request's tag. When a strategy is set, it gets event 10 before decoding and
 * event 11 with the result afterwards. Failures go through sendError, whose path depends on
 * whether a Config came with the bytes.
 */
package com.bytedance.sdk.component.ci.action;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.Config;
import com.bytedance.sdk.component.imageloader.ImageStrategy;
import com.bytedance.sdk.component.ci.image.ImageLoader2;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.bytedance.sdk.component.imageloader.image.decode.DecoderFactory;
import com.common.decrypt_string;

/**
 * @Type 将字节解码为 Bitmap
 */
public class BytesDecodeHandler extends Handler2 {
    private byte[] data;
    /**
     * Null when the bytes came from a cache, and set when they came with a network response.
     */
    private Config config;

    public BytesDecodeHandler(byte[] data, Config config) {
        this.data = data;
        this.config = config;
    }

    @Override
    public void handle(ImageRequestImpl request) {
        ImageLoader2 loader = request.getLoader();
        DecoderFactory factory = loader.getDecoderFactory(request);
        Bitmap bitmap = null;
        try {
            ImageStrategy strategy = request.getStrategy();
            if (strategy != null) {
                strategy.onEvent(10, null);
            }
            bitmap = factory.decode(data);
            if (bitmap != null) {
                request.enqueue(new CallbackHandler(bitmap, data, config, false));
                String key = request.getTag();
                loader.getBitmapCache(request.getDiskCache()).put(key, bitmap);
            } else {
                sendError(1002, decrypt_string.decrypt(new int[]{46344, 108, 109, 107, 103, 108, 109, 40, 110, 105, 97, 100, 109, 108, 40, 106, 97, 124, 101, 105, 120, 40, 102, 125, 100, 100}), null, request);
            }

            if (strategy != null) {
                // Event 11 also fires with a null bitmap, after the error step has been queued.
                strategy.onEvent(11, bitmap);
            }
        } catch (Throwable e) {
            // A throw from the decoder or from the cache put skips event 11 and is reported with
            // code 1002.
            sendError(1002, decrypt_string.decrypt(new int[]{55906, 6, 7, 1, 13, 6, 7, 66, 4, 3, 11, 14, 7, 6, 88}) + e.getMessage(), e, request);
        }
    }

    /**
     * Cached bytes that fail to decode (config null) start a fresh network fetch instead of an
     * error, while bytes from the network produce an ErrorHandler with the given code.
     */
    private void sendError(int code, String message, Throwable cause, ImageRequestImpl request) {
        if (config == null) {
            request.enqueue(new NetworkHandler());
        } else {
            request.enqueue(new ErrorHandler(code, message, cause));
        }
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{50833, 245, 244, 242, 254, 245, 244});
    }
}
