package com.bytedance.sdk.component.workflow.callback;

import com.bytedance.sdk.component.oe.request.Request2;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sees a request's URL, JSON data and parameters while the request is prepared.
 */
public interface Processor {
    void processUrl(String url, Request2 request);

    void processJson(JSONObject json, Request2 request);

    void processParams(Map<String, Object> params, Request2 request);
}
