package com.bytedance.sdk.component.config.core;

import com.bytedance.sdk.component.config.api.ComponentHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The components registered by name.
 */
public final class ComponentManager {

    private static final Map<String, ComponentHolder> COMPONENTS = new ConcurrentHashMap<>();

    private ComponentManager() {
    }

    public static void register(String name, ComponentHolder holder) {
        COMPONENTS.put(name, holder);
    }

    public static ComponentHolder getComponent(String name) {
        return name == null ? null : COMPONENTS.get(name);
    }
}
