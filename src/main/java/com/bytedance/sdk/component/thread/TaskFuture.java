package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;

/**
 * Callable-based future with a priority and a task kind.
 */
public class TaskFuture<V> extends PriorityFutureTask<V> {

    public TaskFuture(Callable<V> callable, int priority, int type) {
        super(callable, priority, type);
    }
}
