package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxAdFormat;

import org.json.JSONObject;

/**
 * A server-sent object read by field: an id, a name, a format and any other field by key.
 */
public class AdBase {

    protected final JSONObject jsonObject;
    protected final SdkCore sdk;

    public AdBase(JSONObject jsonObject, SdkCore sdk) {
        this.jsonObject = jsonObject != null ? jsonObject : new JSONObject();
        this.sdk = sdk;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getFieldValue(String key) {
        return JsonUtils.getString(jsonObject, key, null);
    }

    public String getId() {
        return getFieldValue("id");
    }

    public String getName() {
        return getFieldValue("name");
    }

    public MaxAdFormat getFormat() {
        return MaxAdFormat.formatFromString(getFieldValue("format"));
    }

    public String getNetworkName() {
        return getFieldValue("network_name");
    }

    public String getCreativeId() {
        return getFieldValue("creative_id");
    }

    /** The object as the server sent it. */
    public String getResponseString() {
        return jsonObject.toString();
    }
}
