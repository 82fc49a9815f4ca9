package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * The dialog templates DynamicAdLoader.loadFirstAd asks for by content type (1 in a window, 2 full
 * screen): the ids to try first and then as fallback, and the built-in template text of an id used
 * when the id's template file is missing. This build knows no dialog template id and ships no
 * built-in template (as StandardDefaultConfigs ships no defaults): the ids are empty, so no file
 * matches, and AdDialog takes its no-content path (show reports the failure).
 */
public class FallbackConfig {

    /** The built-in template's JSON: none ships, so null. */
    public static String getTemplate(String templateId) {
        return null;
    }

    public static String getPrimaryId(AdInfo2 adInfo, int contentType) {
        return "";
    }

    public static String getFallbackId(AdInfo2 adInfo, int contentType) {
        return "";
    }
}
