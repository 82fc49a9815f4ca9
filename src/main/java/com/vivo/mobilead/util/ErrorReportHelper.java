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
}
