/*
 * Builds a touch region and a list of region entries from one JSON object, reading both under keys
 * that decrypt_string.decrypt decodes at run time. The region is built first, before the array is
 * read. The item list starts empty and grows only with array elements that are JSON objects. A
 * failure while reading the array is logged, and any entries added before it stay in the list.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigGroup implements Serializable {
    private TouchRegion region;
    /**
     * Initialised here so that getItems never returns null, even when the array is missing or
     * parsing fails.
     */
    private List<AdRegionList> items = new ArrayList();

    public AdConfigGroup(JSONObject json) {
        JSONObject regionJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{62120, 201, 204, 250, 205, 198, 204, 205, 218, 250, 205, 203, 220}), json);
        this.region = new TouchRegion(regionJson);
        String itemsKey = decrypt_string.decrypt(new int[]{7120, 162, 185, 163, 187, 130, 181, 179, 164, 163});
        try {
            JSONArray itemArray = JsonParserUtil.getJSONArray(itemsKey, json);
            if (itemArray != null && itemArray.length() > 0) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemJson = itemArray.optJSONObject(i);
                    // optJSONObject returns null for an element that is not an object, so such
                    // elements are skipped rather than stored.
                    if (itemJson != null) {
                        this.items.add(new AdRegionList(itemJson));
                    }
                }
            }
        } catch (Throwable th) {
            // This catches Throwable, so an error thrown inside AdRegionList's constructor also
            // ends the loop here, and the entries already added are kept.
            VOpenLog.e(decrypt_string.decrypt(new int[]{10573, 12, 41, 31, 40, 35, 41, 40, 63, 31, 36, 62, 38, 31, 40, 46, 57}), decrypt_string.decrypt(new int[]{54054, 86, 71, 84, 85, 67, 6, 67, 84, 84, 73, 84, 28, 6}) + th.getMessage());
        }
    }

    public TouchRegion getRegion() {
        return this.region;
    }

    public List<AdRegionList> getItems() {
        return this.items;
    }
}
