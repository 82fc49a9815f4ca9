/*
 * Holds a default list of AdRegionList items and a list of AdConfigGroup rules, both parsed from
 * JSON, and chooses between them by screen size. filterItems returns the items of the first rule
 * whose region fits the given display and screen sizes. When no rule applies, it returns the
 * default items.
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

public class GroupInfo implements Serializable {
    private List<AdRegionList> items = new ArrayList<>();
    private List<AdConfigGroup> rules = new ArrayList<>();
    
    public GroupInfo(JSONObject data) {
        String itemKey = decrypt_string.decrypt(new int[]{1963, 217, 194, 216, 192, 249, 206, 200, 223, 216});
        String ruleKey = decrypt_string.decrypt(new int[]{47342, 143, 138, 188, 139, 128, 138, 139, 156, 188, 135, 157,
                133, 188, 139, 141, 154, 157});
        // Any failure during parsing is logged and swallowed. Entries added before the failure are
        // kept, and both lists stay non-null.
        try {
            JSONArray itemsArry = JsonParserUtil.getJSONArray(itemKey, data);
            if (itemsArry != null && itemsArry.length() > 0) {
                for (int i = 0; i < itemsArry.length(); i++) {
                    JSONObject itemObj = itemsArry.optJSONObject(i);
                    if (itemObj != null) {
                        AdRegionList rangeInfo = new AdRegionList(itemObj);
                        items.add(rangeInfo);
                    }
                }
            }
            
            JSONArray rulesArray = JsonParserUtil.getJSONArray(ruleKey, data);
            if (rulesArray != null && rulesArray.length() > 0) {
                for (int i = 0; i < rulesArray.length(); i++) {
                    JSONObject itemObj = rulesArray.optJSONObject(i);
                    if (itemObj != null) {
                        AdConfigGroup rangeInfo = new AdConfigGroup(itemObj);
                        rules.add(rangeInfo);
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{57369, 92, 122, 118, 119, 75, 112, 106, 114, 75, 124, 122, 109,
                    90, 118, 119, 125, 112, 109, 112, 118, 119}), decrypt_string.decrypt(new int[]{47061, 165, 180, 167,
                    166, 176, 245, 176, 167, 167, 186, 167, 239, 245}) + e.getMessage());
        }
    }
    
    public List<AdRegionList> filterItems(int displayWidth, int displayHeight, int screenWidth, int screenHeight) {
        // When the screen is smaller than the display in either dimension, no rule is tried. For
        // example, display 1080x1920 with screen 720x1280 returns the default items at once.
        if (screenWidth < displayWidth || screenHeight < displayHeight) {
            return items;
        }
        if (rules != null && !rules.isEmpty()) {
            // Rules are tried in JSON order and the first match wins. A rule with no region acts
            // as a catch-all: it returns its items at once, so rules after it are never reached. A
            // null rule returns null.
            for (AdConfigGroup configGroup : rules) {
                if (configGroup != null && configGroup.getRegion() != null) {
                    if (configGroup.getRegion().isInside(displayWidth, displayHeight, screenWidth, screenHeight)) {
                        return configGroup.getItems();
                    }
                } else {
                    return configGroup == null ? null : configGroup.getItems();
                }
            }
        }
        return items;
    }
}
