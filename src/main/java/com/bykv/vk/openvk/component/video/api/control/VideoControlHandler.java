package com.bykv.vk.openvk.component.video.api.control;

import android.view.View;

/** Hears the controls of a video layout. progress values are percents of the video. */
public interface VideoControlHandler {
    void onPlayPauseClick(ControlView controlView, View view);

    void onSeekStart(ControlView controlView, int progress);

    void onSeekProgress(ControlView controlView, int progress, boolean isDragging);

    void onSeekStop(ControlView controlView, int progress);

    void onFullscreenClick(ControlView controlView, View view);

    void onCloseClick(ControlView controlView, View view);

    void onVideoClick(ControlView controlView, View view, boolean shouldUseCache, boolean isFullscreen);

    void onBackClick(ControlView controlView, View view);

    void onReplayClick(ControlView controlView, View view);

    void onDetailClick(ControlView controlView, View view);
}
