package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.ApmConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small persistent state: the install uuid and a history of app starts (time and pid), which
 * reports use to tell what ran around a crash.
 */
public final class RuntimeStore {
    private static final RuntimeStore instance = new RuntimeStore();
    private static final int MAX_HISTORY = 20;

    public static RuntimeStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return ApmConfig.getContext().getSharedPreferences("insight_runtime", Context.MODE_PRIVATE);
    }

    public String getStoredUuid() {
        return prefs().getString("uuid", null);
    }

    public void saveUuid(String uuid) {
        prefs().edit().putString("uuid", uuid).apply();
    }

    /** Records this start. */
    public synchronized void recordStart(long time, int pid) {
        JSONArray history = readHistory();
        try {
            history.put(new JSONObject().put("time", time).put("pid", pid));
        } catch (Throwable ignored) {
        }
        JSONArray trimmed = new JSONArray();
        for (int i = Math.max(0, history.length() - MAX_HISTORY); i < history.length(); i++) {
            trimmed.put(history.opt(i));
        }
        prefs().edit().putString("history", trimmed.toString()).apply();
    }

    /** Starts up to the given time, oldest first. */
    public synchronized JSONArray getHistory(long until) {
        JSONArray history = readHistory();
        JSONArray result = new JSONArray();
        for (int i = 0; i < history.length(); i++) {
            JSONObject item = history.optJSONObject(i);
            if (item != null && item.optLong("time") <= until) {
                result.put(item);
            }
        }
        return result;
    }

    private JSONArray readHistory() {
        try {
            return new JSONArray(prefs().getString("history", "[]"));
        } catch (Throwable e) {
            return new JSONArray();
        }
    }
}
