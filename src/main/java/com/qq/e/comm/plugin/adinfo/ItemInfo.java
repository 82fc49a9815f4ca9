/*
 * Holds one name and value pair, filled by ItemInfoParser. It can also turn a JSON array of
 * objects into a list of pairs.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemInfo {
    String name;
    String value;

    public ItemInfo(JSONObject jsonObject) {
        ItemInfoParser.fillItemInfo(this, jsonObject);
    }

    public static List<ItemInfo> parseList(JSONObject jsonObject) {
        JSONArray array =
                jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{30419, 190, 178, 167, 182, 161, 186, 178, 191, 160}));
        // Returns null, not an empty list, when the array is missing or has no elements.
        if (array != null) {
            int len = array.length();
            if (len > 0) {
                List<ItemInfo> infoList = new ArrayList<ItemInfo>(len);
                for (int i = 0 ; i < len ; i += 1) {
                    JSONObject json = array.optJSONObject(i);
                    // optJSONObject gives null for non-object elements, and
                    // JSONObject.NULL.equals(null) is true, so such elements are skipped. The list
                    // can then be shorter than the array.
                    if (!JSONObject.NULL.equals(json)) {
                        infoList.add(new ItemInfo(json));
                    }
                }
                return infoList;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
