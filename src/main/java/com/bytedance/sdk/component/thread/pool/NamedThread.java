package com.bytedance.sdk.component.thread.pool;

/**
 * Thread with a given name.
 */
public class NamedThread extends Thread {

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }

    public NamedThread(String name) {
        super(name);
    }
}
