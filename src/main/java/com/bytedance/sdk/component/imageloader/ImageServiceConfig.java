package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.cache.CacheConfig;

import java.util.concurrent.ExecutorService;

/**
 * How the image service is set up: its default cache limits and directory, the executor loads
 * run on, the downloader, the cache key generator and where failed downloads are reported.
 */
public class ImageServiceConfig {
    private final CacheConfig cacheConfig;
    private final ExecutorService executor;
    private final HttpClient<? extends Config> httpClient;
    private final KeyGenerator2 keyGenerator;
    private final Monitor monitor;

    public ImageServiceConfig(CacheConfig cacheConfig, ExecutorService executor, HttpClient<? extends Config> httpClient,
                              KeyGenerator2 keyGenerator, Monitor monitor) {
        this.cacheConfig = cacheConfig;
        this.executor = executor;
        this.httpClient = httpClient;
        this.keyGenerator = keyGenerator;
        this.monitor = monitor;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public HttpClient<? extends Config> getHttpClient() {
        return httpClient;
    }

    public KeyGenerator2 getKeyGenerator() {
        return keyGenerator;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    /**
     * Told of each failed download.
     */
    public interface Monitor {
        void report(String message);
    }
}
