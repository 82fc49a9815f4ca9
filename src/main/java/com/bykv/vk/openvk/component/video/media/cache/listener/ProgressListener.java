package com.bykv.vk.openvk.component.video.media.cache.listener;

import com.bykv.vk.openvk.component.video.cache.UrlSelector;

/**
 * Told the percentage loaded for a task's URLs.
 */
public interface ProgressListener {
    void onProgress(UrlSelector urls, int percent);
}
