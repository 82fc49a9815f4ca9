/*
 * Holds a start time, an end time and a name read from JSON, with both times defaulting to 0. A
 * static helper builds lists of these items from a JSON array.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeRangeItem implements Serializable {
    private int startTime;
    private int endTime;
    private String name;

    public TimeRangeItem(JSONObject json) {
        this.startTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48982, 37, 53, 51, 56, 51, 2, 47, 38, 51}), json, 0);
        this.endTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54364, 40, 61, 46, 59, 57, 40, 29, 46, 57, 61}), json, 0);
        this.name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{5534, 252, 234, 240, 202, 251, 230, 234}), json);
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so callers must check for null.
     * Otherwise each element that getJSONObject accepts becomes one item and each one that throws
     * is skipped. For example, three elements with a number in the middle give two items, and if
     * every element fails the result is an empty list.
     */
    public static List<TimeRangeItem> parseList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        ArrayList items = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                items.add(new TimeRangeItem(array.getJSONObject(i)));
            } catch (Throwable unused) {
            }
        }
        return items;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public String getName() {
        return this.name;
    }
}
