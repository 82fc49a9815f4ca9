package com.bytedance.sdk.openadsdk.core.event.builder;

import com.bytedance.sdk.openadsdk.core.event.AdEvent;
import com.bytedance.sdk.openadsdk.core.report.EventService;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;

import org.json.JSONObject;

/**
 * Builds one ad event field by field (ad id, tag, label, extra, log extra) and queues it through
 * EventService; report lets the caller add its own fields first.
 */
public class EventBuilder {
    private String adId;
    private String tag;
    private String label;
    private String extra;
    private String logExtra;

    public EventBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public EventBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EventBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public EventBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public EventBuilder setLogExtra(String logExtra) {
        this.logExtra = logExtra;
        return this;
    }

    /** Builds the event, lets the decorator add its fields (a failure there drops the event) and queues it. */
    public void report(JsonDecorator decorator) {
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", adId);
            json.put("tag", tag);
            json.put("label", label);
            json.put("extra", extra);
            json.put("log_extra", logExtra);
            json.put("timestamp", System.currentTimeMillis());
            if (decorator != null) {
                decorator.decorate(json);
            }
        } catch (Exception e) {
            return;
        }
        EventService.logEvent(new AdEvent(tag, json, false), label);
    }
}
