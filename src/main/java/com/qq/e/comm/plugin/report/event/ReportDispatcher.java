/*
 * Sends an event through ReportManager after tagging the parameters with a fixed entry and
 * choosing a numeric type from the ad. For non-template ads, two PluginUtils tests are checked in
 * order and give 2 or 1. Template ads, and ads that pass neither test, use 0.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.PluginUtils;

public class ReportDispatcher {

    public static void reportDispatch(int eventId, ReportParams params, AdInfo2 adInfo) {
        // Without ad info no type can be chosen, so the event is dropped silently.
        if (adInfo == null) {
            return;
        }
        int type = 0;
        if (!adInfo.isTemplate()) {
            // Checked first, so an ad that passes both tests gets 2.
            if (PluginUtils.isTypeFortySix(adInfo)) {
                type = 2;
            } else if (PluginUtils.isSpecialAd(adInfo)) {
                type = 1;
            }
        }
        TypedReport reportParams = new TypedReport(params);
        ReportManager.report(eventId, reportParams, type, null);
    }

    /**
     * Adds a fixed entry of value 3 on construction; the caller's ReportParams is handed to the
     * super constructor rather than written to directly.
     */
    private static class TypedReport extends ReportParams {

        public TypedReport(ReportParams params) {
            super(params);
            put(decrypt_string.decrypt(new int[]{1432, 239, 224, 199, 235, 252, 243, 199, 245, 253, 236, 240, 247, 252}), 3);
        }
    }
}
