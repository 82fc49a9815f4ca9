package com.bytedance.adsdk.extract;

import org.json.JSONObject;

/**
 * Reads a value for a template function call from the ad's input JSON and the call's arguments.
 */
public interface Extractor {
    Object extract(JSONObject input, Object[] args);
}
