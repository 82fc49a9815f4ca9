package com.vivo.ad.config;

import java.io.Serializable;

/**
 * The video part of an ad.
 */
public class VideoAd implements Serializable {
    private final VideoInfo videoInfo;

    public VideoAd(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
