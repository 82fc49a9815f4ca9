package com.bytedance.sdk.openadsdk.core.task;

import org.json.JSONObject;

/**
 * Where a page's download tasks send their events: the page's JS bridge (AdWebController).
 */
public interface TaskBridge {
    void sendEvent(String event, JSONObject data);
}
