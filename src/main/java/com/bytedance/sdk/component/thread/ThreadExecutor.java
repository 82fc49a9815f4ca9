package com.bytedance.sdk.component.thread;

/**
 * Runs named tasks on the shared pool.
 */
public class ThreadExecutor {

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
