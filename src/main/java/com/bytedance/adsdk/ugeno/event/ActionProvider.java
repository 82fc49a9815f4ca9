package com.bytedance.adsdk.ugeno.event;

import java.util.List;

/**
 * Supplies action factories, each under its type key.
 */
public interface ActionProvider {
    List<ActionFactory> provideActions();
}
