package com.bykv.vk.openvk.component.video.net.cache.common;

/**
 * Cache type of a preload: 1 for video, 0 for other media.
 */
public class ActivityTracker {

    public static int getCacheType(boolean isVideo) {
        return isVideo ? 1 : 0;
    }
}
