package com.bytedance.crash.handler;

/**
 * Writes the report of a Java crash that CrashHandler caught.
 */
public interface ActivityTracker {
    boolean canHandle(Throwable throwable);

    void handle(long crashTime, Thread thread, Throwable throwable);
}
