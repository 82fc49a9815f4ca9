package com.bytedance.sdk.component.imageloader;

import java.io.InputStream;

/**
 * The image loading service: starts loads and reaches into its caches.
 */
public interface ImageService {
    RequestBuilder load(String url);

    void trimCaches(double ratio);

    void trimMemory(double ratio);

    void trimDisk(double ratio);

    void clearCaches();

    InputStream openStream(String url, String key);

    InputStream openStreamFrom(String url, String key, String cacheDir);

    boolean contains(String url, String key, String cacheDir);
}
