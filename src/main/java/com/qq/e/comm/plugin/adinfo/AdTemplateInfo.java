/*
 * Parses template entries from JSON into objects holding a label, a list of type ids and a
 * parallel list of type labels, and looks up the label for a given type id. parseArray walks an
 * array and passes each object entry to parseObject. getLabelByType pairs an id with the label at
 * the same index.
 */
package com.qq.e.comm.plugin.adinfo;

import android.graphics.Point;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTemplateInfo {
    private List<Integer> typeIds;
    private String label;
    private List<String> typeLabels;

    /**
     * Returns null only for a null object; missing keys still produce an instance, with a label of
     * "" from optString.
     */
    public static AdTemplateInfo parseObject(JSONObject json) {
        if (json != null) {
            AdTemplateInfo info = new AdTemplateInfo();
            info.setLabel(json.optString(decrypt_string.decrypt(new int[]{45748, 208, 213, 192, 209})));
            info.setTypeIds(JsonListParser.parseIntegerList(json.optJSONArray(decrypt_string.decrypt(new int[]{1688, 241, 246, 252, 253, 224}))));
            JSONArray pointArray = json.optJSONArray(decrypt_string.decrypt(new int[]{52042, 47, 44, 44, 47, 41, 62, 35, 60, 47, 62, 35, 39, 47}));
            List<Point> points = new ArrayList<>();
            if (pointArray != null && pointArray.length() > 0) {
                int i = 0;
                while (i < pointArray.length()) {
                    JSONObject pointJson = pointArray.optJSONObject(i);
                    if (pointJson != null) {
                        Point point = new Point();
                        point.x = pointJson.optInt(decrypt_string.decrypt(new int[]{38775, 4, 3, 22, 5, 3}));
                        point.y = pointJson.optInt(decrypt_string.decrypt(new int[]{24920, 61, 54, 60}));
                        points.add(point);
                    }
                    i++;
                }
            }
            info.setPoints(points);
            info.setTypeLabels(JsonListParser.parseStringList(json.optJSONArray(decrypt_string.decrypt(new int[]{25051, 168, 190, 169, 173, 190, 169, 132, 191, 186, 175, 186}))));
            return info;
        }
        return null;
    }

    /**
     * Never returns null: a null array gives an empty list. Entries that are not JSON objects are
     * logged and skipped, so the result may be shorter than the array.
     */
    public static List<AdTemplateInfo> parseArray(JSONArray array) {
        List<AdTemplateInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (item instanceof JSONObject) {
                    AdTemplateInfo info = parseObject((JSONObject) item);
                    if (info != null) {
                        list.add(info);
                    }
                } else {
                    Logger2.print(decrypt_string.decrypt(new int[]{55852, 127, 64, 67, 88, 2, 92, 77, 94, 95, 73, 96, 69, 95, 88, 12, 73, 94, 94, 67, 94, 12, 13}));
                }
            }
        }
        return list;
    }

    public String getLabel() {
        return this.label;
    }

    // Falls back to the first label when the type has no matching entry
    public String getLabelByType(Integer type) {
        // For ids [3, 5] and labels ["a", "b"], type 5 gives index 1 and "b", while type 7 gives
        // -1, falls back to index 0 and returns "a". When either list is null the index starts at
        // -1; a null label list then yields null, while a null id list with labels present still
        // returns the first label.
        List<Integer> ids = getTypeIds();
        List<String> labels = getTypeLabels();
        int indexOf = (ids == null || labels == null) ? -1 : ids.indexOf(type);
        // An index past the end of labels, as when ids is longer than labels, also takes the
        // fallback. The indexOf < 0 test comes first, so labels.size() is not called when labels
        // is null.
        if (indexOf < 0 || indexOf >= labels.size()) {
            indexOf = (labels == null || labels.size() <= 0) ? -1 : 0;
        }
        if (indexOf >= 0) {
            return labels.get(indexOf);
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPoints(List<Point> list) {
    }

    public List<Integer> getTypeIds() {
        return this.typeIds;
    }

    public void setTypeIds(List<Integer> typeIds) {
        this.typeIds = typeIds;
    }

    public List<String> getTypeLabels() {
        return this.typeLabels;
    }

    public void setTypeLabels(List<String> typeLabels) {
        this.typeLabels = typeLabels;
    }

    /**
     * Returns the same list as getTypeIds.
     */
    public List<Integer> getTemplateIds() {
        return typeIds;
    }
}
