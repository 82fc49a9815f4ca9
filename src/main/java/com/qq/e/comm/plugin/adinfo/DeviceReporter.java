package com.qq.e.comm.plugin.adinfo;

/**
 * A reward ad as the reward flow reads it.
 */
public interface DeviceReporter {
    AdInfo2 getAd();

    String getTitle();

    String getUrl();

    boolean isSkippable();

    boolean isDownloadReady();
}
