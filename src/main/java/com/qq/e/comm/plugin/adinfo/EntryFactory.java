/*
 * Builds AdInfo2 entries from the current app's package name and a JSON object. It also goes the
 * other way and packs four reporting values from an AdData into a new JSON object.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import org.json.JSONObject;

public class EntryFactory {
    public static AdInfo2 createEntry(String traceId,
                                         String posId,
                                         int pageType,
                                         String sourceKey,
                                         JSONObject jsonObject) {
        // Needs PluginManager to have a plugin loader with an app context. The page type is mapped
        // through AdType.fromValue, and default parameters are used.
        AdInfo2 entry = new AdInfo2(PluginManager.getInstance().getPluginLoader().getAppContext().getPackageName(), posId, null, null, AdType.fromValue(pageType), jsonObject, AdParams2.DEFAULT);
        // traceId and sourceKey come from the arguments and are set even when jsonObject is null.
        entry.traceId = traceId;
        entry.sourceKey = sourceKey;
        // With a null object, the four reporting fields keep whatever AdInfo2 gave them. Otherwise
        // missing keys become 0 or empty strings.
        if (jsonObject != null) {
            entry.adIndex = jsonObject.optInt(decrypt_string.decrypt(new int[]{36181, 37, 39, 58, 49, 32, 54, 33, 33, 44, 37, 48}));
            entry.reportId =
                    jsonObject.optString(decrypt_string.decrypt(new int[]{9000, 88, 90, 71, 76, 93, 75, 92, 65, 76}));
            entry.pageId = jsonObject
                    .optInt(decrypt_string.decrypt(new int[]{23952, 230, 249, 244, 245, 255, 207, 244, 229, 226, 241, 228, 249, 255, 254}));
            entry.pageKey = jsonObject.optString(decrypt_string.decrypt(new int[]{51558, 3, 30, 18, 85}));
        }
        return entry;
    }

    /**
     * Writes index, report id, page id and page key in that order through chained put calls. Each
     * put returns a wrapper for the next, and the last one yields the JSON.
     */
    public static JSONObject buildReportJson(AdData pi) {
        JsonWrapper jsonWrapper = new JsonWrapper();
        int index = pi.getAdIndex();
        JsonWrapper withIndex = jsonWrapper
                .put(decrypt_string.decrypt(new int[]{198, 182, 180, 169, 162, 179, 165, 178, 178, 191, 182, 163}), index);
        String reportId = pi.getReportId();
        JsonWrapper withReportId = withIndex.put(decrypt_string.decrypt(new int[]{9197, 157, 159, 130, 137, 152, 142, 153, 132, 137}), reportId);
        int pageId = pi.getPageId();
        JsonWrapper withPageId = withReportId.put(decrypt_string.decrypt(new int[]{24526, 184, 167, 170, 171, 161, 145, 170, 187, 188, 175, 186, 167, 161, 160}), pageId);
        String pageKey = pi.getPageKey();
        return withPageId.put(decrypt_string.decrypt(new int[]{39417, 156, 129, 141, 202}), pageKey).getJson();
    }
}
