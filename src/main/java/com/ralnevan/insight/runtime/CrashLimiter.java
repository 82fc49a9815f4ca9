package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caps uploads per report type per day; counts live in preferences and are saved after a pass.
 */
public final class CrashLimiter {
    static final int MAX_PER_DAY = 20;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private final long day = System.currentTimeMillis() / 86400000L;

    public CrashLimiter(Context context) {
        prefs = context.getSharedPreferences("insight_limit", Context.MODE_PRIVATE);
        editor = prefs.edit();
        if (prefs.getLong("day", -1L) != day) {
            editor.clear().putLong("day", day);
        }
    }

    /** Counts one upload of type; false once today's cap is reached. */
    public boolean canUpload(String type) {
        String key = "count_" + type;
        int count = prefs.getLong("day", -1L) == day ? prefs.getInt(key, 0) : 0;
        if (count >= MAX_PER_DAY) {
            return false;
        }
        editor.putInt(key, count + 1).putLong("day", day).commit();
        return true;
    }

    public void save() {
        editor.apply();
    }
}
