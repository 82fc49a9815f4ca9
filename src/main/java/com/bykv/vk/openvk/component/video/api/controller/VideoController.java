package com.bykv.vk.openvk.component.video.api.controller;

/**
 * The controller of an ad's video as an ad view drives it: sound, pause, release, and the state
 * handed on to the page it opens (when the state expires (ms), whether the player started, whether
 * it is paused). Its listeners hear the playback and the user's actions on the video.
 */
public interface VideoController {
    void setMute(boolean mute);

    void pause();

    void release();

    long getExpireTime();

    boolean isInitialized();

    boolean isPaused();

    /** Playback steps of the video; progress in ms. */
    interface VideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onProgressUpdate(long total, long played);

        void onVideoComplete();
    }

    /** The user's actions on the video's own controls. */
    interface VideoAdInteractionListener {
        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onClickRetry();
    }
}
