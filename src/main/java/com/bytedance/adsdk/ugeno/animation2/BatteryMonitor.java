package com.bytedance.adsdk.ugeno.animation2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The widget factories by template node type; the host registers them before building.
 */
public class BatteryMonitor {
    private static final Map<String, WidgetFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void register(String type, WidgetFactory factory) {
        FACTORIES.put(type, factory);
    }

    public static WidgetFactory find(String type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
