/*
 * Reads named templates from TemplateManager and merges or extracts parts of them as JSON. Each
 * lookup method returns early, with null or no change, when the template or its nested object is
 * absent. Merges are shallow: values are copied by reference, never deep-cloned, and mergeAll's
 * ordering rule (later objects win) decides precedence in mergeTemplateWith. buildResourceUrl is
 * separate and picks a URL form based on AdContextHolder.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.TemplateManager;
import com.common.decrypt_string;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dynamic JSON utility for template merging
 */
public class DynamicJsonHelper {

    public static void mergeTemplate(String templateName, JSONObject target) {
        JSONObject loaded = TemplateManager.getTemplate(templateName);
        if (loaded == null) {
            return;
        }
        if (target == null) {
            target = new JSONObject();
        }
        JSONObject componentData = loaded.optJSONObject(decrypt_string.decrypt(new int[]{5193, 63, 40, 37, 60, 44, 58}));
        if (componentData == null) {
            return;
        }
        // Only keys the target lacks are added, so the caller's existing values take precedence
        // over the template's.
        copyMissingKeys(componentData, target);
    }

    public static JSONObject mergeTemplateWith(String templateName, JSONObject source, JSONObject target) {
        JSONObject loaded = TemplateManager.getTemplate(templateName);
        if (loaded == null) {
            return null;
        }
        if (source == null) {
            source = new JSONObject();
        }
        // mergeAll lets later arguments win, so source overrides the template object, which
        // overrides target; inputs stay unmodified.
        return mergeAll(target, loaded.optJSONObject(decrypt_string.decrypt(new int[]{52735, 139, 151, 154, 146, 154, 169, 158, 147, 138, 154, 140})), source);
    }

    private static void copyMissingKeys(JSONObject from, JSONObject to) {
        if (to == null) {
            to = new JSONObject();
        }
        if (from == null) {
            return;
        }
        Iterator<String> it = from.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Existing keys are skipped, e.g. from {a:1,b:2} into {a:9} yields {a:9,b:2}.
            if (!to.has(key)) {
                try {
                    to.put(key, from.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a fresh object; null arguments are skipped and a repeated key keeps its last value,
     * e.g. ({a:1},{a:2,b:3}) gives {a:2,b:3}.
     */
    public static JSONObject mergeAll(JSONObject... objects) {
        JSONObject resultObj = new JSONObject();
        for (JSONObject obj : objects) {
            if (obj != null) {
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        resultObj.put(key, obj.opt(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultObj;
    }

    public static String getTemplateString(String templateName) {
        JSONObject loaded = TemplateManager.getTemplate(templateName);
        if (loaded == null) {
            return null;
        }
        JSONObject componentData = loaded.optJSONObject(decrypt_string.decrypt(new int[]{59767, 1, 22, 27, 2, 18, 4}));
        if (componentData == null) {
            return null;
        }
        // optString yields an empty string when the key is absent, so null here only means the
        // template or its nested object was missing.
        return componentData.optString(decrypt_string.decrypt(new int[]{41957, 129, 132, 145, 132}));
    }

    public static String getTemplateField(String templateName, String key) {
        JSONObject loaded = TemplateManager.getTemplate(templateName);
        if (loaded == null) {
            return null;
        }
        JSONObject componentData = loaded.optJSONObject(decrypt_string.decrypt(new int[]{10927, 217, 206, 195, 218, 202, 220}));
        if (componentData == null) {
            return null;
        }
        // Same lookup as getTemplateString but with a caller-chosen key inside the nested object.
        return componentData.optString(key);
    }

    public static JSONObject getFirstTemplateObject(JSONArray array) {
        JSONObject componentData;
        JSONObject cachedTemplate;
        // Only element 0 is examined; the short-circuit order guards each assignment, so an empty
        // array, a non-object first element or a missing nested object all return null.
        if (array == null || array.length() <= 0 || (componentData = array.optJSONObject(0)) == null || (cachedTemplate = componentData.optJSONObject(decrypt_string.decrypt(new int[]{1294, 120, 111, 98, 123, 107, 125}))) == null) {
            return null;
        }
        return cachedTemplate;
    }

    public static String buildResourceUrl(String defaultPath, String cdnUrl) {
        String resolvedPath;
        // defaultPath must be non-null in this branch because indexOf is called on it.
        if (AdContextHolder.isEnabled()) {
            // a name without an extension gets the default suffix appended
            if (defaultPath.indexOf(46) < 0) {
                resolvedPath = defaultPath + decrypt_string.decrypt(new int[]{24210, 188, 226, 252, 245});
            } else {
                resolvedPath = defaultPath;
            }
            // For example, a path without a dot gets the suffix before being joined after cdnUrl
            // and the fixed segment.
            return cdnUrl + decrypt_string.decrypt(new int[]{60858, 201, 206, 219, 206, 211, 217, 149, 211, 215, 219, 221, 223, 201, 149}) + resolvedPath;
        }
        // When disabled, cdnUrl is ignored and the unmodified path is passed on.
        return UrlHelper.prependBaseUrl(defaultPath);
    }
}
