package com.bytedance.sdk.component.task.store;

import com.bytedance.sdk.component.config.api.ComponentConfig;
import com.bytedance.sdk.component.stats.api.AppConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One URL task sender per event log, over the log's database.
 */
public final class ConfigRegistry {

    private static final Map<String, TaskHandler> HANDLERS = new ConcurrentHashMap<>();

    private ConfigRegistry() {
    }

    public static TaskHandler forConfig(AppConfig config) {
        String key = config.getKey() == null ? "" : config.getKey();
        TaskHandler handler = HANDLERS.get(key);
        if (handler == null) {
            synchronized (HANDLERS) {
                handler = HANDLERS.get(key);
                if (handler == null) {
                    handler = new TaskDispatcher(new SqliteCacheStorage(config), config);
                    HANDLERS.put(key, handler);
                }
            }
        }
        return handler;
    }

    /** A component config of an event log is its AppConfig. */
    public static TaskHandler get(ComponentConfig config) {
        return forConfig((AppConfig) config);
    }
}
