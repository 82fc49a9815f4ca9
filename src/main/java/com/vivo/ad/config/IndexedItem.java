/*
 * Extends BaseItem with a sort order, read after the base fields and defaulting to 0 when the key
 * is absent.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class IndexedItem extends BaseItem {
    private int sortOrder;
    
    public IndexedItem(JSONObject data) {
        super(data);
        sortOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33968, 196, 201, 192, 213}), data, 0);
    }
    
    public int getSortOrder() {
        return sortOrder;
    }
}
