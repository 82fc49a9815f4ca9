package com.qq.e.comm.plugin.video;

/**
 * The states and events of an ad's video player.
 */
public enum ADEventType {
    IDLE,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED,
    COMPLETE,
    ERROR,
    PROGRESS,
    SKIP,
    BACKGROUND
}
