/*
 * Builds a template description from a JSON object: a list of positioned JSON items plus name,
 * version and category strings, all filled by the static fromJson.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateData {

    public List<TemplateItem> items;
    public String name;
    public String version;
    public String category;

    public static class TemplateItem {

        public int position;
        public JSONObject data;

    }


    /**
     * Returns null only for null input. The item list is stored as JSON text inside a string field
     * and parsed again, and each item's data is parsed the same way. A JSONException, including
     * one for an absent field's empty text, ends the loop but keeps the items already added, and
     * the other fields are still filled. Non-object elements are skipped, and a missing position
     * gives 0.
     */
    public static TemplateData fromJson(JSONObject jsonData) {
        if (jsonData == null) return null;
        TemplateData data = new TemplateData();
        String arrayText = jsonData.optString(decrypt_string.decrypt(new int[]{35836, 159, 137, 143, 136, 147, 145, 163, 159, 147, 145, 140, 147, 146, 153, 146, 136, 143}));
        List<TemplateItem> itemList = new ArrayList<>();
        try {
            final JSONArray jsonArray = new JSONArray(arrayText);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tmp = jsonArray.optJSONObject(i);
                if (tmp == null) continue;
                TemplateItem item = new TemplateItem();
                item.position = tmp.optInt(decrypt_string.decrypt(new int[]{58469, 12, 1}));
                item.data = new JSONObject(tmp.optString(decrypt_string.decrypt(new int[]{1243, 184, 180, 182, 171, 180, 181, 190, 181, 175, 151, 186, 162, 180, 174, 175})));
                itemList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.items = itemList;
        data.name = jsonData.optString(decrypt_string.decrypt(new int[]{59061, 209, 220, 211, 211, 234, 209, 212, 193, 212}));
        data.version = jsonData.optString(decrypt_string.decrypt(new int[]{65490, 161, 166, 171, 190, 183, 141, 182, 187, 180, 180}));
        data.category = jsonData.optString(decrypt_string.decrypt(new int[]{35497, 221, 200, 206, 246, 205, 192, 207, 207}));
        return data;
    }
}
