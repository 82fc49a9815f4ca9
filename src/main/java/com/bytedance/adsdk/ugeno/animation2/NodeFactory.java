package com.bytedance.adsdk.ugeno.animation2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps an event attribute name to the integer event type a widget keys its event nodes by.
 * Names nobody registered give type 0.
 */
public class NodeFactory {
    private static final Map<String, Integer> TYPES = new ConcurrentHashMap<>();

    private final int type;

    private NodeFactory(int type) {
        this.type = type;
    }

    public static void register(String name, int type) {
        TYPES.put(name, type);
    }

    public static NodeFactory create(String name) {
        Integer type = name == null ? null : TYPES.get(name);
        return new NodeFactory(type == null ? 0 : type);
    }

    public int getType() {
        return type;
    }
}
