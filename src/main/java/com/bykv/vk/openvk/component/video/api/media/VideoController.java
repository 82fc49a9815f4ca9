package com.bykv.vk.openvk.component.video.api.media;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoPlayerApi;

/**
 * Plays one ad video in a VideoView: told of the view's surface, holds the play state (positions
 * and durations in ms) and the player it drives.
 */
public interface VideoController {
    VideoView getLayout();

    VideoPlayerApi getPlayer();

    void onSurfaceCreated(VideoView view, SurfaceHolder holder);

    void onSurfaceChanged(VideoView view, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(VideoView view, SurfaceHolder holder);

    void onSurfaceTextureAvailable(VideoView view, SurfaceTexture texture);

    void onSurfaceTextureDestroyed(VideoView view, SurfaceTexture texture);

    long getCurrentPosition();

    void setCurrentPosition(long position);

    long getPlayerPosition();

    void setPlayPosition(long position);

    void setPlayDuration(long duration);

    long getTotalDuration();

    boolean isPlaying();

    boolean isPaused();

    void setPaused(boolean paused);

    boolean isCompleted();

    void setCompleted(boolean completed);

    void setSoundEnabled(boolean enabled);

    /** Whether the video starts over when it ends. */
    boolean isLooping();

    boolean isPreloadMode();

    boolean isFullScreen();

    boolean isReusable();
}
