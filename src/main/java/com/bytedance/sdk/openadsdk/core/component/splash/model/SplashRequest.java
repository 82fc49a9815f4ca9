package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.EventRecord;

import org.json.JSONObject;

/** One splash load: the slot, the host's extra values, the request's event record and load params. */
public class SplashRequest {
    private final AdSlot adSlot;
    private final EventRecord adParams;
    private JSONObject extra;
    private JSONObject loadParams;

    public SplashRequest(AdSlot adSlot, EventRecord adParams) {
        this.adSlot = adSlot;
        this.adParams = adParams != null ? adParams : new EventRecord();
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getCodeId() {
        return adSlot != null ? adSlot.getCodeId() : null;
    }

    public EventRecord getAdParams() {
        return adParams;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public JSONObject getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(JSONObject loadParams) {
        this.loadParams = loadParams;
    }
}
