package com.ralnevan.insight.handler;

/** What CrashHandler hands a Java crash to once its file is written. */
public interface CrashCallback {
    default void onCrash(long crashTime, Thread thread, Throwable throwable, String crashDirName, String uuid, boolean ignored) {
        writeJavaCrash(crashTime, thread, throwable, crashDirName, uuid, ignored);
    }

    /** The Java crash reporter's name for onCrash. */
    default void writeJavaCrash(long crashTime, Thread thread, Throwable throwable, String crashDirName, String uuid, boolean ignored) {
    }
}
