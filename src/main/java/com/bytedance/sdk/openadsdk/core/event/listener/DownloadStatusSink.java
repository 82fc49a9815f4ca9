package com.bytedance.sdk.openadsdk.core.event.listener;

/**
 * The host's listener for an ad's app download: idle, progress, pause, failure, finish and
 * install, with byte counts, the file name and the ad's extra text.
 */
public interface DownloadStatusSink {
    void onIdle();

    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String extra);

    void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String extra);

    void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String extra);

    void onDownloadFinished(long totalBytes, String fileName, String extra);

    void onInstalled(String fileName, String extra);
}
