package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

import java.util.HashMap;

/**
 * Click monitoring of an ad: where the click came from and its press/release positions
 * (-999 when unknown).
 */
public class MonitorUtil {

    public static void reportClick(AdData adData, int source, int downX, int downY, int upX, int upY,
                                   int rawDownX, int rawDownY, int rawUpX, int rawUpY, String adToken,
                                   int sceneType, String extra) {
        HashMap<String, String> params = new HashMap<>();
        if (adData != null) {
            params.put("adId", String.valueOf(adData.getAdId()));
        }
        params.put("source", String.valueOf(source));
        params.put("down", downX + "," + downY + "," + rawDownX + "," + rawDownY);
        params.put("up", upX + "," + upY + "," + rawUpX + "," + rawUpY);
        params.put("token", String.valueOf(adToken));
        params.put("sceneType", String.valueOf(sceneType));
        params.put("extra", String.valueOf(extra));
        ReportUtil.reportEvent("monitor_click", params);
    }
}
