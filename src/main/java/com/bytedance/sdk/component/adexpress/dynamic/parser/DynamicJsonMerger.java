/*
 * Picks a template by id and merges it with server data into a new JSON object. mergeJson first
 * folds one named template section into a second: keys from the second override matching keys of
 * the first, the merged object replaces the second section, and the first section is dropped. It
 * then copies the template's other top-level keys and adds one fixed field. Last, it overlays the
 * server's copy of the second section, leaving out one named key.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateData.TemplateItem;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicJsonMerger {

    /**
     * Matches on each item's position field, not on list index, and the first match wins. Null is
     * returned for a null or empty list, for no match, or for a match with no data.
     */
    public JSONObject findTemplateJson(List<TemplateItem> templates, int templateId, JSONObject data) {
        if (templates != null && templates.size() > 0) {
            TemplateItem templateItem = null;
            for (TemplateItem temp: templates) {
                if (temp != null && temp.position == templateId) {
                    templateItem = temp;
                    break;
                }
            }

            if (templateItem == null) {
                return null;
            }
            if (templateItem.data == null) {
                return null;
            }
            return mergeJson(templateItem.data, data);
        }
        return null;
    }

    /**
     * Example: a template {D:{x:1,y:1}, C:{y:2}, k:5}, where D is the key in data and C the key in
     * creativeDataString, becomes {C:{x:1,y:2}, k:5} plus the fixed field. The server's C section
     * is then copied over this C.
     */
    static JSONObject mergeJson(JSONObject templateJson, JSONObject dataObject) {
        String data = decrypt_string.decrypt(new int[]{42367, 28, 10, 12, 11, 16, 18, 60, 16, 18, 15, 16, 17, 26, 17, 11, 59, 26, 25, 30, 10, 19, 11, 41, 30, 19, 10, 26, 12});
        String creativeDataString = decrypt_string.decrypt(new int[]{29509, 51, 36, 41, 48, 32, 54});
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing first section starts as an empty object, so the merge below still yields
            // an object.
            JSONObject serverJson = templateJson.optJSONObject(data);
            if (serverJson == null) {
                serverJson = new JSONObject();
            }
            JSONObject serverJsonNodes = templateJson.optJSONObject(creativeDataString);
            // An empty iterator stands in when the second section is missing, so
            // serverJsonNodes.opt is only reached while serverJsonNodes is non-null.
            Iterator<String> it = serverJsonNodes != null ? serverJsonNodes.keys() : new JSONObject().keys();
            while (it.hasNext()){
                String key = it.next();
                Object value = serverJsonNodes.opt(key);
                // Runs after the first section's keys are already present, so values from the
                // second section override equal keys.
                serverJson.put(key, value);
            }
            // 保证其他的字段可以保存
            Iterator<String> originInfoIt = templateJson.keys();
            while (originInfoIt.hasNext()){
                String key = originInfoIt.next();
                // The first section is dropped here because its keys now live in the merged
                // object.
                if (TextUtils.equals(key, data)) {
                    continue;
                }
                // The merged object is stored only if the template itself has the second section.
                // If it does not, resultCreative below is null and the server overlay is skipped.
                if (TextUtils.equals(key, creativeDataString)) {
                    jsonObject.put(key, serverJson);
                } else {
                    Object value = templateJson.opt(key);
                    jsonObject.put(key, value);
                }
            }


            // Put after the template keys are copied, so it replaces any template value under the
            // same name.
            jsonObject.put(decrypt_string.decrypt(new int[]{38368, 148, 153, 144, 133}), decrypt_string.decrypt(new int[]{56330, 124, 111, 121, 121, 111, 102}));

            // dataObject must be non-null: a null here throws a NullPointerException, which the
            // JSONException handler does not catch.
            JSONObject serverOriginJson = dataObject.optJSONObject(creativeDataString);
            JSONObject resultCreative = jsonObject.optJSONObject(creativeDataString);

            if (serverOriginJson == null || resultCreative == null) {
                return jsonObject;
            }

            Iterator<String> serverInfoIt = serverOriginJson.keys();
            while (serverInfoIt.hasNext()) {
                String key = serverInfoIt.next();
                // One server key is never copied, so the template's value for that key, if it has
                // one, stays in the result.
                if (!decrypt_string.decrypt(new int[]{64186, 217, 214, 211, 217, 209, 251, 200, 223, 219}).equals(key)) {
                    resultCreative.put(key, serverOriginJson.opt(key));
                }
            }
        } catch (JSONException ignored) {

        }
        return jsonObject;
    }
}
