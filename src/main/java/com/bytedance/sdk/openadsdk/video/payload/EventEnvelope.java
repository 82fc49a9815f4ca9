package com.bytedance.sdk.openadsdk.video.payload;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.ln.payload.JsonPayload;

import org.json.JSONObject;

/**
 * One video event on its way out: the ad, its key (the event tag), the base JSON and the typed
 * payload written into it when the event is sent.
 */
public class EventEnvelope<T extends JsonPayload> {
    private final AdModel adModel;
    private final String adKey;
    private final JSONObject baseJson;
    private final T payload;
    private boolean skipCache;

    public EventEnvelope(AdModel adModel, String adKey, JSONObject baseJson, T payload) {
        this.adModel = adModel;
        this.adKey = adKey;
        this.baseJson = baseJson != null ? baseJson : new JSONObject();
        this.payload = payload;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getAdKey() {
        return adKey;
    }

    public JSONObject getBaseJson() {
        return baseJson;
    }

    public T getPayload() {
        return payload;
    }

    public void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }

    /** The flag set through setSkipCache: the event name filter applies to such events. */
    public boolean isFilterEnabled() {
        return skipCache;
    }
}
