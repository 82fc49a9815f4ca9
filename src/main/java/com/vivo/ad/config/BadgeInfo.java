/*
 * Parses a badge from a JSON object into a count and a display text, both set once in the
 * constructor and exposed only through getters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class BadgeInfo {
    private int count;
    private String text;

    public BadgeInfo(JSONObject jsonObject) {
        count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7725, 94, 66, 88, 95, 78, 72, 121, 84, 93, 72}), jsonObject);
        text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{60848, 220, 223, 209, 212, 224, 209, 194, 209, 221}), jsonObject);
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
