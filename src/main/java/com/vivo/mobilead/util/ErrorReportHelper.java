package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

import java.util.HashMap;

/**
 * Error reports of the ad views: the code of what went wrong for an ad, with its detail.
 */
public class ErrorReportHelper {

    public static void report(AdData adData, String code, String detail) {
        HashMap<String, String> params = new HashMap<>();
        if (adData != null) {
            params.put("adId", String.valueOf(adData.getAdId()));
            params.put("posId", String.valueOf(adData.getPosId()));
        }
        params.put("code", String.valueOf(code));
        params.put("detail", String.valueOf(detail));
        ReportUtil.reportEvent("error", params);
    }

    /** The chain of one failed ad (ids, types and versions), in the order the caller gives. */
    public static void reportLinkInfo(String... values) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            params.put("v" + i, String.valueOf(values[i]));
        }
        ReportUtil.reportEvent("link", params);
    }

    /** An error of a loader that has no ad: its position, trace id, code and the three levels. */
    public static void reportError(String positionId, String traceId, String code, String level1, String level2, String level3) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posId", String.valueOf(positionId));
        params.put("traceId", String.valueOf(traceId));
        params.put("code", String.valueOf(code));
        params.put("l1", String.valueOf(level1));
        params.put("l2", String.valueOf(level2));
        params.put("l3", String.valueOf(level3));
        ReportUtil.reportEvent("error", params);
    }
}
