package com.ralnevan.insight.runtime;

/** How long a cached setting stays valid, in milliseconds. */
public final class ConfigIntervals {
    public static long getInterval(String key) {
        return 86400000L;
    }
}
