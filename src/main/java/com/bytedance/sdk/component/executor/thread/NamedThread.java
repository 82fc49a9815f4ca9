package com.bytedance.sdk.component.executor.thread;

/**
 * Thread with a given name.
 */
public class NamedThread extends Thread {

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }
}
