package com.bytedance.sdk.openadsdk.downloader.api.control.task;

/**
 * The download task a click's main step holds for a special-type ad: release lets go of it once
 * the click is handled.
 */
public interface DownloadController2 {
    void release();
}
