package com.bytedance.sdk.component.task;

import java.util.concurrent.Callable;

import com.bytedance.sdk.component.thread.PriorityFutureTask;

/**
 * A callable wrapped as a runnable future with a priority and a task kind.
 */
public class DrawRunnable<V> extends PriorityFutureTask<V> {

    public DrawRunnable(Callable<V> callable, int priority, int type) {
        super(callable, priority, type);
    }
}
