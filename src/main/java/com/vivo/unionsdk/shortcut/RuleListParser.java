/*
 * Turns a parsed JSON response into a ResponseData whose data is a list of RuleItem objects, one
 * for each object in the response's rule array, with the top-level status code copied alongside.
 * Each rule's fields are read through JsonParser under fixed keys and stored with the RuleItem
 * setters, and the list keeps the array's order.
 */
package com.vivo.unionsdk.shortcut;

import com.common.decrypt_string;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleListParser extends DataParser {
    @Override
    protected ResponseData parseData(JSONObject json) {
        // The list is created before the array is read, so an absent or empty array still gives a
        // non-null, empty data list.
        List<RuleItem> rules = new ArrayList<>();
        JSONArray ruleArray = JsonParser.getJSONArray(json, decrypt_string.decrypt(new int[]{22111, 59, 62, 43, 62}));
        if (ruleArray != null && ruleArray.length() > 0) {
            for (int i = 0; i < ruleArray.length(); i++) {
                // optJSONObject returns null for an element that is not a JSON object, so such an
                // element is skipped rather than turned into a blank rule.
                JSONObject ruleJson = ruleArray.optJSONObject(i);
                if (ruleJson != null) {
                    RuleItem rule = new RuleItem();
                    rule.setId(JsonParser.getLong(ruleJson, decrypt_string.decrypt(new int[]{10624, 233, 228})));
                    rule.setType(JsonParser.getInt(ruleJson, decrypt_string.decrypt(new int[]{55859, 71, 74, 67, 86})));
                    rule.setName(JsonParser.getString(ruleJson, decrypt_string.decrypt(new int[]{42556, 81, 89, 82, 73, 114, 93, 81, 89})));
                    rule.setIconUrl(JsonParser.getString(ruleJson, decrypt_string.decrypt(new int[]{38720, 45, 37, 46, 53, 9, 35, 47, 46})));
                    rule.setPriority(JsonParser.getInt(ruleJson, decrypt_string.decrypt(new int[]{3576, 139, 144, 151, 143, 168, 138, 145, 151, 138, 145, 140, 129})));
                    rule.setLinkUrl(JsonParser.getString(ruleJson, decrypt_string.decrypt(new int[]{19380, 216, 221, 218, 223, 245, 208, 208, 198})));
                    rule.setVersionRange(JsonParser.getString(ruleJson, decrypt_string.decrypt(new int[]{59790, 233, 239, 227, 235, 205, 235, 224, 250, 235, 252, 216, 235, 252, 253, 231, 225, 224, 220, 239, 224, 233, 235})));
                    rule.setExcludedVersions(JsonParser.getString(ruleJson, decrypt_string.decrypt(new int[]{13612, 75, 77, 65, 73, 111, 73, 66, 88, 73, 94, 122, 73, 94, 95, 69, 67, 66, 105, 84, 79, 64, 89, 72, 73})));
                    // The start and end times are later compared with System.currentTimeMillis in
                    // ShortcutGate.isNowWithin, so they are read as longs.
                    rule.setStartTime(JsonParser.getLong(ruleJson, decrypt_string.decrypt(new int[]{50864, 213, 214, 214, 213, 211, 196, 217, 198, 213, 241, 214, 196, 213, 194})));
                    rule.setEndTime(JsonParser.getLong(ruleJson, decrypt_string.decrypt(new int[]{3870, 123, 120, 120, 123, 125, 106, 119, 104, 123, 92, 123, 120, 113, 108, 123})));
                    rules.add(rule);
                }
            }
        }
        ResponseData response = new ResponseData();
        // The code comes from the top-level object, not from any rule, and it is set even when no
        // rules were found.
        response.setCode(JsonParser.getInt(json, decrypt_string.decrypt(new int[]{62193, 146, 158, 149, 148})));
        response.setData(rules);
        return response;
    }
}
