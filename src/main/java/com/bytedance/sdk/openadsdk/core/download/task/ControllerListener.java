package com.bytedance.sdk.openadsdk.core.download.task;

/**
 * The download progress listener as the feed path names it.
 */
public interface ControllerListener extends com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener {
    /** The task manager's name for the idle (not started) status. */
    default void onStart() {
        onIdle();
    }
}
