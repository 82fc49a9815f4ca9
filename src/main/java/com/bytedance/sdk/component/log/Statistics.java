package com.bytedance.sdk.component.log;

import com.bytedance.sdk.component.stats.api.AppConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the event log's own events by key, per log.
 */
public final class Statistics {

    private static final Map<String, AtomicLong> COUNTS = new ConcurrentHashMap<>();

    private Statistics() {
    }

    private static String key(String name, AppConfig config) {
        return (config == null ? "" : config.getKey() + ":") + name;
    }

    public static void record(String name, int count, AppConfig config) {
        if (name == null) {
            return;
        }
        AtomicLong counter = COUNTS.get(key(name, config));
        if (counter == null) {
            synchronized (COUNTS) {
                counter = COUNTS.get(key(name, config));
                if (counter == null) {
                    COUNTS.put(key(name, config), counter = new AtomicLong());
                }
            }
        }
        counter.addAndGet(count);
        SdkLogger.debug("stats " + name + " += " + count, config);
    }

    public static void report(String name, int count, AppConfig config) {
        record(name, count, config);
    }

    public static void reportEvent(String name, int count, AppConfig config) {
        record(name, count, config);
    }

    public static void add(AtomicLong counter, int count, AppConfig config) {
        if (counter != null) {
            counter.addAndGet(count);
        }
    }

    public static long get(String name, AppConfig config) {
        AtomicLong counter = COUNTS.get(key(name, config));
        return counter == null ? 0 : counter.get();
    }
}
