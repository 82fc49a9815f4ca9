package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

/**
 * One ad among the items of a multi-ad response.
 */
public class AdItem extends AdBase {

    public AdItem(JSONObject jsonObject, SdkCore sdk) {
        super(jsonObject, sdk);
    }

    /** The item read from its JSON; null when there is none. */
    public static AdItem fromJson(JSONObject jsonObject, SdkCore sdk) {
        return jsonObject != null ? new AdItem(jsonObject, sdk) : null;
    }
}
