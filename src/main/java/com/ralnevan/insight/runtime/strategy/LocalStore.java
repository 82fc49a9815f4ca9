package com.ralnevan.insight.runtime.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.CrashType;

/** How many reports of each type this install has built. */
public final class LocalStore {
    private final SharedPreferences prefs;

    public LocalStore(Context context) {
        prefs = context.getSharedPreferences("insight_reports", Context.MODE_PRIVATE);
    }

    public void countReport(CrashType type) {
        String key = "count_" + type.name();
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        RuntimeCounters.add();
    }
}
