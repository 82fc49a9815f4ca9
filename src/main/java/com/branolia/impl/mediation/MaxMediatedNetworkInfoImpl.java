package com.branolia.impl.mediation;

import com.branolia.mediation.MaxMediatedNetworkInfo;

import org.json.JSONObject;

/**
 * A mediated network's facts, kept as the JSON they were collected in.
 */
public class MaxMediatedNetworkInfoImpl implements MaxMediatedNetworkInfo {

    private final JSONObject json;

    public MaxMediatedNetworkInfoImpl(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
