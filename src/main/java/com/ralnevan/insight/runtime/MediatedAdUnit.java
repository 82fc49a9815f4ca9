package com.ralnevan.insight.runtime;

import java.util.concurrent.ConcurrentHashMap;

/** Named values the SDK remembers for the process (for example the current trace folder). */
public final class MediatedAdUnit {
    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    public static void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }
}
