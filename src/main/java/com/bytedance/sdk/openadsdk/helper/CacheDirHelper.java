package com.bytedance.sdk.openadsdk.helper;

import java.io.File;

/**
 * The video cache directory of an ad type: where the ad's video file (named by its md5) is kept,
 * the video cache's primary directory.
 */
public class CacheDirHelper {
    private final int adType;

    private CacheDirHelper(int adType) {
        this.adType = adType;
    }

    public static CacheDirHelper of(int adType) {
        return new CacheDirHelper(adType);
    }

    public File getCacheDir() {
        return new File(FileCacheManager.getCacheApi(0).getPrimaryDir());
    }
}
