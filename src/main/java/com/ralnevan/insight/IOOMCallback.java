package com.ralnevan.insight;

/** Host callback told about an out-of-memory crash. */
public interface IOOMCallback {
    void onCrash(CrashType type, Throwable throwable, Thread thread, long time);
}
