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

    /** The source's own text, which identifies it to the ad server. */
    public String getIdentifier() {
        return response;
    }

    /**
     * What kind of source this is: "json" when the text is a JSON ad unit, else "raw". These two
     * words are this build's own.
     */
    public String getDescription() {
        return toJson() != null ? "json" : "raw";
    }
}
