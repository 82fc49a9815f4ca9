package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * An ad unit's configuration from the server. Its candidate ids, when given, name the sources
 * that may serve it.
 */
public class AdUnitConfig {

    private final JSONObject config;
    private final SdkCore sdk;

    public AdUnitConfig(JSONObject config, SdkCore sdk) {
        this.config = config != null ? config : new JSONObject();
        this.sdk = sdk;
    }

    public String getAdUnitId() {
        return JsonUtils.getString(config, "id", null);
    }

    public List<String> getCandidateIds() {
        List<String> ids = JsonUtils.getStringList(config, "candidate_ids", null);
        return ids != null ? ids : Collections.<String>emptyList();
    }
}
