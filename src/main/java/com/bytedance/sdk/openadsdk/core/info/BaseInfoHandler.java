package com.bytedance.sdk.openadsdk.core.info;

import android.content.Context;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.api.bridge.value.builder.ResultBuilder;

import org.json.JSONObject;

/**
 * A device-info collector kept in its own key-value store (named by getCacheKey): initialize runs
 * one collection when the handler is enabled, keeps the collected JSON under the store's name and
 * tells the handler's CounterHandler side how it went (type 1; values key 0 holds the JSON).
 */
public abstract class BaseInfoHandler {
    public static final int TYPE_COLLECTED = 1;

    public abstract JSONObject buildExtraJson(Context context);

    public abstract boolean isEnabled();

    public abstract String getCacheKey();

    public abstract String getValue(String type);

    public abstract void putValue(String type, String value);

    public void initialize(Context context) {
        if (context == null || !isEnabled()) {
            return;
        }
        JSONObject info = buildExtraJson(context);
        if (info != null) {
            putValue(getCacheKey(), info.toString());
        }
        if (this instanceof CounterHandler) {
            ReportEvent event = new ReportEvent(ResultBuilder.create().success(info != null)
                    .values(BridgeParams.create().add(0, info).build()).build());
            ((CounterHandler) this).onCallback(TYPE_COLLECTED, event);
        }
    }
}
