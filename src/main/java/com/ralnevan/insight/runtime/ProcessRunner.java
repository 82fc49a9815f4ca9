package com.ralnevan.insight.runtime;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

/**
 * The report switches handed down by the server: which report keys may be sent, and patterns of
 * ANR stacks to ignore. Until a configuration arrives (state 0) everything is allowed but nothing
 * is ready.
 */
public final class ProcessRunner {
    private static final Set<String> blockedKeys = new HashSet<String>();
    private static JSONArray ignorePatterns = new JSONArray();
    private static volatile int state = 0;
    private static volatile boolean enabled = true;

    /** Applies the switches: entries "-key" block a key, "ignore:pattern" add an ANR ignore pattern. */
    public static synchronized void applyConfig(JSONArray config, boolean fromServer) {
        blockedKeys.clear();
        ignorePatterns = new JSONArray();
        if (config != null) {
            for (int i = 0; i < config.length(); i++) {
                String entry = config.optString(i);
                if (entry.startsWith("-")) {
                    blockedKeys.add(entry.substring(1));
                } else if (entry.startsWith("ignore:")) {
                    ignorePatterns.put(entry.substring(7));
                } else if (entry.equals("off")) {
                    enabled = false;
                }
            }
        }
        state = fromServer ? 2 : 1;
    }

    public static synchronized boolean isAllowed(Object key) {
        return enabled && !blockedKeys.contains(String.valueOf(key));
    }

    public static boolean isAllowed() {
        return enabled;
    }

    public static boolean isReadyFor(Object key) {
        return state != 0 && isAllowed(key);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getState() {
        return state;
    }

    public static int getConfigState() {
        return state;
    }

    public static synchronized JSONArray getIgnorePatterns() {
        return ignorePatterns;
    }

    /** 1 when every key is allowed, 0 otherwise. */
    public static int query(String[] keys) {
        for (String key : keys) {
            if (!isAllowed(key)) {
                return 0;
            }
        }
        return 1;
    }
}
