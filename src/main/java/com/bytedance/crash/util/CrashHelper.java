package com.bytedance.crash.util;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Stack and thread text for crash reports.
 */
public class CrashHelper {

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String getMessage(Throwable throwable) {
        return getStackTrace(throwable);
    }

    public static String formatStackTrace(StackTraceElement[] frames) {
        StringBuilder sb = new StringBuilder();
        if (frames != null) {
            for (StackTraceElement frame : frames) {
                sb.append("\tat ").append(frame).append('\n');
            }
        }
        return sb.toString();
    }

    /** True when the throwable or one of its causes is an ANR marker (named after ANR). */
    public static boolean isAnr(Throwable throwable) {
        Throwable t = throwable;
        int depth = 0;
        while (t != null && depth++ < 20) {
            if (t.getClass().getSimpleName().toLowerCase().contains("anr")) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    /** Stacks of every live thread except the named crashing one, plus the main thread's. */
    public static JSONObject getThreadInfo(String crashThreadName) {
        JSONObject out = new JSONObject();
        try {
            JSONArray threads = new JSONArray();
            Thread main = Looper.getMainLooper().getThread();
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                if (crashThreadName != null && crashThreadName.equals(t.getName()) && t != main) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("thread_name", t.getName());
                item.put("thread_stack", formatStackTrace(e.getValue()));
                threads.put(item);
            }
            out.put("thread_all_count", threads.length());
            out.put("thread_stacks", threads);
        } catch (Throwable ignored) {
        }
        return out;
    }
}
