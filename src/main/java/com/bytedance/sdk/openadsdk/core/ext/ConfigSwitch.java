package com.bytedance.sdk.openadsdk.core.ext;

import com.bytedance.sdk.component.x.model.item.JsonCacheItem;

/**
 * A service told of every event EventService queues (found through AutoService).
 */
public interface ConfigSwitch {
    void onEvent(String eventKey, JsonCacheItem item);
}
