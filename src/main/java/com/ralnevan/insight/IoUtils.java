package com.ralnevan.insight;

import android.text.TextUtils;
import android.util.Log;

import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

/**
 * Small I/O helpers plus the SDK's own log file: log lines are buffered and written out by
 * flushPending.
 */
public final class IoUtils {
    private static final String TAG = "insight";
    private static final StringBuilder pending = new StringBuilder();

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    public static void handleException(Exception e) {
        logError(e);
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (ApmConfig.isDebugMode()) {
            Log.i(tag, message);
        }
        synchronized (pending) {
            pending.append(System.currentTimeMillis()).append(' ').append(tag).append(' ').append(message).append('\n');
        }
    }

    public static void debug(String message) {
        if (ApmConfig.isDebugMode()) {
            Log.d(TAG, message);
        }
    }

    public static void debug(Throwable error) {
        if (ApmConfig.isDebugMode()) {
            Log.d(TAG, "debug", error);
        }
    }

    public static void logError(String message) {
        log("error", message);
    }

    public static void logError(Throwable error) {
        log("error", Log.getStackTraceString(error));
    }

    /** The SDK log file in the insight data folder. */
    public static File getLogFile() {
        return new File(StoragePaths.getLogDir(ApmConfig.getContext()), "insight.log");
    }

    /** Appends the buffered log lines to the log file. */
    public static void flushPending() {
        String text;
        synchronized (pending) {
            if (pending.length() == 0 || ApmConfig.getContext() == null) {
                return;
            }
            text = pending.toString();
            pending.setLength(0);
        }
        FileWriter writer = null;
        try {
            File file = getLogFile();
            file.getParentFile().mkdirs();
            writer = new FileWriter(file, true);
            writer.write(text);
        } catch (Throwable e) {
            Log.w(TAG, "log write failed", e);
        } finally {
            closeQuietly(writer);
        }
    }

    public static boolean isFlushed() {
        synchronized (pending) {
            return pending.length() == 0;
        }
    }

    /** Frames worth reporting: non-empty lines. */
    public static JSONArray filterLines(JSONArray frames) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < frames.length(); i++) {
            String line = frames.optString(i);
            if (!TextUtils.isEmpty(line) && !TextUtils.isEmpty(line.trim())) {
                kept.put(line);
            }
        }
        return kept;
    }

    /** True when json has no non-empty array under key. */
    public static boolean isEmptyArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null || array.length() == 0;
    }

    /** Copies every key of from into into (existing keys are replaced). */
    public static void mergeJson(JSONObject into, JSONObject from) {
        if (into == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.opt(key));
            } catch (Throwable ignored) {
            }
        }
    }

    /** Ties the report to its header and type. */
    public static void attach(CrashEntity entity, Header header, CrashType type) {
        entity.put("crash_type", type.name());
        entity.setHeader(header);
    }

    public static void onFileCopied(String path) {
        log("copied " + path);
    }

    public static void onScanFinished() {
        flushPending();
    }
}
