package com.qq.e.dl;

import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.view.ComponentHost;

/**
 * Drives a gesture (shake, twist ...) for the components registered with it.
 */
public interface Controller {
    void register(Component component, SwipeConfig config, ComponentHost host);

    void start();

    void stop();

    void onAttach();
}
