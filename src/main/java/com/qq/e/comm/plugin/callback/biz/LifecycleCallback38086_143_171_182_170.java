package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Channel;

/**
 * The LifecycleCallback ComponentRegistry creates (the interface's name plus the hidden suffix, as
 * the hidden-string stand-in gives it).
 */
public class LifecycleCallback38086_143_171_182_170 implements LifecycleCallback {
    private final Channel<State> lifecycleEvent = new Channel<>();

    @Override
    public Channel<State> lifecycleEvent() {
        return lifecycleEvent;
    }
}
