package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Channel;

/**
 * The LPCallback ComponentRegistry creates (the interface's name plus the hidden suffix, as the
 * hidden-string stand-in gives it).
 */
public class LPCallback38086_143_171_182_170 implements LPCallback {
    private final Channel<Void> onOpen = new Channel<>();
    private final Channel<Void> onClose = new Channel<>();

    @Override
    public Channel<Void> onOpen() {
        return onOpen;
    }

    @Override
    public Channel<Void> onClose() {
        return onClose;
    }
}
