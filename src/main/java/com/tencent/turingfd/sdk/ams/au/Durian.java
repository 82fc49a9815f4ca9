package com.tencent.turingfd.sdk.ams.au;

import java.util.Map;

/**
 * Puts a field into the request map and records how long it took since beginTime.
 */
public final class Durian {
    private Durian() {
    }

    public static void putTimed(Map<String, String> map, String key, String value, long beginTime, int timingId) {
        map.put(key, value);
        Timings.record(timingId, System.currentTimeMillis() - beginTime);
    }
}
