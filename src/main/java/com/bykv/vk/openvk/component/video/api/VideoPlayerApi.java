package com.bykv.vk.openvk.component.video.api;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * A media player as the SDK's video controllers drive it: the surface it draws on, start / pause,
 * position and duration (ms), and player options.
 */
public interface VideoPlayerApi {
    SurfaceTexture getSurfaceTexture();

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceHolder getSurfaceHolder();

    void setSurfaceHolder(SurfaceHolder holder);

    /** Whether the surface the player draws on currently exists. */
    void setSurfaceAvailable(boolean available);

    void start();

    void setPaused(boolean paused);

    long getPosition();

    long getDuration();

    void setOption(int option);
}
