package com.bytedance.sdk.component.task;

/**
 * Runs tasks on the shared pool.
 */
public class TaskExecutor {

    public static void execute(Runnable task) {
        com.bytedance.sdk.component.thread.TaskExecutor.execute(task);
    }

    public static void submit(Runnable task) {
        com.bytedance.sdk.component.thread.TaskExecutor.execute(task);
    }
}
