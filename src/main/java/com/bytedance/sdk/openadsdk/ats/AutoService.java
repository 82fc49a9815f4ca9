package com.bytedance.sdk.openadsdk.ats;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service interface (EventService and VideoLoader ask it for
 * ConfigSwitch) through java.util.ServiceLoader and keeps the first one found. Null when none is
 * declared.
 */
public class AutoService {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            Iterator<T> it = ServiceLoader.load(type).iterator();
            if (it.hasNext()) {
                service = it.next();
                SERVICES.put(type, service);
            }
        }
        return type.cast(service);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
