package com.bytedance.sdk.component.ci.image;

import android.content.Context;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.cache.lru.DiskCacheConfig;
import com.bytedance.sdk.component.imageloader.BitmapDecoder;
import com.bytedance.sdk.component.imageloader.CacheEntry;
import com.bytedance.sdk.component.imageloader.Config;
import com.bytedance.sdk.component.imageloader.HttpClient;
import com.bytedance.sdk.component.imageloader.ImageServiceConfig;
import com.bytedance.sdk.component.imageloader.KeyGenerator2;
import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.imageloader.image.decode.DecoderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The image service's state: the caches of each cache config (decoded bitmaps and raw bytes in
 * memory, files on disk), the requests waiting on each url, and the executor, downloader and key
 * generator of its config. The shared default cache config is set up from the service config.
 * The waiting-request map takes a null url (a key the digest could not make); the load steps
 * lock it while they change a url's list.
 */
public class ImageLoader2 {
    private final ImageServiceConfig config;
    private final Map<CacheConfig, BitmapDecoder> bitmapCaches = new ConcurrentHashMap<>();
    private final Map<CacheConfig, CacheEntry> bytesCaches = new ConcurrentHashMap<>();
    private final Map<String, StreamCache> streamCaches = new ConcurrentHashMap<>();
    private final Map<String, List<ImageRequestImpl>> pendingRequests = Collections.synchronizedMap(new HashMap<String, List<ImageRequestImpl>>());

    public ImageLoader2(Context context, ImageServiceConfig config) {
        this.config = config;
        DiskCacheConfig.init(context, config.getCacheConfig());
    }

    public ExecutorService getExecutor() {
        return config.getExecutor();
    }

    public HttpClient<? extends Config> getHttpClient() {
        return config.getHttpClient();
    }

    public KeyGenerator2 getKeyGenerator() {
        return config.getKeyGenerator();
    }

    public ImageServiceConfig.Monitor getMonitor() {
        return config.getMonitor();
    }

    public Map<String, List<ImageRequestImpl>> getPendingRequests() {
        return pendingRequests;
    }

    public DecoderFactory getDecoderFactory(ImageRequestImpl request) {
        return new DecoderFactory(request.getWidth(), request.getHeight(), request.getBitmapConfig());
    }

    public synchronized BitmapDecoder getBitmapCache(CacheConfig cacheConfig) {
        BitmapDecoder cache = bitmapCaches.get(cacheConfig);
        if (cache == null) {
            cache = new BitmapMemoryCache(cacheConfig.getCountLimit());
            bitmapCaches.put(cacheConfig, cache);
        }
        return cache;
    }

    public synchronized CacheEntry getBytesCache(CacheConfig cacheConfig) {
        CacheEntry cache = bytesCaches.get(cacheConfig);
        if (cache == null) {
            cache = new BytesMemoryCache(cacheConfig.getCountLimit());
            bytesCaches.put(cacheConfig, cache);
        }
        return cache;
    }

    public synchronized StreamCache getStreamCache(CacheConfig cacheConfig) {
        File dir = cacheConfig.getDir();
        if (dir == null) {
            return null;
        }
        StreamCache cache = streamCaches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new DiskStreamCache(dir, cacheConfig.getSizeLimit());
            streamCaches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * The disk cache of a directory, once a cache config for it has been used.
     */
    public StreamCache getDiskCache(String dir) {
        return streamCaches.get(new File(dir).getAbsolutePath());
    }

    public Collection<BitmapDecoder> getMemoryCaches() {
        return new ArrayList<>(bitmapCaches.values());
    }

    public Collection<BitmapDecoder> getBitmapDecoders() {
        return getMemoryCaches();
    }

    public Collection<CacheEntry> getByteCaches() {
        return new ArrayList<>(bytesCaches.values());
    }

    public Collection<StreamCache> getStreamCaches() {
        return new ArrayList<>(streamCaches.values());
    }

    public Collection<StreamCache> getDiskCaches() {
        return getStreamCaches();
    }
}
