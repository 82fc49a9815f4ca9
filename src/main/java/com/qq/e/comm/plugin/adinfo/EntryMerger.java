/*
 * Lays a JSON object's trace id and report id over an AdInfo2, creating a default entry first when
 * none is given.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;

public class EntryMerger {
    public static AdInfo2 mergeEntry(AdInfo2 entry, JSONObject jsonObject) {
        if (entry == null) {
            // A null entry is replaced by one with the app's package name, the default type and
            // default parameters, so the result is never null.
            entry = new AdInfo2(PluginManager.getInstance().getPluginLoader().getAppContext().getPackageName(), null, null, null, AdType.DEFAULT, null, AdParams2.DEFAULT);
        }
        if (jsonObject == null) {
            return entry;
        }

        String traceId = jsonObject.optString(decrypt_string.decrypt(new int[]{42866, 19, 22, 59, 22}));
        // Only non-empty values overwrite, so a missing or empty key keeps the value the entry
        // already had.
        if (!TextUtils.isEmpty(traceId)) {
            entry.traceId = traceId;
        }
        String reportId = jsonObject.optString(decrypt_string.decrypt(new int[]{56669, 45, 47, 50, 57, 40, 62, 41, 20, 57}));
        if (!TextUtils.isEmpty(reportId)) {
            entry.reportId = reportId;
        }
        return entry;
    }
}
