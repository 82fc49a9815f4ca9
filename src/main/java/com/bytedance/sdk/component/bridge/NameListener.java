package com.bytedance.sdk.component.bridge;

/**
 * Told of every method name added to a manager.
 */
interface NameListener {

    void onNameAdded(String name);
}
