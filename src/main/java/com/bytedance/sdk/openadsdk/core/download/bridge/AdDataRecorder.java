package com.bytedance.sdk.openadsdk.core.download.bridge;

/**
 * A download task that records where the download came from: from a web page or not.
 */
public interface AdDataRecorder {
    void setWebSource(boolean fromWeb);
}
