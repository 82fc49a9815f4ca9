package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Channel;

/**
 * The DialogStateCallback ComponentRegistry creates (the interface's name plus the hidden suffix,
 * as the hidden-string stand-in gives it).
 */
public class DialogStateCallback38086_143_171_182_170 implements DialogStateCallback {
    private final Channel<Integer> onShow = new Channel<>();
    private final Channel<Integer> onDismiss = new Channel<>();

    @Override
    public Channel<Integer> onShow() {
        return onShow;
    }

    @Override
    public Channel<Integer> onDismiss() {
        return onDismiss;
    }
}
