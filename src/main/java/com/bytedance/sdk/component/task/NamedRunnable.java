package com.bytedance.sdk.component.task;

/**
 * Runnable that carries a name.
 */
public abstract class NamedRunnable extends com.bytedance.sdk.component.thread.NamedRunnable {

    public NamedRunnable(String name) {
        super(name);
    }
}
