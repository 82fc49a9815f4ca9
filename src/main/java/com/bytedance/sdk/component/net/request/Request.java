package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.oe.config.ModuleConfig;
import com.bytedance.sdk.component.oe.request.Request2;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request of a config group's item (mode 1 of Request2: the URL is the item's name).
 */
public class Request extends Request2 {

    public Request(ModuleConfig config, JSONObject json, Map<String, Object> params) {
        super(config, json, params);
    }
}
