/*
 * Reads two string fields from a JSON object once, at construction, and keeps them as final values
 * returned by getPrimary and getSecondary.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsonStringPair {

    private final String primary;
    private final String secondary;

    public JsonStringPair(JSONObject root, SdkCore sdk) {
        // Both the field name and the fallback value are decrypt results. The secondary read below
        // passes null as its fallback instead.
        this.primary = JsonUtils.getString(root, decrypt_string.decrypt(new int[]{19999, 118, 123}), decrypt_string.decrypt(new int[]{14456}));
        this.secondary = JsonUtils.getString(root, decrypt_string.decrypt(new int[]{13918, 46, 44, 55, 61, 59}), null);
    }

    public String getPrimary() {
        return this.primary;
    }

    public String getSecondary() {
        return this.secondary;
    }
}
