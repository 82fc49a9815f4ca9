package com.bytedance.sdk.component.executor;

/**
 * Runs tasks on the shared pool.
 */
public class TaskExecutor {

    public static void execute(Runnable task) {
        com.bytedance.sdk.component.thread.TaskExecutor.execute(task);
    }
}
