package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * A player of an ad's video (VideoTextureView is the system player's): its controls, its source,
 * its size on screen, what it reports to, and its state, length and position in milliseconds.
 */
public interface VideoController {
    ADEventType getVideoState();

    int getDuration();

    int getCurrentPosition();

    void pause();

    /** Pauses and keeps the player paused until unlockAndPlay. */
    void pauseAndLock();

    void unlockAndPlay();

    void play();

    void stop();

    void seekTo(int millis);

    void setDataSource(String videoPath);

    void setSpeed(float speed);

    void mute();

    void unmute();

    /** Releases the player but keeps the view. */
    void freePlayer();

    boolean isPlaying();

    int getPlayerVersion();

    String getDataSourceUrl();

    /** The video's own size, which the view's measure keeps the aspect of. */
    void setOverrideSize(int width, int height);

    @Deprecated
    void setFallbackSize(int width, int height);

    void bindAdData(PlaybackListener reporter);

    void bindAdData(AdInfo2 adInfo);

    void setVideoListener(VideoListener listener);

    int getViewHeight();

    int getViewWidth();

    /** The position saved when the view was detached. */
    int getSavedPosition();

    VideoListener getVideoListener();

    /** Releases the player and the view's resources. */
    void free();

    void setScaleMode(ScaleMode scaleMode);

    void setControlsLocked(boolean locked);

    void requestPause(boolean fromUser, boolean startup);

    void setControlBar(VideoControlBar bar);

    /** A tap on the video: shows or hides the control bar. */
    void handleTap();

    AdUnionType getType();

    void setProgressListener(AdResult.ProgressListener progressListener);
}
