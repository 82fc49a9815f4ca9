package com.qq.e.comm.plugin.video;

/**
 * The control bar over a video view (play, pause, progress): shown and hidden with taps, and
 * bound to the player it controls.
 */
public interface VideoControlBar {
    void show();

    void hide();

    boolean isShown();

    void bindPlayer(VideoController player);
}
