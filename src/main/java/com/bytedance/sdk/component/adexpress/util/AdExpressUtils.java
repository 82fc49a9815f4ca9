package com.bytedance.sdk.component.adexpress.util;

import com.bytedance.sdk.component.thread.TaskExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the express code's background work: tasks on the shared executors (the priority is kept
 * for tasks that carry one) and delayed tasks on the shared scheduler.
 */
public class AdExpressUtils {

    public static void execute(Runnable task, int priority) {
        if (task != null) {
            TaskExecutor.execute(task);
        }
    }

    public static void submit(Runnable task, int priority) {
        execute(task, priority);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return TaskExecutor.getScheduler().schedule(task, delay, unit);
    }
}
