package com.bytedance.sdk.component.thread;

import java.util.concurrent.ExecutorService;

/**
 * Gives the shared pool.
 */
public class ThreadPoolHelper {

    public static ExecutorService getExecutor() {
        return TaskExecutor.getExecutor();
    }
}
