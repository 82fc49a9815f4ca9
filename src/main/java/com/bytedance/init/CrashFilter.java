package com.bytedance.init;

/**
 * Decides which crashes belong to the host's SDK: filter claims a Java crash, isSdkMainThread
 * tells whether an ANR's main-thread stack runs SDK code.
 */
public interface CrashFilter {
    boolean filter(Throwable throwable, Thread thread);

    boolean isSdkMainThread();

    /** Whether an ANR is reported: it is when the main thread runs SDK code. */
    default boolean shouldReport() {
        return isSdkMainThread();
    }
}
