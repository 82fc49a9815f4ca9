package com.ralnevan.insight;

import org.json.JSONArray;

/** A crash callback that also receives the parsed frames / collected log. */
public interface ExtendedCrashCallback extends ICrashCallback, IOOMCallback {
    void onCrash(CrashType type, String stack, Thread thread, JSONArray frames);

    void onCrashWithInfo(CrashType type, String stack, Thread thread, JSONArray log);

    void onOomWithInfo(CrashType type, Throwable throwable, Thread thread, long time, JSONArray log);
}
