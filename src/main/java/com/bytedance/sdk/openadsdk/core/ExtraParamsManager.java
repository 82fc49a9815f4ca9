package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra parameters the crash tags carry (AdStatsReporter tags a claimed crash with them).
 */
public class ExtraParamsManager {
    private static final ExtraParamsManager INSTANCE = new ExtraParamsManager();
    private final Map<String, String> params = new ConcurrentHashMap<>();

    public static ExtraParamsManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
