package com.bykv.vk.openvk.component.video.core.cache;

import com.bykv.vk.openvk.component.video.cache.PreloadManager;

/**
 * The name the disk caches and the preload worker use for the shared preload manager.
 */
public class VideoPreloader {

    public static PreloadManager getInstance() {
        return PreloadManager.getInstance();
    }
}
