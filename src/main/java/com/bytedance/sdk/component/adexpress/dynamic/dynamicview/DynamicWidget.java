package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/**
 * Something running on a dynamic view (an animation, a widget) that can be stopped and refreshed.
 */
public interface DynamicWidget {
    void cancel();

    /** Shows the current data again; nothing to do by default. */
    default void refresh() {
    }
}
