package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the union SDK. Debug output is on for debuggable apps (setLog). The prefix tells which
 * side wrote the line (the SDK itself, or the SDK talking to the service app).
 */
public class LOG {
    public enum LopPrefix {
        SDK,
        SDKTOAPK
    }

    public static boolean DEBUG = false;
    public static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    private static LopPrefix prefix = LopPrefix.SDK;

    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix;
    }

    public static void setLog(Context context) {
        if (context != null && context.getApplicationInfo() != null) {
            DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    private static String tag(String tag) {
        return prefix.name() + "-" + tag;
    }

    public static String formatLog(String level, String tag, String msg, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(sDateFormat.format(new Date())).append(' ').append(level).append('/').append(tag).append(": ").append(msg);
        if (throwable != null) {
            sb.append('\n').append(Log.getStackTraceString(throwable));
        }
        return sb.append('\n').toString();
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag(tag), msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag(tag), msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
    }
}
