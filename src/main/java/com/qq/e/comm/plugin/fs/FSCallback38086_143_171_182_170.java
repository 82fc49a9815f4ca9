package com.qq.e.comm.plugin.fs;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.registry.Channel;

/**
 * The FSCallback ComponentRegistry creates: it loads the interface's name plus a hidden suffix,
 * which is the text the hidden-string stand-in gives for it.
 */
public class FSCallback38086_143_171_182_170 implements FSCallback {
    private final Channel<ActionEvent> actionEvent = new Channel<>();
    private final Channel<ActionEvent> specialAdEvent = new Channel<>();
    private final Channel<Void> closeEvent = new Channel<>();
    private final Channel<Void> finishEvent = new Channel<>();
    private final Channel<Void> skipEvent = new Channel<>();
    private final Channel<Void> timeUpEvent = new Channel<>();
    private final Channel<Void> resumeEvent = new Channel<>();
    private final Channel<Void> retryEvent = new Channel<>();
    private final Channel<Long> timeUpdateEvent = new Channel<>();
    private final Channel<Float> percentEvent = new Channel<>();
    private final Channel<Void> renderedEvent = new Channel<>();

    @Override
    public Channel<ActionEvent> actionEvent() {
        return actionEvent;
    }

    @Override
    public Channel<ActionEvent> specialAdEvent() {
        return specialAdEvent;
    }

    @Override
    public Channel<Void> closeEvent() {
        return closeEvent;
    }

    @Override
    public Channel<Void> finishEvent() {
        return finishEvent;
    }

    @Override
    public Channel<Void> skipEvent() {
        return skipEvent;
    }

    @Override
    public Channel<Void> timeUpEvent() {
        return timeUpEvent;
    }

    @Override
    public Channel<Void> resumeEvent() {
        return resumeEvent;
    }

    @Override
    public Channel<Void> retryEvent() {
        return retryEvent;
    }

    @Override
    public Channel<Long> timeUpdateEvent() {
        return timeUpdateEvent;
    }

    @Override
    public Channel<Float> percentEvent() {
        return percentEvent;
    }

    @Override
    public Channel<Void> renderedEvent() {
        return renderedEvent;
    }
}
