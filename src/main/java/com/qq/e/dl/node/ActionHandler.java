package com.qq.e.dl.node;

import com.qq.e.dl.EventSink;
import com.qq.e.dl.l.swipe.SwipeConfig;

/**
 * Handles what users do on a template's components: a gesture event under one of a component's
 * swipe configs, touches, clicks and gesture progress.
 */
public interface ActionHandler extends EventSink {
    /** True when the event was handled. */
    boolean handleEvent(Component view, SwipeConfig config);

    void onTouch(Component view, SwipeConfig config);

    void onClick(Component view, SwipeConfig config);

    void onProgress(Component view, SwipeConfig config, float value);
}
