/*
 * Sends status events through ReportManager using static helpers. Each helper builds an
 * IntParamBuilder with its own fixed event id, attaches the caller's ReportParams, and adds keyed
 * extras held in a ReportParams2. The instance method execute only calls EdgeAnalyticsManager's
 * init and shares nothing with the reporting helpers.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

public class ReportHelper {
    public ReportHelper() {
    }

    /** The edge task: opens the edge analytics event store if init has not yet. */
    public void execute() {
        com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager.getInstance().init();
    }

    public static void reportStatusWithType(long longValue, int intValue, String text, ReportParams params) {
        IntParamBuilder builder = (new IntParamBuilder(2020001)).setLongParam(longValue).setIntParam(intValue);
        builder.setReportParams(params);
        int state = PluginManager.getInstance().getPluginInfo().getState().getValue();
        // Besides the caller's values, this variant adds the plugin's current state value, read at
        // call time, next to the text.
        builder.putParams((new ReportParams2()).put(decrypt_string.decrypt(new int[]{65374, 48, 42}), state).put(decrypt_string.decrypt(new int[]{56414, 40, 43}), text));
        ReportManager.report(builder);
    }

    public static void reportStatusWithCode(long longValue, String text, ReportParams params, int code) {
        IntParamBuilder builder = (new IntParamBuilder(2020009)).setLongParam(longValue);
        builder.setReportParams(params);
        // Unlike the other two helpers, this one sets no int param; the code travels as a keyed
        // extra instead.
        builder.putParams((new ReportParams2()).put(decrypt_string.decrypt(new int[]{17162, 124, 127}), text).put(decrypt_string.decrypt(new int[]{60392, 158, 141, 154}), code));
        ReportManager.report(builder);
    }

    public static void reportStatus(long longValue, int intValue, String text, ReportParams params) {
        // Same shape as reportStatusWithType, but under a different event id and without the
        // plugin state extra.
        IntParamBuilder builder = (new IntParamBuilder(2020002)).setLongParam(longValue).setIntParam(intValue);
        builder.setReportParams(params);
        builder.putParams((new ReportParams2()).put(decrypt_string.decrypt(new int[]{58200, 46, 45}), text));
        ReportManager.report(builder);
    }
}
