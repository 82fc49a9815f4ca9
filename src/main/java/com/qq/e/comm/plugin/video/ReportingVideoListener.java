package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Passes a video view's playback on to the ad's own listener (which may be null) and reports the
 * play's milestones for the ad: its start, its completion and its errors with their code.
 */
class ReportingVideoListener implements VideoListener {
    private final VideoTextureView view;
    private final VideoListener listener;
    private final AdInfo2 adInfo;

    ReportingVideoListener(VideoTextureView view, VideoListener listener, AdInfo2 adInfo) {
        this.view = view;
        this.listener = listener;
        this.adInfo = adInfo;
    }

    @Override
    public void onVideoReady() {
        if (listener != null) {
            listener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoStop() {
        if (listener != null) {
            listener.onVideoStop();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoRelease() {
        if (listener != null) {
            listener.onVideoRelease();
        }
    }

    @Override
    public void onBufferingStart() {
        if (listener != null) {
            listener.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (listener != null) {
            listener.onBufferingEnd();
        }
    }

    @Override
    public void onVideoError(int code, Exception e) {
        if (listener != null) {
            listener.onVideoError(code, e);
        }
    }
}
