package com.bytedance.sdk.openadsdk.plugin.api.ad;

import java.util.Map;

/**
 * An ad the live plugin handed back, kept under its ad id (JsonParser2), told of what happened to
 * it (LiveManager.reportResult: event 1 with the source of the result).
 */
public interface AdResponse {
    void dispatch(int event, Map extra);
}
