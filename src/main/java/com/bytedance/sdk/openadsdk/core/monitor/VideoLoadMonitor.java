package com.bytedance.sdk.openadsdk.core.monitor;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Logs the load figures of each video play: at start whether it started from the cache
 * (category 1) or not (2) with the bytes cached, and at the end the time played.
 */
public class VideoLoadMonitor {
    private static final String TAG = "VideoLoadMonitor";

    public static void recordStart(int category, long cachedSize, AdModel adModel, VideoParams params) {
        Logger2.debug(TAG, "start " + category + " cached " + cachedSize
                + (params != null ? " " + params.getCacheKey() : ""));
    }

    public static void recordPlayed(long playedMs, AdModel adModel, VideoParams params) {
        Logger2.debug(TAG, "played " + playedMs + (params != null ? " " + params.getCacheKey() : ""));
    }
}
