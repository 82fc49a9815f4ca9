/*
 * Fills an AdItem3 from a JSON object by copying four scalar fields and then parsing a nested
 * config string into a JSONObject. If that string is absent or not valid JSON, a built-in JSON
 * text is parsed instead, and the result is wrapped in a ConfigResult.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ConfigParser {
    static void parse(AdItem3 adItem, JSONObject json) {
        adItem.weight = json.optInt(decrypt_string.decrypt(new int[]{1896, 30, 13, 26}));
        adItem.key = json.optString(decrypt_string.decrypt(new int[]{45129, 32, 45}));
        adItem.url = json.optString(decrypt_string.decrypt(new int[]{38752, 4, 1, 20, 1}));
        adItem.status = json.optInt(decrypt_string.decrypt(new int[]{24052, 155, 134, 157, 145, 154, 128, 149, 128, 157, 155, 154}), 0);
        JSONObject configJson = null;
        String configString = json.optString(decrypt_string.decrypt(new int[]{49772, 8, 31, 0, 51, 28, 30, 3}));
        // optString gives an empty string for a missing key, so a missing field fails this length
        // check and goes to the default. A parse exception also leaves configJson null.
        if (configString != null && configString.length() >= 2) {
            try {
                configJson = new JSONObject(configString);
            } catch (Exception ignored) {
            }
        } else {
            configJson = null;
        }
        // Fall back to the built-in default when the field is missing or not valid JSON
        if (configJson == null) {
            String defaultConfig = decrypt_string.decrypt(new int[]{11990, 173, 171});
            try {
                configJson = new JSONObject(defaultConfig);
            } catch (Exception ignored) {
            }
        }
        // If even the default fails to parse, adItem.config keeps the value it already had.
        if (configJson != null) {
            adItem.config = new ConfigResult(configJson);
        }
    }
}
