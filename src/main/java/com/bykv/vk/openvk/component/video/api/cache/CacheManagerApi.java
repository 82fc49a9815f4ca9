package com.bykv.vk.openvk.component.video.api.cache;

/**
 * Reports the state of the video caches when asked.
 */
public interface CacheManagerApi {
    void report();
}
