package com.bytedance.sdk.openadsdk.core.ugeno;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.HashUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ugeno templates by id and version: a fetched template is kept in memory and written next to the
 * files TemplateLoader stores, so a later render of the same id and version needs no request.
 */
public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    private final Map<String, JSONObject> templates = new ConcurrentHashMap<>();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the template's text; text that is not JSON is not kept. */
    public void saveTemplate(String name, String version, String json) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject template = new JSONObject(json);
            String key = key(name, version);
            templates.put(key, template);
            File dir = TemplateLoader.getTemplateDir();
            if (dir != null) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, HashUtils.md5(key)))) {
                    out.write(json.getBytes(Charset.forName("UTF-8")));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** The kept template of that id and version, or null. */
    public JSONObject getTemplate(String id, String version) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String key = key(id, version);
        JSONObject template = templates.get(key);
        if (template == null) {
            File dir = TemplateLoader.getTemplateDir();
            template = dir == null ? null : com.bytedance.sdk.openadsdk.core.ugeno.feed.ReporterManager.readJson(new File(dir, HashUtils.md5(key)));
            if (template != null) {
                templates.put(key, template);
            }
        }
        return template;
    }

    private static String key(String id, String version) {
        return "tpl_" + id + "_" + (version == null ? "" : version);
    }
}
