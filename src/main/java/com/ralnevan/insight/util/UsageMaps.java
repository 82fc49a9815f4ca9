package com.ralnevan.insight.util;

import java.util.Map;

/** Sums of CPU usage maps. */
public final class UsageMaps {
    public static Float aggregate(Map<String, Float> usage) {
        float total = 0f;
        for (Float value : usage.values()) {
            if (value != null) {
                total += value;
            }
        }
        return total;
    }
}
