package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

/**
 * A video file cache: its directories under a base directory, what it holds for a video, and a
 * cleanup that trims each directory to its file limit.
 */
public interface CacheManagerApi {

    void setBaseDir(String baseDir);

    String getPrimaryDir();

    String getSecondaryDir();

    String getTertiaryDir();

    String getQuaternaryDir();

    void cleanup();

    boolean isCached(VideoParams params);

    long getCachedLength(VideoParams params);
}
