package com.qq.e.comm.plugin.adinfo;

/**
 * An ad that carries a video.
 */
public interface VideoAdInterface {
    String getVideoUrl();

    String getLandingPageUrl();
}
