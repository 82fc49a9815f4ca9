package com.qq.e.dl.node;

import com.qq.e.dl.view.container.ViewEventListener;

/**
 * A top-level template view that reports its view events (NodeBuilder gives it a listener).
 */
public interface ActivityTracker {
    void setListener(ViewEventListener listener);
}
