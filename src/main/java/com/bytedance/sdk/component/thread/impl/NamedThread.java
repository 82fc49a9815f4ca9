package com.bytedance.sdk.component.thread.impl;

/**
 * Thread with a given name.
 */
public class NamedThread extends Thread {

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }
}
