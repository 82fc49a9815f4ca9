package com.bytedance.sdk.openadsdk.core.plugin;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The preload query VideoLoader sends to the plugin, and the reply written back into the params.
 */
public class PreloadRequestBuilder {

    public JSONObject build(VideoParams params) {
        JSONObject request = new JSONObject();
        try {
            request.put("url", params.getUrl());
            request.put("cache_key", params.getCacheKey());
            request.put("cache_type", params.getCacheType());
            request.put("preload_size", params.getPreloadSize());
            request.put("total_size", params.getTotalSize());
        } catch (JSONException ignored) {
        }
        return request;
    }

    /** Copies the plugin's reply into the params' extra JSON, so it travels with the request. */
    public static void applyResponse(VideoParams params, JSONObject response, int code, int subCode) {
        JSONObject extra = params.getExtraJson();
        if (extra == null || response == null) {
            return;
        }
        try {
            Iterator<String> keys = response.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, response.opt(key));
            }
        } catch (JSONException ignored) {
        }
    }
}
