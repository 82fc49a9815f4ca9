package com.bytedance.sdk.component.threadpool;

/**
 * Settings shared by the thread pools: whether the main pool's core size may grow with its queue,
 * and the most it may grow to.
 */
public class TaskExecutor {

    public static volatile int maxCorePoolSize = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);

    private static volatile boolean dynamicPoolSize = true;

    public static boolean isDynamicPoolSize() {
        return dynamicPoolSize;
    }

    public static void setDynamicPoolSize(boolean dynamic) {
        dynamicPoolSize = dynamic;
    }
}
