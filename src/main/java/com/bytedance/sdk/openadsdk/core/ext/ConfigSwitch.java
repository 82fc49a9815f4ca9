package com.bytedance.sdk.openadsdk.core.ext;

import com.bytedance.sdk.component.x.model.item.JsonCacheItem;

/**
 * A service told of every event EventService queues (found through AutoService).
 */
public interface ConfigSwitch {
    void onEvent(String eventKey, JsonCacheItem item);

    /** Whether the service wants events counted at all; on unless it says otherwise. */
    default boolean isEnabled() {
        return true;
    }
}
