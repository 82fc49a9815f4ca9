package com.bytedance.adsdk.extract;

import org.json.JSONObject;

/**
 * Turns the first argument into a JSON object: a JSONObject as it is, a String parsed; null
 * otherwise or when the text is not an object.
 */
public class ObjectExtractor implements Extractor {
    @Override
    public Object extract(JSONObject input, Object[] args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        if (args[0] instanceof JSONObject) {
            return args[0];
        }
        try {
            return new JSONObject(String.valueOf(args[0]));
        } catch (Exception e) {
            return null;
        }
    }
}
