package com.bytedance.sdk.openadsdk.core.frequency;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts uses per key and day. A key with no limit set is never limited.
 */
public class DailyLimiter {
    private static final Map<String, Integer> LIMITS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();
    private static volatile int day = currentDay();

    private static int currentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    private static void rollOver() {
        int today = currentDay();
        if (today != day) {
            day = today;
            COUNTS.clear();
        }
    }

    public static boolean isLimitReached(String key) {
        if (key == null) {
            return false;
        }
        rollOver();
        Integer limit = LIMITS.get(key);
        if (limit == null) {
            return false;
        }
        Integer count = COUNTS.get(key);
        return count != null && count >= limit;
    }

    public static void setLimit(String key, int limit) {
        LIMITS.put(key, limit);
    }

    public static void record(String key) {
        rollOver();
        synchronized (COUNTS) {
            Integer count = COUNTS.get(key);
            COUNTS.put(key, count == null ? 1 : count + 1);
        }
    }
}
