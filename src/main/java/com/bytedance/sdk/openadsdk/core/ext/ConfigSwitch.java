package com.bytedance.sdk.openadsdk.core.ext;

import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.core.plugin.PluginCallback;

import org.json.JSONObject;

/**
 * A service told of every event EventService queues (found through AutoService).
 */
public interface ConfigSwitch {
    void onEvent(String eventKey, JsonCacheItem item);

    /** Whether the service wants events counted at all; on unless it says otherwise. */
    default boolean isEnabled() {
        return true;
    }

    /**
     * Sends a request of the given type to the plugin behind this service; the callback hears its
     * answer. A service with no plugin behind it answers at once, with no event.
     */
    default void invoke(String type, JSONObject request, PluginCallback callback) {
        if (callback != null) {
            callback.answer(-1, null);
        }
    }
}
