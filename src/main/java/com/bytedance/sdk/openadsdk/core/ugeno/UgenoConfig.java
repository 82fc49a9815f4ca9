package com.bytedance.sdk.openadsdk.core.ugeno;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Template URLs of the dynamic (ugeno) templates, by config id, as ad configs register them. An
 * empty id is not kept.
 */
public class UgenoConfig {
    private static final Map<String, String> TEMPLATES = new ConcurrentHashMap<>();

    public static void register(String configId, String templateUrl) {
        if (configId == null || configId.isEmpty() || templateUrl == null) {
            return;
        }
        TEMPLATES.put(configId, templateUrl);
    }
}
