package com.bytedance.sdk.component.thread;

/**
 * A Runnable that carries a name, used as the worker thread's name while it runs.
 */
public abstract class NamedTask implements Runnable {

    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
