/*
 * Reads a block of extra settings from JSON: an id, name, interval, priority, title and content,
 * plus a raw items array. getItemTexts turns that array into a list of strings by reading one key
 * from each element.
 */
package com.qq.comm.plugin.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraInfo {
    private String name;
    private int configId;
    private JSONArray items;
    private int interval;
    private String title;
    private String content;
    private int priority;

    public int getPriority() {
        return priority;
    }

    public ExtraInfo(JSONObject jo) {
        // A null object leaves configId at 0 and items null. A present object with no id key gives
        // -1.
        if (jo == null) return;
        configId = jo.optInt(decrypt_string.decrypt(new int[]{5768, 250, 237, 252}), -1);
        jo.optString(decrypt_string.decrypt(new int[]{44774, 139, 149, 129}));
        name = jo.optString(decrypt_string.decrypt(new int[]{446, 206, 223, 199, 210, 209, 223, 218}));
        interval = jo.optInt(decrypt_string.decrypt(new int[]{5989, 0, 6, 21, 8}));
        jo.optString(decrypt_string.decrypt(new int[]{21047, 71, 91, 86, 84, 82, 90, 82, 89, 67, 104, 94, 83}));
        priority = jo.optInt(decrypt_string.decrypt(new int[]{34070, 119, 114, 120, 115, 98, 73, 127, 114}));
        title = jo.optString(decrypt_string.decrypt(new int[]{19407, 161, 186, 189, 163}));
        content = jo.optString(decrypt_string.decrypt(new int[]{38837, 217, 192, 199, 217}));
        jo.optString(decrypt_string.decrypt(new int[]{5798, 212, 195, 215, 211, 195, 213, 210, 249, 207, 194}));
        // optJSONArray gives null when the key is missing or is not an array, and getItemTexts
        // allows for that null.
        items = jo.optJSONArray(decrypt_string.decrypt(new int[]{57481, 237, 236, 253, 232, 224, 229, 250}));
    }

    public JSONArray getItems() {
        return items;
    }

    public int getInterval() {
        return interval;
    }

    public List<String> getItemTexts() {
        List<String> result = new ArrayList();
        // Null or empty items give an empty list.
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                // Every element must be a JSON object, since the result of optJSONObject is used
                // without a null check.
                result.add(items.optJSONObject(i).optString(decrypt_string.decrypt(new int[]{23593, 69, 92, 91, 69})));
            }
        }

        return result;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getConfigId() {
        return configId;
    }

    public String getTitle() {
        return title;
    }
}
