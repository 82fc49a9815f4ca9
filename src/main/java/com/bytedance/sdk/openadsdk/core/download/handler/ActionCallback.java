package com.bytedance.sdk.openadsdk.core.download.handler;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/**
 * A download controller as the click paths see it: handle runs the ad's download click with the
 * click's options.
 */
public interface ActionCallback {
    void handle(AdModel adModel, Map<String, Object> clickOption);
}
