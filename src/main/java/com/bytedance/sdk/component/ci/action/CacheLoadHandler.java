/*
 * Reads encoded image bytes for the request's URL from the stream caches. Bytes that are found go
 * to ResponseTypeHandler and are also copied into the bytes cache for the request's cache config,
 * while a miss sends the request to NetworkHandler. Keep-alive requests, or configs that search
 * all caches, scan every stream cache the loader holds; other requests query only the stream cache
 * that matches their config.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

import java.util.Collection;

/**
 * @Type 缓存加载
 */
public class CacheLoadHandler extends Handler2 {
    @Override
    public void handle(ImageRequestImpl request) {
        byte[] data;
        String url = request.getUrl();
        if (request.getKeepAlive() || request.getDiskCache().isSearchAllCaches()) {
            data = loadFromAnyCache(request, url);
        } else {
            data = loadFromCache(request, url);
        }

        if (data == null) {
            // go to http loader
            request.enqueue(new NetworkHandler());
        } else {
            request.enqueue(new ResponseTypeHandler(data, null));
            // Putting the bytes in the bytes cache lets DiskCacheHandler find them by URL later
            // without another stream-cache read.
            request.getLoader().getBytesCache(request.getDiskCache()).put(url, data);
        }

    }

    /**
     * Returns the first non-null byte array in iteration order, and null when the collection is
     * null or empty or when no cache holds the URL.
     */
    private byte[] loadFromAnyCache(ImageRequestImpl request, String url) {
        request.getLoader().getStreamCache(request.getDiskCache());
        Collection<StreamCache> streamCaches = request.getLoader().getStreamCaches();
        if (streamCaches == null) {
            return null;
        }

        byte[] data;
        for (StreamCache streamCache : streamCaches) {
            data = streamCache.getBytes(url);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    private byte[] loadFromCache(ImageRequestImpl request, String url) {
        // A null stream cache for this config counts as a miss.
        StreamCache cache = request.getLoader().getStreamCache(request.getDiskCache());
        if (cache == null) {
            return null;
        }

        return cache.getBytes(url);
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{34249, 173, 160, 186, 162, 150, 170, 168, 170, 161, 172});
    }
}
