package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.component.x.model.item.JsonLoader;

import org.json.JSONObject;

import java.util.UUID;

/**
 * One ad event as EventService.logEvent queues it: a unique id, the event tag and the event JSON,
 * loaded into the cache item when it is written.
 */
public class AdEvent implements JsonLoader {
    private final String id = UUID.randomUUID().toString();
    private final String tag;
    private final JSONObject json;
    private final boolean highPriority;

    public AdEvent(String tag, JSONObject json, boolean highPriority) {
        this.tag = tag;
        this.json = json;
        this.highPriority = highPriority;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    @Override
    public JSONObject load(String key) {
        return json;
    }
}
