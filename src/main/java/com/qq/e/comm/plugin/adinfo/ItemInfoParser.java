/*
 * Copies a name and a value string into an ItemInfo, using empty strings for missing keys.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ItemInfoParser {
    static void fillItemInfo(ItemInfo itemInfo, JSONObject jsonObject) {
        itemInfo.name = jsonObject
                .optString(decrypt_string.decrypt(new int[]{43013, 102, 105, 108, 102, 110, 90, 112, 119, 105}));
        itemInfo.value =
                jsonObject.optString(decrypt_string.decrypt(new int[]{17876, 189, 186, 162, 187, 191, 177, 139, 161, 166, 184}));
    }
}
