package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

/**
 * A mediated ad's raw response, read as the JSON of its ad unit.
 */
public class AdUnitSource {

    private final String response;
    private final SdkCore sdk;

    public AdUnitSource(String response, SdkCore sdk) {
        this.response = response;
        this.sdk = sdk;
    }

    /** The response as JSON, or null when it is not a JSON object. */
    public JSONObject toJson() {
        if (response == null) return null;
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }
}
