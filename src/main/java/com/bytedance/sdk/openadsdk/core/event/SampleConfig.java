package com.bytedance.sdk.openadsdk.core.event;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event keys that are never sampled out (EventSampler sends them whatever the rate). Empty until
 * a key is added.
 */
public class SampleConfig {
    public static final Set<String> UNSAMPLED_EVENTS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
}
