/*
 * Parses a JSON object into one main RangeInfo and a list of further RangeInfo entries, each read
 * from its own key. main stays null when its object is absent. items is never null but may be
 * empty.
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

public class ItemContainer implements Serializable {
    private RangeInfo main;
    private List<RangeInfo> items = new ArrayList<>();
    
    public ItemContainer(JSONObject data) {
        String mainKey = decrypt_string.decrypt(new int[]{4056, 187, 180, 177, 187, 179, 155, 183, 182, 190, 177, 191});
        String itemKey = decrypt_string.decrypt(new int[]{17441, 83, 72, 82, 74, 98, 77, 72, 66, 74, 98, 78, 79, 71,
                72, 70});
        // Any failure is logged and stopped here. Entries parsed before the failure stay, so the
        // list may be only partly read.
        try {
            JSONObject mainObj = JsonParserUtil.getObject(mainKey, data);
            if (mainObj != null) {
                main = new RangeInfo(mainObj);
            }
            
            JSONArray itemsArry = JsonParserUtil.getJSONArray(itemKey, data);
            if (itemsArry != null && itemsArry.length() > 0) {
                for(int i = 0;i < itemsArry.length();i++) {
                    JSONObject itemObj = itemsArry.optJSONObject(i);
                    // Entries in the array that are not objects are skipped, so the list can be
                    // shorter than the array.
                    if (itemObj != null) {
                        RangeInfo rangeInfo = new RangeInfo(itemObj);
                        items.add(rangeInfo);
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{14971, 62, 24, 20, 21, 56, 23, 18, 24, 16, 56, 20, 21, 29, 18,
                    28}), decrypt_string.decrypt(new int[]{30496, 80, 65, 82, 83, 69, 0, 69, 82, 82, 79, 82, 26, 0})
                    + e.getMessage());
        }
    }
    
    public RangeInfo getMain() {
        return main;
    }
    
    public List<RangeInfo> getItems() {
        return items;
    }
}
