package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

import java.util.HashMap;

/**
 * Track reports a light component's page sends about its ad.
 */
public class TrackReportUtil {

    public static void reportTrack(AdData adData, String trackInfo, String slotId, String report, String extra,
                                   String sourceAppend, String token) {
        HashMap<String, String> params = new HashMap<>();
        if (adData != null) {
            params.put("adId", String.valueOf(adData.getAdId()));
        }
        params.put("trackInfo", String.valueOf(trackInfo));
        params.put("slotId", String.valueOf(slotId));
        params.put("report", String.valueOf(report));
        params.put("extra", String.valueOf(extra));
        params.put("source", String.valueOf(sourceAppend));
        params.put("token", String.valueOf(token));
        ReportUtil.reportEvent("track", params);
    }
}
