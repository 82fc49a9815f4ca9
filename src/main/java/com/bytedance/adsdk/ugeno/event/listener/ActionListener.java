package com.bytedance.adsdk.ugeno.event.listener;

/**
 * Host listener told of a named client event.
 */
public interface ActionListener {
    void onEvent(String name);
}
