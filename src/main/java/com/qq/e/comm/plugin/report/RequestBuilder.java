package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.stats.AdListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Builds and sends the log report of an ad's tracking requests.
 */
public class RequestBuilder {
    static final int EVENT_ID = 1323002;

    /** The ad the report is about: placement, creative and SDK version. */
    public static JSONObject build(AdListener ad) {
        JSONObject json = new JSONObject();
        if (ad == null) {
            return json;
        }
        try {
            json.put("placement", ad.getPlacementId());
            json.put("creative", ad.getCreativeId());
            json.put("sdk", ad.getSdkVersion());
        } catch (JSONException e) {
            // Plain string values: put does not fail.
        }
        return json;
    }

    /** Reports the sent urls (count) under the id, with the given values and the ad. */
    public static void send(List<String> urls, String id, AdListener ad, Map<String, Object> values, ReportParams2 extra) {
        ReportParams2 params = extra != null ? extra : new ReportParams2();
        params.put("id", id).put("urls", urls == null ? 0 : urls.size()).put("ad", build(ad));
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        ReportManager.report(EVENT_ID, new ReportParams().setPosId(ad == null ? null : ad.getPlacementId()), null, params);
    }
}
