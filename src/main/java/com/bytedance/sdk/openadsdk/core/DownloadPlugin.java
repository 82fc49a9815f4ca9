package com.bytedance.sdk.openadsdk.core;

/** The downloader plugin the host may install: whether it is ready to take downloads. */
public interface DownloadPlugin {
    boolean isReady();
}
