package com.qq.e.comm.plugin.report;

import android.content.Context;

import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.cache3.ReportScheduler;
import com.qq.e.comm.plugin.core.PluginManager;

/**
 * Report front of the SDK core: the same reports as the cache3 ReportManager, plus init, which
 * starts the report scheduler (report database, flush timer) once the plugin has its context.
 */
public class ReportManager extends com.qq.e.comm.plugin.cache3.ReportManager {

    /**
     * Starts the report scheduler; does nothing before the plugin manager has a context.
     */
    public static void init() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        ReportScheduler.getInstance(context).start();
    }

    public static void reportEvent(int eventId, ReportParams params, Integer code) {
        report(eventId, params, code, null, null);
    }

    public static void reportEventWithCode(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        report(eventId, params, code, status, extras);
    }
}
