/*
 * Reads an array from a response and yields one AdListParser per element. It also has a null-safe
 * check for whether an AdInfo2 has any items.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser {

    public static List<AdListParser> parseList(JSONObject responseObject) {
        List<AdListParser> dypAd = new ArrayList<AdListParser>(4);

        // Returns an empty list, with room for 4, when the array is missing or empty.
        JSONArray array =
                responseObject.optJSONArray(decrypt_string.decrypt(new int[]{30173, 184, 177, 184, 176, 184, 179, 169, 130, 174, 169, 175, 168, 190, 169, 168, 175, 184, 130, 190, 178, 179, 169, 184, 179, 169}));
        if (array != null && array.length() > 0) {
            int len = array.length();
            for (int i = 0 ; i < len ; i += 1) {
                AdListParser adt = new AdListParser();
                // Each element must be a JSON object, because any other value makes this cast
                // throw.
                JSONObject json = (JSONObject) array.opt(i);
                json.optString(decrypt_string.decrypt(new int[]{47997, 30, 18, 19, 9, 24, 19, 9}));
                json.optString(decrypt_string.decrypt(new int[]{35471, 230, 236, 224, 225, 208, 250, 253, 227}));
                dypAd.add(adt);
            }
        }
        return dypAd;
    }

    public static boolean hasItems(AdInfo2 adInfo) {
        // False for a null entry, a null item list or an empty item list.
        return adInfo != null && adInfo.getItemList() != null && adInfo.getItemList().size() > 0;
    }


}
