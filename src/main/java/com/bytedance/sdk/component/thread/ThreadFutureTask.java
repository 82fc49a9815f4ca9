package com.bytedance.sdk.component.thread;

/**
 * Runnable-based future with a priority and a task kind.
 */
public class ThreadFutureTask<V> extends PriorityFutureTask<V> {

    public ThreadFutureTask(Runnable runnable, V result, int priority, int type) {
        super(runnable, result, priority, type);
    }
}
