/*
 * Sends ad lifecycle reports to ReportManager, each under its own fixed event id, with a result
 * code that depends on whether an ad object was passed. setCurrentAd must run before
 * reportClickFlag for a click to also produce a timing report, because that report reads the start
 * time and ad held in the two static fields.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.AdRequest;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

public class AdReportUtil {
    /**
     * Ad from the last setCurrentAd call; reportClickFlag compares its ad id with the clicked ad's
     * id.
     */
    private static AdInfo2 currentAd;
    /**
     * Start time from the last setCurrentAd call; while it is 0 the click timing report is
     * skipped.
     */
    private static long adStartTime;

    /**
     * Maps a missing ad to 0 and any present ad to -1; every report method below passes this value
     * on.
     */
    private static int resultCode(AdInfo2 adInfo2)
    {
        return adInfo2 == null? 0 : -1;
    }

    /**
     * Reports the event with the time from start to now, e.g. start 1000 and now 4500 gives 3500.
     * It then merges the caller's params and a second set that holds cl and tl under two fixed
     * keys.
     */
    public static void reportTimedEvent(int event, long start, ReportParams reportParams, String cl, String tl) {
        IntParamBuilder paramBuilder = new IntParamBuilder(event).setLongParam(System.currentTimeMillis() - start);
        paramBuilder.putParams(reportParams);
        ReportParams2 reportParams2 = new ReportParams2()
                .put(decrypt_string.decrypt(new int[]{45383, 50, 53, 43}), cl)
                .put(decrypt_string.decrypt(new int[]{26730, 7, 25, 13}), tl);
        paramBuilder.putParams(reportParams2);
        ReportManager.report(paramBuilder);
    }

    public static void setCurrentAd(AdRequest adRequest) {
        // A null request leaves the previous ad and start time in place.
        if (adRequest == null) return;
        adStartTime = adRequest.startTime;
        currentAd = adRequest.adInfo;
    }

    public static void reportWithCode(ReportParams params, int errorCode, ReportParams2 reportParams2, AdInfo2 adInfo2)
    {
        ReportManager.report(1403008, params, resultCode(adInfo2), errorCode, reportParams2);
    }

    public static void reportLoadFlag(ReportParams params, AdInfo2 adInfo2) {
        ReportManager.report(1403013, params, resultCode(adInfo2));
    }

    public static void reportWithCount(ReportParams params, AdInfo2 adInfo2, int count)
    {
        ReportManager.report(1403009, params, resultCode(adInfo2), count, null);
    }

    public static void reportShowFlag(ReportParams params, AdInfo2 adInfo2)
    {
        ReportManager.report(1403012, params, resultCode(adInfo2));
    }


    public static void reportRequestFlag(ReportParams params, AdInfo2 adInfo2)
    {
        ReportManager.report(1403006, params, resultCode(adInfo2));
    }


    public static void reportClickFlag(ReportParams params, AdInfo2 adInfo2)
    {
        int resultCode = resultCode(adInfo2);
        ReportManager.report(1403007, params, resultCode);

        // 间隔时间
        if (adStartTime == 0 || currentAd == null || adInfo2 == null || !TextUtils.equals(currentAd.getAdId(), adInfo2.getAdId())) {
            return;
        }
        // Reached only when a start time was recorded and the clicked ad has the same id as the ad
        // from setCurrentAd; TextUtils.equals treats two null ids as equal.
        IntParamBuilder paramBuilder = new IntParamBuilder(2040006);
        paramBuilder.putParams(params);
        // Difference between now and the start time that setCurrentAd recorded, sent alongside the
        // same result code as the click report.
        paramBuilder.setLongParam(System.currentTimeMillis() - adStartTime);
        paramBuilder.setIntParam(resultCode);
        ReportManager.report(paramBuilder);

    }

    public static void reportErrorFlag(ReportParams params, AdInfo2 adInfo2)
    {
        ReportManager.report(1403010, params, resultCode(adInfo2));
    }
}
