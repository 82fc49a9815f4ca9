package com.qq.e.comm.plugin.video;

/**
 * A playing ad video as its watchers see it: state, length and position, in milliseconds.
 */
public interface VideoController {
    ADEventType getVideoState();

    int getDuration();

    int getCurrentPosition();
}
