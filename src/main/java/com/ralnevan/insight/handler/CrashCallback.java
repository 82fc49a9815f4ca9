package com.ralnevan.insight.handler;

/** What CrashHandler hands a Java crash to once its file is written. */
public interface CrashCallback {
    void onCrash(long crashTime, Thread thread, Throwable throwable, String crashDirName, String uuid, boolean ignored);
}
