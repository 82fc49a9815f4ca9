/*
 * Sends ad lifecycle reports (counts, show results, playback events, timing and close) to
 * ReportManager, ErrorReporter or ReportUploader. Every method except reportCount first classifies
 * the ad with getEventType, which maps its runtime class to one of three decoded labels. The
 * methods then compare that label with decoded constants to pick a sink. All methods are static
 * and share no state, and each builds ReportParams from the ad per call.
 */
package com.qq.e.comm.plugin.fs.launch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.InterstitialAdEntry;
import com.qq.e.comm.plugin.adinfo.RewardVideoAd;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.rewardvideo.ReportUploader;
import com.qq.ads.comm.plugin.util.ErrorReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.video.ADEventType;

import java.util.List;

public class EventReporter {

    /**
     * Used only as the log tag for the warning in reportDuration.
     */
    public static final String TAG = "e";

    /**
     * Bypasses classification and always sends fixed event id 1403018 with the pv count.
     */
    public static void reportCount(AdInfo2 ad, int pv) {
        ReportManager.report(1403018, ReportParams.from(ad), pv);
    }

    private static String getEventType(AdInfo2 ad) {
        // The RewardVideoAd test runs first, so an ad matching both types gets the first label;
        // any other ad, including null since instanceof is false for null, gets the third label.
        return (ad instanceof RewardVideoAd)
                ? decrypt_string.decrypt(new int[]{44454, 244, 195, 209, 199, 212, 194})
                : (ad instanceof InterstitialAdEntry)
                ? decrypt_string.decrypt(new int[]{19768, 113, 86, 76, 93, 74, 75, 76, 81, 76, 81, 89, 84})
                : decrypt_string.decrypt(new int[]{14118});
    }

    /**
     * The show result goes through ErrorReporter only when the label differs from this constant;
     * isUseFixFm is passed on unchanged.
     */
    public static void reportFlag(AdInfo2 ad, boolean isUseFixFm) {
        if (!getEventType(ad).equals(decrypt_string.decrypt(new int[]{4204, 62, 9, 27, 13, 30, 8}))) {
            ErrorReporter.reportShowResult(isUseFixFm, ReportParams.from(ad));
        }
    }

    /**
     * The two checks are independent, so one call can send both an upload report and a skip
     * report; resType is narrowed to int, so values outside the int range wrap.
     */
    public static void reportResult(ADEventType event, AdInfo2 ad, long pv, long elapsed, long resType) {
        String eventType = getEventType(ad);
        String primaryType = decrypt_string.decrypt(new int[]{49106, 128, 183, 165, 179, 160, 182});
        if (eventType.equals(primaryType) || eventType.equals(decrypt_string.decrypt(new int[]{25905, 120, 95, 69, 84, 67, 66, 69, 88, 69, 88, 80, 93}))) {
            ReportParams2 extra = ReportUploader.buildParams(pv, elapsed, (int) resType, null, null);
            ReportUploader.report(event, ReportParams.from(ad), extra);
        }
        // Skip reports go to ErrorReporter only for labels other than primaryType, and only for
        // ADEventType.SKIP.
        if (!primaryType.equals(eventType) && event == ADEventType.SKIP) {
            ErrorReporter.reportSkip(ReportParams.from(ad));
        }
    }

    public static void reportDuration(AdInfo2 ad) {
        // A null ad or a zero start time stops before any report, because every interval below is
        // derived from the start and loaded times.
        if (ad == null || ad.getStartTime() == 0) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{42892,248,254,237,239,233,220,233,254,234,227,254,225,237,226,239,233,160,172,233,254,254,227,254}));
            return;
        }
        // A matching label is sent to ReportUploader through reportDurationDetails; every other
        // label goes through ErrorReporter, and only that branch also sends latency-range reports.
        if (getEventType(ad).equals(decrypt_string.decrypt(new int[]{62819,49,6,20,2,17,7}))) {
            reportDurationDetails(ad);
        } else {
            // Load latency is loaded minus start, e.g. start 1000 and loaded 1450 give 450.
            ErrorReporter.reportLatency(ReportParams.from(ad), ad.getLoadedTime() - ad.getStartTime());
            // Retry, delay, latency and timeout values are measured from the loaded time, not the
            // start; retry and timeout are sent only when positive.
            if (ad.getRetryTime() > 0) {
                ErrorReporter.reportRetry(ReportParams.from(ad), ad.getRetryTime() - ad.getLoadedTime());
            }

            List<Long> pauseList = ad.getDelayTimes();
            if (pauseList != null && pauseList.size() > 0) {
                // One report per recorded delay timestamp; a null or empty list sends none.
                for (Long pause : pauseList) {
                    ErrorReporter.reportDelay(ReportParams.from(ad), pause - ad.getLoadedTime());
                }
            }

            List<Long> latencyList = ad.getLatencyTimes();
            if (latencyList != null && latencyList.size() > 0) {
                for (Long time : latencyList) {
                    // Each offset is paired with the video duration.
                    ErrorReporter.reportLatencyRange(ReportParams.from(ad), ad.getVideoDuration(), time - ad.getLoadedTime());
                }
            }

            if (ad.getTimeoutTime() > 0) {
                ErrorReporter.reportTimeout(ReportParams.from(ad), ad.getTimeoutTime() - ad.getLoadedTime());
            }
        }
    }

    private static void reportDurationDetails(AdInfo2 ad) {
        // Builds the params once and reuses them for every report, unlike the ErrorReporter
        // branch.
        ReportParams extra = ReportParams.from(ad);
        ReportUploader.reportLatency(extra, ad.getLoadedTime() - ad.getStartTime());
        if (ad.getRetryTime() > 0) {
            ReportUploader.reportRetry(extra, ad.getRetryTime() - ad.getLoadedTime());
        }
        List<Long> pauseList = ad.getDelayTimes();
        if (pauseList != null && pauseList.size() > 0) {
            for (Long time : pauseList) {
                ReportUploader.reportDelay(extra, time - ad.getLoadedTime());
            }
        }
        if (ad.getTimeoutTime() > 0) {
            ReportUploader.reportTimeout(extra, ad.getTimeoutTime() - ad.getLoadedTime());
        }
    }

    public static void reportClose(AdInfo2 ad) {
        // Close is reported only when the label matches this constant.
        if (getEventType(ad).equals(decrypt_string.decrypt(new int[]{8412, 142, 185, 171, 189, 174, 184}))) {
            ReportUploader.reportClose(ReportParams.from(ad));
        }
    }
}
