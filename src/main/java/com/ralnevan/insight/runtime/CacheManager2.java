package com.ralnevan.insight.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Upload-pass cache of the start times recorded per process: the first ask for a pid records the
 * given start, later asks in the same pass get the recorded one.
 */
public final class CacheManager2 {
    private static final Map<String, Long> recorded = new HashMap<String, Long>();

    public static synchronized String getRecordedTime(long start, String pid) {
        Long time = recorded.get(pid);
        if (time == null) {
            time = start;
            recorded.put(pid, time);
        }
        return String.valueOf(time);
    }

    public static synchronized void reset() {
        recorded.clear();
    }
}
