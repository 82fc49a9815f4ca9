package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.adinfo.ExtraInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the ad's extra info (title, link, tags, cover, description, extra text) from its JSON.
 */
public class ExtraInfoParser {
    /** Never null; absent values stay empty (tags: an empty array). */
    public static ExtraInfo parse(JSONObject data) {
        ExtraInfo info = new ExtraInfo();
        JSONObject json = data == null ? null : data.optJSONObject("extra_info");
        if (json == null) {
            info.tags = new String[0];
            return info;
        }
        info.title = json.optString("title");
        info.url = json.optString("url");
        info.cover = json.optString("cover");
        info.desc = json.optString("desc");
        info.extra = json.optString("extra");
        JSONArray tags = json.optJSONArray("tags");
        info.tags = new String[tags == null ? 0 : tags.length()];
        for (int i = 0; i < info.tags.length; i++) {
            info.tags[i] = tags.optString(i);
        }
        return info;
    }
}
