package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Runs the edge analysis of an ad when something happens to it (the event id is passed on as the
 * config's flags).
 */
public class EdgeAnalytics {
    public static void record(int event, AdInfo2 adInfo) {
        if (adInfo != null) {
            EdgeAnalyticsManager.getInstance().submitTask(EdgeAnalyticsFactory.createConfigFromAdWithObject(adInfo, null, event));
        }
    }

    public static void report(int event, AdData ad) {
        if (ad instanceof AdInfo2) {
            record(event, (AdInfo2) ad);
        }
    }
}
