package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/**
 * Something running on a dynamic view (an animation) that can be stopped.
 */
public interface DynamicWidget {
    void cancel();
}
