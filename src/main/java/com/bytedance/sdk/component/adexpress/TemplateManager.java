package com.bytedance.sdk.component.adexpress;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The templates the dynamic views are built from, by name, as the host registers them.
 */
public class TemplateManager {
    private static final ConcurrentHashMap<String, JSONObject> TEMPLATES = new ConcurrentHashMap<>();

    public static void putTemplate(String name, JSONObject template) {
        if (!TextUtils.isEmpty(name) && template != null) {
            TEMPLATES.put(name, template);
        }
    }

    public static JSONObject getTemplate(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return TEMPLATES.get(name);
    }
}
