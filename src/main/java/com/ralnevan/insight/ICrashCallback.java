package com.ralnevan.insight;

/** Host callback told about each crash with its stack text. */
public interface ICrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}
