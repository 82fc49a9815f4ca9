package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Reports the stages of a reward ad's launch by placement: its impression, the detail page and
 * its completion, each with the reward type.
 */
public class ReportLogger {
    static final int EVENT_IMPRESSION = 1322001;
    static final int EVENT_DETAIL = 1322002;
    static final int EVENT_COMPLETION = 1322003;

    public static void logImpression(String posId, int rewardType) {
        ReportManager.report(EVENT_IMPRESSION, new ReportParams().setPosId(posId), rewardType);
    }

    public static void logDetail(String detail, String posId, int rewardType) {
        ReportManager.report(EVENT_DETAIL, new ReportParams().setPosId(posId).setInfo(detail), rewardType);
    }

    public static void logCompletion(String posId, int rewardType) {
        ReportManager.report(EVENT_COMPLETION, new ReportParams().setPosId(posId), rewardType);
    }
}
