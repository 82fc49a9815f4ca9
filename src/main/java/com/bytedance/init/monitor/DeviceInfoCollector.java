package com.bytedance.init.monitor;

import com.bytedance.init.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the values sent with every report from the host's AppConfig, plus the extra params the
 * host adds later.
 */
public class DeviceInfoCollector {

    public static final String KEY_ENDPOINT = "endpoint";
    public static final String KEY_AID = "aid";
    public static final String KEY_DEVICE_ID = "device_id";

    private final AppConfig config;
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public DeviceInfoCollector(AppConfig config) {
        this.config = config;
    }

    /** The host's query params plus its app id and device id. */
    public Map<String, Object> collectInfo() {
        Map<String, Object> info = new HashMap<>();
        if (config == null) {
            return info;
        }
        Map<String, Object> params = config.getParams();
        if (params != null) {
            info.putAll(params);
        }
        Map<String, Integer> intParams = config.getIntParams();
        if (intParams != null) {
            info.putAll(intParams);
        }
        if (config.getAppId() != null) {
            info.put(KEY_AID, config.getAppId());
        }
        if (config.getDeviceId() != null) {
            info.put(KEY_DEVICE_ID, config.getDeviceId());
        }
        return info;
    }

    /** collectInfo plus the endpoint the reports are posted to. */
    public Map<String, Object> getUrlConfig() {
        Map<String, Object> info = collectInfo();
        if (config != null && config.getEndpoint() != null) {
            info.put(KEY_ENDPOINT, config.getEndpoint());
        }
        return info;
    }

    public Map<String, Object> getHeaders() {
        Map<String, Object> headers = config == null ? null : config.getHeaderParams();
        return headers == null ? new HashMap<String, Object>() : headers;
    }

    /** Extra params added by the host after init. */
    public Map<String, Object> getCache() {
        return cache;
    }

    public void addParams(Map<String, ?> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                cache.put(e.getKey(), e.getValue());
            }
        }
    }
}
