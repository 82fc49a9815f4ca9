package com.bytedance.sdk.openadsdk.core.download.task;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/**
 * A download controller as the web and feed paths see it: start the ad's download, and listen to
 * its progress.
 */
public interface DownloadTask2 {
    void startDownload(AdModel adModel, Map<String, Object> downloadInfo);

    void setDownloadListener(ControllerListener listener);
}
