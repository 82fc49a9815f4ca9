package com.qq.e.comm.plugin.registry;

/**
 * An owner of callback listeners: they hold while it lives and stop once it is destroyed.
 */
public interface Lifecycle {
    ViewTracker getTaskQueue();

    boolean isDestroyed();
}
