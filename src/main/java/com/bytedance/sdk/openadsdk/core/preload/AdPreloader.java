package com.bytedance.sdk.openadsdk.core.preload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Preloaded ad material waiting to be shown, by key; clear drops it all (CrashReporter after
 * repeated crashes).
 */
public class AdPreloader {
    private static final Map<String, Object> PRELOADED = new ConcurrentHashMap<>();

    public static void put(String key, Object material) {
        PRELOADED.put(key, material);
    }

    public static void clear() {
        PRELOADED.clear();
    }
}
