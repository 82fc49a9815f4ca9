package com.bykv.vk.openvk.component.video.api.ad;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.openapi.video.listener.play.CountdownListener;
import com.bytedance.sdk.openadsdk.openapi.video.listener.report.VideoReportListener;

/**
 * A native ad that carries a video, as the host sees it: its video's size and length, the
 * listeners the host sets, and the report listener a host-drawn player feeds. It is also the key
 * the SDK's video events are kept under.
 */
public interface VideoAdSource extends VideoPlayer {
    void setVideoPlayListener(VideoAdListener listener);

    /** Length of the video in seconds (0 for an ad without video). */
    double getVideoDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setCountdownListener(CountdownListener listener);

    /** The listener a host-drawn player reports through; null for ads without video reports. */
    VideoReportListener getVideoReportListener();
}
