package com.bytedance.sdk.component.task;

/**
 * Named, prioritised background task (same contract as the thread package's).
 */
public abstract class AsyncTask2 extends com.bytedance.sdk.component.thread.AsyncTask2 {

    public AsyncTask2(String name) {
        super(name);
    }

    public AsyncTask2(String name, int priority) {
        super(name, priority);
    }
}
