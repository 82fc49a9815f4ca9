package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The built-in templates, used when an ad's template file is missing: template text by template
 * id, and the ids to try first and then as fallback for a content type. The built-in set is
 * empty until templates are registered, so the lookups then find nothing.
 */
public class FallbackConfig {
    private static final Map<String, String> TEMPLATES = new ConcurrentHashMap<>();
    private static final Map<Integer, String> PRIMARY_IDS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> FALLBACK_IDS = new ConcurrentHashMap<>();

    public static void register(String templateId, String json) {
        TEMPLATES.put(templateId, json);
    }

    public static void setIds(int contentType, String primaryId, String fallbackId) {
        PRIMARY_IDS.put(contentType, primaryId);
        FALLBACK_IDS.put(contentType, fallbackId);
    }

    /** The built-in template's JSON, or null. */
    public static String getTemplate(String templateId) {
        return templateId == null ? null : TEMPLATES.get(templateId);
    }

    public static String getPrimaryId(AdInfo2 adInfo, int contentType) {
        return PRIMARY_IDS.get(contentType);
    }

    public static String getFallbackId(AdInfo2 adInfo, int contentType) {
        return FALLBACK_IDS.get(contentType);
    }
}
