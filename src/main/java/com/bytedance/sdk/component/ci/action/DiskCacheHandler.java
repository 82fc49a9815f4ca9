/*
 * Checks the bytes cache for the request's URL after a bitmap cache miss. A hit goes to
 * ResponseTypeHandler without a Config, and a miss goes to CacheLoadHandler to search the stream
 * caches.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

/**
 * @Type 磁盘缓存加载
 */
public class DiskCacheHandler extends Handler2 {

    @Override
    public void handle(ImageRequestImpl request) {

        byte[] data = request.getLoader().getBytesCache(request.getDiskCache()).get(request.getUrl());
        // The early return stops a miss from also queuing a response step.
        if (data == null) {
            // CacheLoadHandler
            request.enqueue(new CacheLoadHandler());
            return;
        }
        // ResponseTypeHandler
        request.enqueue(new ResponseTypeHandler(data, null));
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{35188, 6, 21, 3, 43, 23, 21, 23, 28, 17});
    }
}
