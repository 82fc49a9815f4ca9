package com.bytedance.sdk.openadsdk.core.download.bridge;

import com.bytedance.sdk.openadsdk.core.download.task.DownloadTask2;

/**
 * A download task that can be told to download without asking first.
 */
public interface ResumableTask extends DownloadTask2 {
    void setForceDownload(boolean forceDownload);
}
