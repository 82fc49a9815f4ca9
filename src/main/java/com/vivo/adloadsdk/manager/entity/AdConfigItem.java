/*
 * Holds one configuration record: a priority, a retry count, a url, an md5 string and an optional
 * integer id list. The JSON constructor fills it from a JSONObject and is used when AdDownloadInfo
 * parses a nested object, while AdConfigItemCodec uses the no-arg constructor and sets the fields
 * itself.
 */
package com.vivo.adloadsdk.manager.entity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.loader.ComponentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件配置项实体类
 */
public class AdConfigItem extends ComponentInfo {
    public int priority;
    public int retryCount;
    public String url;
    public String md5;
    public List<Integer> ids;

    public AdConfigItem() {}

    public AdConfigItem(JSONObject json) {
        // optInt turns a missing or non-numeric priority or retry count into 0, and optString
        // gives url and md5 a fixed default string.
        priority = json.optInt(decrypt_string.decrypt(new int[]{61281,17,13,20,6,8,15,50,23}), 0);
        retryCount = json.optInt(decrypt_string.decrypt(new int[]{32255,143,147,138,152,150,145,190,143,150,169,154,141,140,150,144,145}), 0);
        url = json.optString(decrypt_string.decrypt(new int[]{2229,192,199,217}), decrypt_string.decrypt(new int[]{46967}));
        md5 = json.optString(decrypt_string.decrypt(new int[]{54863,34,43,122}), decrypt_string.decrypt(new int[]{46967}));
        JSONArray jsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{60200,73,88,88,68,81,102,77,92,124,81,88,77}));

        // ids is created only when the array key is present, so otherwise it stays null, unlike
        // AdConfigItemCodec.parseItem, which always sets a list; non-numeric elements become 0
        // through optInt.
        if (jsonArray != null) {
            ids = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ids.add(jsonArray.optInt(i));
            }
        }
    }
}
