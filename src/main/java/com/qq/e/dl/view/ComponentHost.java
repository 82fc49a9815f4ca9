package com.qq.e.dl.view;

import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.node.Component;

/**
 * The view holding a template's components, told by a gesture controller how each registered
 * component's gesture goes.
 */
public interface ComponentHost {
    void showComponent(Component component, SwipeConfig config);

    void updateComponentProgress(Component component, SwipeConfig config, float progress);

    void bindComponent(Component component, SwipeConfig config);

    void refreshComponent(Component component, SwipeConfig config);
}
