package com.bytedance.sdk.component.event.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra event parameters kept per ad, by the ad's key.
 */
public final class ExtraParamsStore {

    private static final ExtraParamsStore INSTANCE = new ExtraParamsStore();

    private final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();

    private ExtraParamsStore() {
    }

    public static ExtraParamsStore getInstance() {
        return INSTANCE;
    }

    /** The extras kept for the key, or null. */
    public Map<String, Object> getExtras(String key) {
        return key == null ? null : extras.get(key);
    }
}
