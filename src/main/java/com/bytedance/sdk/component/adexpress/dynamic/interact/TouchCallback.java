package com.bytedance.sdk.component.adexpress.dynamic.interact;

/**
 * Told when a dynamic view's touch listener decides the gesture counts as a click.
 */
public interface TouchCallback {
    void onTrigger();
}
