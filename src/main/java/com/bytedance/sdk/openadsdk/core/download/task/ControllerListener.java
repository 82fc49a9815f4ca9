package com.bytedance.sdk.openadsdk.core.download.task;

/**
 * The download progress listener as the feed path names it.
 */
public interface ControllerListener extends com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener {
}
