package com.adlog.sdk.api.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * The ad SDK's log component: levelled lines, structured entries, and its start, stop and flush.
 */
public interface AdLog {

    void start();

    void stop();

    void flush();

    void setLogLevel(int level);

    void setTag(String tag);

    void verbose(String tag, String message);

    void debug(String tag, String message);

    void debugWithThrowable(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void infoWithThrowable(String tag, String message, Throwable throwable);

    void warn(String tag, String message);

    void error(String tag, String message);

    void errorWithThrowable(String tag, Throwable throwable);

    void logJson(Context context, JSONObject json);

    void logWithContext(Context context, String tag, String message);
}
