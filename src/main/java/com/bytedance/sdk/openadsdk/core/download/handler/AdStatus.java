package com.bytedance.sdk.openadsdk.core.download.handler;

/**
 * The audit state of an app ad's download: status 1 or a passed audit let the download go
 * without asking the plugin.
 */
public interface AdStatus {
    int getStatus();

    boolean isPassed();
}
