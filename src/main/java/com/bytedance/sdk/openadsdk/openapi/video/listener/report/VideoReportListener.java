package com.bytedance.sdk.openadsdk.openapi.video.listener.report;

/**
 * What a host-drawn player reports back for a native video ad: the url it should play and each
 * playback step (positions in ms), so the SDK can send its video events.
 */
public interface VideoReportListener {
    String getVideoUrl();

    void onPlayStart();

    void onVideoPlay(long playTime);

    void onVideoContinue(long playTime);

    void onVideoComplete();

    void onVideoPause(long playTime);

    void onVideoRender();

    void onVideoAction(int type, int value);

    void onVideoError(long position, int code, int extraCode);
}
