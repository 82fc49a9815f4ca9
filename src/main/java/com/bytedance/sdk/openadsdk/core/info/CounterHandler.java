package com.bytedance.sdk.openadsdk.core.info;

/**
 * Told when an info handler's collection run has finished (type 1), with its result.
 */
public interface CounterHandler {
    void onCallback(int type, ReportEvent reportEvent);
}
