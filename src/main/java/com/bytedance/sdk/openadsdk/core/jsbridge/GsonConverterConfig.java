package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.ConverterConfig;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The converter an ad page's bridge takes call arguments and results through (Gson).
 */
public class GsonConverterConfig implements ConverterConfig {
    private final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Override
    public <T> String toJson(T value) {
        return gson.toJson(value);
    }
}
