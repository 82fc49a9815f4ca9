/*
 * Chooses where loading starts from the request's cache config. It tries memory first through
 * BitmapCacheHandler, then disk through CacheLoadHandler, and falls back to the network when no
 * config exists or both caches are disabled.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

/**
 * 根据缓存配置 选择使用缓存和网络
 */
public class CacheCheckHandler extends Handler2 {

    @Override
    public void handle(ImageRequestImpl request) {
        CacheConfig config = request.getDiskCache();
        // Without a cache config, no cache is consulted at all.
        if (config == null) {
            request.enqueue(new NetworkHandler());
        } else {
            if (config.isMemoryCacheEnabled()) {
                //使用内存缓存，直接从内存加载
                request.enqueue(new BitmapCacheHandler());
            } else if (config.isDiskCacheEnabled()) {
                //使用磁盘缓存读取 byte
                request.enqueue(new CacheLoadHandler());
            } else {
                request.enqueue(new NetworkHandler());
            }
        }
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{36428, 47, 45, 47, 36, 41, 19, 60, 35, 32, 37, 47, 53});
    }
}
