package com.bytedance.sdk.openadsdk.core.video.controller;

/**
 * The controller of the video an ad page plays beside its end card and reward bar: its play state
 * (1: playing), position (ms) and sound, whether a restart is pending, and the bar's fade-out /
 * dismissal it is told of.
 */
public interface VideoController {
    int getState();

    long getPosition();

    boolean isMuted();

    /** True when the video is to start over instead of continuing from getPosition. */
    boolean isPendingRestart();

    /** The reward bar's content finished fading out. */
    void onFadeOutEnd();

    /** The reward bar was dismissed. */
    void onBarDismissed();
}
