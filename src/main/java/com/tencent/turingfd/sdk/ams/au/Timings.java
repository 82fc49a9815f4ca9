package com.tencent.turingfd.sdk.ams.au;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Milliseconds each collection step took during the current request, by step id.
 */
public final class Timings {
    public static final Map<Integer, Long> records = new ConcurrentHashMap<Integer, Long>();

    private Timings() {
    }

    public static void record(int id, long millis) {
        records.put(id, millis);
    }
}
