/*
 * Delivers a finished result to listeners: every request waiting under the same request URL in the
 * loader's pending map gets it, or only the current request when no pending list exists. The
 * result each listener receives depends on its own display mode. Mode 3 wants bytes and pulls them
 * from the bytes cache if none were passed, mode 2 decodes byte input into a Bitmap, and other
 * modes get the value as it is. ResultDispatcher builds the success result with headers from the
 * Config and the fromCache flag.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.imageloader.Config;
import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.bytedance.sdk.component.ci.image.ResultDispatcher;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 回调 ， Bitmap /Bytes
 */
public class CallbackHandler<T> extends Handler2 {

    /**
     * The payload for listeners: a Bitmap from the memory and decode paths, or the raw byte array
     * from ResponseTypeHandler.
     */
    private T value;
    private byte[] bytes;
    private Config config;
    /**
     * ResponseTypeHandler sets this from its GIF check, and the bitmap paths pass false.
     */
    private boolean fromCache;

    public CallbackHandler(T value, byte[] bytes, Config config, boolean fromCache) {
        this.value = value;
        this.config = config;
        this.fromCache = fromCache;
        this.bytes = bytes;
    }

    @Override
    public void handle(ImageRequestImpl request) {
        String tag = request.getRequestUrl();
        Map<String, List<ImageRequestImpl>> map = request.getLoader().getPendingRequests();
        List<ImageRequestImpl> list = map.get(tag);
        if (list == null) {
            dispatch(request);
        } else {
            // The list stays locked while dispatching, so QueueHandler cannot add a request that
            // would then be cleared without a callback. Removing the key afterwards lets the next
            // request for that URL start a fresh load.
            synchronized (list) {
                Iterator<ImageRequestImpl> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ImageRequestImpl req = iterator.next();
                    dispatch(req);
                }
                list.clear();
                map.remove(tag);
            }
        }
    }

    /**
     * Headers exist only when the bytes came with a network response Config.
     */
    private Map<String, String> getHeaders() {
        if (config != null) {
            return config.getHeaders();
        }

        return null;
    }

    private void dispatch(ImageRequestImpl request) {
        ImageListener listener = request.getListener();
        int type = request.getDisplayMode();
        if (listener != null) {
            Object result = value;
            if (type == 3) {
                //返回bytes
                if (bytes == null) {
                    //返回磁盘缓存
                    bytes = request.getLoader().getBytesCache(request.getDiskCache()).get(request.getUrl());
                }

                result = bytes;
                // When no bytes are known, the value itself is tried; it is already a byte array
                // when this handler was queued by ResponseTypeHandler.
                if (result == null) {
                    result = value;
                }

                if (!(result instanceof byte[])) {
                    String message = decrypt_string.decrypt(new int[]{29679, 137, 134, 129, 142, 131, 207, 139, 142, 155, 142, 207, 134, 156, 207, 129, 128, 155, 207, 157, 142, 152});
                    listener.onFailed(2000, message, new RuntimeException(message));
                }
            } else if (type == 2) {
                if (value instanceof byte[]) {
                    try {
                        // Each waiting mode 2 listener decodes its own Bitmap from the shared
                        // bytes. A decode failure reports code 2000 to that listener only and
                        // skips its success call.
                        result = request.getLoader().getDecoderFactory(request).decode((byte[]) value);
                    } catch (Throwable e) {
                        listener.onFailed(2000, decrypt_string.decrypt(new int[]{7531, 15, 14, 8, 4, 15, 14, 75, 13, 10, 2, 7, 14, 15}), e);
                        return;
                    }
                }
            }

            ResultDispatcher resultDispatcher = new ResultDispatcher();
            listener.onSuccess(resultDispatcher.create(request, result, getHeaders(), fromCache));
        }
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{58875, 136, 142, 152, 152, 158, 136, 136});
    }
}
