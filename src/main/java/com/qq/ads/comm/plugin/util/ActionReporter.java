package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Lifecycle reports of a landing / end-card page: load start, success, failure, shown or not. The
 * position tells which page of the ad it is (0 landing page, 3 web page container ...).
 */
public class ActionReporter {
    static final int LOAD_START = 1321001;
    static final int LOAD_SUCCESS = 1321002;
    static final int LOAD_ERROR = 1321003;
    static final int LOAD_UNFINISHED = 1321004;
    static final int SHOW_REQUEST = 1321005;
    static final int SHOWN = 1321006;
    static final int SHOW_FAILURE = 1321007;
    static final int NOT_SHOWN = 1321008;

    private static void report(int eventId, ReportParams params, int position) {
        ReportManager.report(eventId, params, position);
    }

    private static void report(int eventId, ReportParams params, int position, int code, ReportParams2 extra) {
        ReportManager.report(eventId, params, position, code, extra);
    }

    public static void reportLoadStart(ReportParams params, int position) {
        report(LOAD_START, params, position);
    }

    public static void reportLoadSuccess(ReportParams params, int position) {
        report(LOAD_SUCCESS, params, position);
    }

    public static void reportLoadFinish(ReportParams params, int position) {
        reportLoadSuccess(params, position);
    }

    public static void reportLoadError(ReportParams params, int position, int code, ReportParams2 extra) {
        report(LOAD_ERROR, params, position, code, extra);
    }

    public static void reportLoadFailed(ReportParams params, int position, int code, ReportParams2 extra) {
        reportLoadError(params, position, code, extra);
    }

    public static void reportLoadUnfinished(ReportParams params, int position) {
        report(LOAD_UNFINISHED, params, position);
    }

    public static void reportLoadIncomplete(ReportParams params, int position) {
        reportLoadUnfinished(params, position);
    }

    public static void reportShowRequest(ReportParams params, int position) {
        report(SHOW_REQUEST, params, position);
    }

    public static void reportShow(ReportParams params, int position) {
        reportShowRequest(params, position);
    }

    public static void reportShown(ReportParams params, int position) {
        report(SHOWN, params, position);
    }

    public static void reportShownLoaded(ReportParams params, int position) {
        reportShown(params, position);
    }

    public static void reportShowSuccess(ReportParams params, int position) {
        reportShown(params, position);
    }

    public static void reportShowFailure(ReportParams params, int position, int code, ReportParams2 extra) {
        report(SHOW_FAILURE, params, position, code, extra);
    }

    public static void reportShownFailed(ReportParams params, int position, int code, ReportParams2 extra) {
        reportShowFailure(params, position, code, extra);
    }

    public static void reportNotShown(ReportParams params, int position) {
        report(NOT_SHOWN, params, position);
    }
}
