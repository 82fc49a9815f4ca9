package com.qq.e.comm.plugin.video;

/**
 * Hears a video view's playback: ready, start, pause, resume, stop, complete, release, buffering and
 * errors (code and cause).
 */
public interface VideoListener {
    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoComplete();

    void onVideoRelease();

    void onBufferingStart();

    void onBufferingEnd();

    void onVideoError(int code, Exception e);
}
