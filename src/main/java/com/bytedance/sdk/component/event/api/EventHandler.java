package com.bytedance.sdk.component.event.api;

import com.bytedance.sdk.component.stats.api.CacheItem;

/**
 * Runs an event log: starts and stops its upload, and takes new items.
 */
public interface EventHandler {

    void onLoad();

    void onRelease();

    void onResult(CacheItem item);

    default void handleItem(CacheItem item) {
        onResult(item);
    }

    default void onStart() {
        onLoad();
    }

    default void onUpdate() {
        onRelease();
    }
}
