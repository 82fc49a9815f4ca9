package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Reports a player error that came after the ad's video had completed (the same event the play
 * statistics use, with its own code).
 */
class VideoErrorReporter {
    static void report(AdInfo2 adInfo) {
        ReportManager.report(1430000, ReportParams.from(adInfo), -1);
    }
}
