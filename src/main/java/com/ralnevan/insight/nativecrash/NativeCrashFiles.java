package com.ralnevan.insight.nativecrash;

import org.json.JSONArray;

import java.io.File;

/** Names of the native crash and trace files left on disk. */
public final class NativeCrashFiles {
    public static JSONArray collect(File nativeDir, File traceDir) {
        JSONArray names = new JSONArray();
        add(names, nativeDir);
        add(names, traceDir);
        return names;
    }

    private static void add(JSONArray names, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                names.put(file.getAbsolutePath());
            }
        }
    }
}
