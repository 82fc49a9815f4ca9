package com.qq.e.comm.plugin.adinfo;

/**
 * A full-screen ad entry as the end card and page views read it.
 */
public interface AdItem2 {
    AdInfo2 getEntry();

    String getTitle();

    String getContent();

    boolean isEmptyTitle();

    boolean isValid();

    default AdInfo2 getAdData() {
        return getEntry();
    }

    default String getPageUrl() {
        return getEntry().getLandingData();
    }

    default String getEndCardUrl() {
        return getEntry().getLandingData();
    }

    default int getType() {
        return getEntry().getAdTypeCode();
    }

    default boolean isVideoAd() {
        return getEntry().isVideo();
    }

    /** The landing page is opened full screen, whatever the other checks say. */
    default boolean isForced() {
        return getEntry().landingPageFullscreen;
    }

    default boolean isFlagged() {
        return getEntry().isHidden();
    }

    default boolean isRewardAd() {
        return getEntry().isRewardVideo();
    }
}
