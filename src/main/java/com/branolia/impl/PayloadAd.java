/*
 * Wraps an ad's JSON object through AdBase and adds a label read straight from that JSON, plus a
 * getter for an extras map. toString lists the id, name and label.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class PayloadAd extends AdBase {
    private Map extras;

    public PayloadAd(JSONObject object, SdkCore sdkCore) {
        super(object, sdkCore);
    }

    public Map getExtras() {
        return this.extras;
    }

    public String getLabel() {
        // Reads the label from the JSON on every call rather than caching it, passing null as the
        // fallback for JsonUtils.getString.
        return JsonUtils.getString(this.jsonObject, decrypt_string.decrypt(new int[]{29602, 204, 195, 207, 199}), null);
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{55803, 184, 148, 149, 136, 158, 149, 143, 189, 151, 148, 140, 168, 143, 154, 143, 158, 128, 146, 159, 198})).append(getId()).append(decrypt_string.decrypt(new int[]{42268, 48, 60, 104, 101, 108, 121, 33})).append(getName()).append(decrypt_string.decrypt(new int[]{41765, 9, 5, 75, 68, 72, 64, 24})).append(getLabel()).append(decrypt_string.decrypt(new int[]{10615, 10})).toString();
    }
}
