package com.bytedance.sdk.component.adexpress.executor;

/**
 * Runs the render work of the dynamic templates off the calling thread, on the components' shared
 * executor.
 */
public class TaskExecutor {

    /**
     * The priority is carried for the callers; the shared executor runs tasks in order.
     */
    public static void execute(Runnable task, int priority) {
        com.bytedance.sdk.component.thread.TaskExecutor.execute(task);
    }
}
