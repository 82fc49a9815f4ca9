package com.bytedance.sdk.openadsdk.nativeapi.feed.listener;

import com.bytedance.sdk.openadsdk.model.api.ad.AdDownloadController2;

/**
 * The host's listener for a native video ad's playback: load, error, start, pause, resume,
 * progress and completion, each with the ad that plays.
 */
public interface VideoAdListener {
    void onVideoLoad(AdDownloadController2 ad);

    void onVideoError(int what, int extra);

    void onVideoAdStartPlay(AdDownloadController2 ad);

    void onVideoAdPaused(AdDownloadController2 ad);

    void onVideoAdContinuePlay(AdDownloadController2 ad);

    void onProgressUpdate(long playDuration, long duration);

    void onVideoAdComplete(AdDownloadController2 ad);
}
