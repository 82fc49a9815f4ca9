/*
 * Reads a label and a value string once from JSON under decoded keys. Both fields are public, so
 * callers can change them after parsing.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LabelValue implements Serializable {
    public String label;
    public String value;

    public LabelValue(JSONObject json) {
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{46999, 248, 229, 254, 240, 254, 249, 222, 243}), json);
        this.value = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{30500, 84, 69, 80, 76}), json);
    }
}
