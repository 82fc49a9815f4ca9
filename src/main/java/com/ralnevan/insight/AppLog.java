package com.ralnevan.insight;

import android.util.Log;

import java.io.Closeable;

/**
 * The SDK's own log. Most calls are markers the SDK leaves around its work; they only print in
 * debug mode.
 */
public final class AppLog {
    private static final String TAG = "insight";
    private static final AppLog instance = new AppLog();

    public static AppLog getInstance() {
        return instance;
    }

    public static AppLog get() {
        return instance;
    }

    public static void ensureInit() {
        ApmConfig.isEnabled();
    }

    public static void ensureReady() {
        ApmConfig.isEnabled();
    }

    public static void beginReport() {
        if (ApmConfig.isDebugMode()) {
            Log.d(TAG, "report");
        }
    }

    public static void warn() {
        if (ApmConfig.isDebugMode()) {
            Log.w(TAG, "warning");
        }
    }

    public static void flush() {
        IoUtils.flushPending();
    }

    public static void log(Object message) {
        if (ApmConfig.isDebugMode()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "error", error);
    }

    public static void logWarning(Throwable error) {
        Log.w(TAG, "warning", error);
    }

    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
