/*
 * Reads one integer from a JSON object, with 0 when the key is missing or not numeric.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ValueHolder {
    private int value;

    ValueHolder(JSONObject jsonObject) {
        value = jsonObject.optInt(decrypt_string.decrypt(new int[]{25791, 207, 205, 214, 208, 205, 214, 203, 198}));
    }

    public int getValue() {
        return value;
    }
}
