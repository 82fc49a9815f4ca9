package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands ad models between the screens of the main process: a model is cached under a key when a
 * page is opened (AppLaunchUtils.putRequestInfo) and looked up there by the page.
 */
public class JsonParser2 {
    private static final Map<String, Object> MODELS = new ConcurrentHashMap<>();

    public static void cacheModel(String key, Object model) {
        if (key != null && model != null) {
            MODELS.put(key, model);
        }
    }

    /** Drops what is kept under the key (a null key is ignored). */
    public static void remove(String key) {
        if (key != null) {
            MODELS.remove(key);
        }
    }

    public static <T> T fromJson(String key, Class<T> type) {
        if (key == null || type == null) {
            return null;
        }
        Object model = MODELS.get(key);
        return type.isInstance(model) ? type.cast(model) : null;
    }
}
