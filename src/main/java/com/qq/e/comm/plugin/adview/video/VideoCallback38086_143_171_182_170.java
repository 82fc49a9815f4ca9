package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.registry.Channel;

/**
 * The VideoCallback ComponentRegistry creates: it loads the interface's name plus a hidden suffix,
 * which is the text the hidden-string stand-in gives for it.
 */
public class VideoCallback38086_143_171_182_170 implements VideoCallback {
    private final Channel<Void> onStart = new Channel<>();
    private final Channel<Long> onProgress = new Channel<>();
    private final Channel<Void> onPause = new Channel<>();
    private final Channel<VideoEvent> onError = new Channel<>();
    private final Channel<Void> onStop = new Channel<>();
    private final Channel<Void> onComplete = new Channel<>();

    @Override
    public Channel<Void> onStart() {
        return onStart;
    }

    @Override
    public Channel<Long> onProgress() {
        return onProgress;
    }

    @Override
    public Channel<Void> onPause() {
        return onPause;
    }

    @Override
    public Channel<VideoEvent> onError() {
        return onError;
    }

    @Override
    public Channel<Void> onStop() {
        return onStop;
    }

    @Override
    public Channel<Void> onComplete() {
        return onComplete;
    }
}
