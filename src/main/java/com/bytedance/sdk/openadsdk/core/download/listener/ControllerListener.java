package com.bytedance.sdk.openadsdk.core.download.listener;

import com.bytedance.sdk.openadsdk.core.event.listener.DownloadStatusSink;

/**
 * Listens to one ad's download progress (idle, active, paused, failed, finished, installed).
 */
public interface ControllerListener extends DownloadStatusSink {
}
