package com.bytedance.sdk.openadsdk.core.track.listener;

/**
 * What a player or ad controller in this process does with the show / click / skip / close /
 * event / track commands that ProxyTrackListener receives from the main process.
 */
public interface ControllerListener {
    void handleShow();

    void handleClick(long trackTime, long timeElapsed, String percent, String areaKey);

    void handleSkip(long trackTime, long timeElapsed, String percent, String areaKey);

    void handleClose(long trackTime, long timeElapsed, String percent, String areaKey);

    void handleEvent(long trackTime, String action, String message);

    void handleTrack(String eventTag, String eventSource);
}
