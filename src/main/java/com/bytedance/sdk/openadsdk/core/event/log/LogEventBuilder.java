package com.bytedance.sdk.openadsdk.core.event.log;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.log.LogDataProvider;
import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

/**
 * A stats log of the SDK: its type (the event label), the ad's tag, request id and extra; send
 * lets the provider fill the data and queues it with the SDK's events.
 */
public class LogEventBuilder {
    private String type;
    private String tag;
    private String requestId;
    private String extra;

    public LogEventBuilder type(String type) {
        this.type = type;
        return this;
    }

    public LogEventBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public LogEventBuilder requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public LogEventBuilder extra(String extra) {
        this.extra = extra;
        return this;
    }

    public void send(LogDataProvider provider) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("rit", tag);
            json.put("req_id", requestId);
            json.put("ad_extra_data", extra);
            if (provider != null) {
                provider.onBuild(json);
            }
        } catch (Exception e) {
            Logger2.error("LogEventBuilder", "log not built", e);
            return;
        }
        AdEventReporter.reportEvent((AdModel) null, tag, type, json);
    }
}
