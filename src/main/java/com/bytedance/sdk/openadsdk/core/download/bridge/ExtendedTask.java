package com.bytedance.sdk.openadsdk.core.download.bridge;

import com.bytedance.sdk.openadsdk.core.download.task.DownloadTask2;

/**
 * A download task that is not a BaseVideoController but has the same download options
 * (pre-download, muted).
 */
public interface ExtendedTask extends DownloadTask2 {
    BaseVideoController.DownloadOptions getDownloadHelper();
}
