/*
 * Builds ad telemetry events and hands each one to AdStats.report. Request-driven methods first
 * drop calls through shouldSkip. They then build a context from the request's ad type and id, an
 * extras map seeded with the placement id, and a code from computeCode. Most send one event, plus
 * a second under another type when the params carry a placement id. The only shared state is
 * privacyReported, which stops the privacy-consent event from being sent again once it has gone
 * out.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.config2.ConfigLoader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.ads.comm.plugin.util.StringEncoder;

public class ReportEvents {
    /**
     * Set by reportResult when it sends the privacy-consent event while consent is not given;
     * nothing here clears it, so later results skip that event.
     */
    private static volatile boolean privacyReported;

    /**
     * The context carries only the request's ad type and ad id, and each caller reuses the same
     * object for its second event.
     */
    private static ReportParams buildContext(AdRequest request) {
        ReportParams ctx = new ReportParams();
        ctx.setAdType(request.adType);
        ctx.setPosId(request.adId);
        return ctx;
    }

    /**
     * Returns a new map that is empty when params are null or have no placement id, and otherwise
     * holds that id under one key; callers chain more put calls onto the returned map.
     */
    private static ReportParams2 buildExtras(AdRequestParams params) {
        ReportParams2 extras = new ReportParams2();
        if (params != null && params.hasPosId()) {
            extras.put(decrypt_string.decrypt(new int[]{10325, 33, 62}), params.getPosId());
        }
        return extras;
    }

    /**
     * Code with preload off and no sub type, used for load, message, exception, close and
     * parse-error events.
     */
    private static Integer codeOf(AdRequest request, AdRequestParams params) {
        return computeCode(request, params, false, 0);
    }

    // Combines ad type, preload flag, skip mode and sub type into one report code.
    private static Integer computeCode(AdRequest request, AdRequestParams params,
                                       boolean preload, int subType) {
        int code;
        // A splash request with params gets base 1 when priority is exactly 1 and base 2 for any
        // other or null priority; every other case starts at -1. Example: splash, priority 1,
        // preload, skip mode 2, sub type 3 gives 1 + 10 + 200 + 3000 = 3211, while a non-splash
        // preload with nothing else gives -1 + 10 = 9.
        if (request.adType == AdType.SPLASH && params != null) {
            code = (params.getPriority() != null && params.getPriority() == 1) ? 1 : 2;
        } else {
            code = -1;
        }
        if (preload) {
            code += 10;
        }
        if (params != null) {
            int skip = params.getSkipMode();
            // Zero or negative skip modes add nothing.
            if (skip > 0) {
                code += skip * 100;
            }
        }
        if (subType > 0) {
            code += subType * 1000;
        }
        return code;
    }

    /**
     * Here the code argument lands in the event's status field, not its code field.
     */
    public static void reportStatus(int code, ReportParams ctx, int width) {
        sendReport(1400008, code, null, ctx, width);
    }

    /**
     * Argument order matters: retCode becomes the event status and code becomes the event code.
     */
    private static void sendReport(int type, Integer retCode, Integer code,
                                   ReportParams ctx, int width) {
        sendReportWithExtras(type, retCode, code, ctx, width, null);
    }

    /**
     * The width always becomes the event value, while a null code, retCode or extras leaves that
     * field unset on the event.
     */
    private static void sendReportWithExtras(int type, Integer retCode, Integer code,
                                             ReportParams ctx, int width,
                                             ReportParams2 extras) {
        ReportEvent event = new ReportEvent(type);
        event.setValue(width);
        event.setParams(ctx);
        if (code != null) {
            event.setCode(code);
        }
        if (retCode != null) {
            event.setStatus(retCode);
        }
        if (extras != null) {
            event.setExtras(extras);
        }
        AdStats.report(event);
    }

    static void reportLoad(AdRequest request, AdRequestParams params, int code) {
        if (shouldSkip(request, params)) {
            return;
        }
        ReportParams ctx = buildContext(request);
        // The params are non-null here because shouldSkip rejected null params.
        sendReportWithExtras(1400001, code, codeOf(request, params), ctx,
                params.getAdWidth(), buildExtras(params));
    }

    static void reportShow(AdRequest request, AdRequestParams params, int code,
                           boolean preload, int subType) {
        if (shouldSkip(request, params)) {
            return;
        }
        ReportParams ctx = buildContext(request);
        Integer reportCode = computeCode(request, params, preload, subType);
        // Extras add the connectivity flag and the network type code to the placement id, and the
        // same map object goes into both events below.
        ReportParams2 extras = buildExtras(params)
                .put(decrypt_string.decrypt(new int[]{54333, 83, 94}), NetworkUtils.isNetworkConnected())
                .put(decrypt_string.decrypt(new int[]{21300, 90, 64}), PluginManager.getInstance().getPluginInfo().getNetworkType().getCode());
        sendReportWithExtras(1400004, code, reportCode, ctx, params.getAdWidth(), extras);
        // The duplicate under 1408003 is sent only for placements that have an id.
        if (params.hasPosId()) {
            sendReportWithExtras(1408003, code, reportCode, ctx, params.getAdWidth(), extras);
        }
    }

    static void reportMessage(AdRequest request, AdRequestParams params, String msg) {
        if (shouldSkip(request, params)) {
            return;
        }
        ReportParams ctx = buildContext(request);
        Integer code = codeOf(request, params);
        ReportParams2 extras = null;
        // With an empty or null message the extras stay null, so the placement id is not sent
        // either.
        if (!TextUtils.isEmpty(msg)) {
            extras = buildExtras(params);
            extras.put(decrypt_string.decrypt(new int[]{53381, 232, 246, 226}), StringEncoder.encode(msg));
        }
        boolean hasPosId = params.hasPosId();
        sendAdEvent(ctx, 5001, code, extras, hasPosId);
    }

    static void reportException(AdRequest request, AdRequestParams params, Throwable t) {
        if (shouldSkip(request, params)) {
            return;
        }
        ReportParams ctx = buildContext(request);
        Integer code = codeOf(request, params);
        ReportParams2 extras = null;
        if (t != null) {
            extras = buildExtras(params);
            StringBuilder sb = new StringBuilder();
            // Joins every stack frame with a separator after each one and then encodes the text;
            // the exception's message and cause are not included.
            for (StackTraceElement e : t.getStackTrace()) {
                sb.append(e.toString()).append(decrypt_string.decrypt(new int[]{34198, 156}));
            }
            extras.put(decrypt_string.decrypt(new int[]{11153, 252, 226, 246}), StringEncoder.encode(sb.toString()));
        }
        boolean hasPosId = params.hasPosId();
        sendAdEvent(ctx, 3000, code, extras, hasPosId);
    }

    static void reportClose(AdRequest request, AdRequestParams params, boolean id) {
        if (shouldSkip(request, params)) {
            return;
        }
        ReportParams ctx = buildContext(request);
        Integer code = codeOf(request, params);
        // The flag only adds a marker value of 1, and the follow-up 1408001 event carries no
        // status, code or extras.
        ReportParams2 extras = id
                ? new ReportParams2().put(decrypt_string.decrypt(new int[]{45060, 96, 101, 112, 101}), 1)
                : null;
        sendReportWithExtras(1400002, null, code, ctx, params.getAdWidth(), extras);
        if (params.hasPosId()) {
            sendReport(1408001, null, null, ctx, params.getAdWidth());
        }
    }

    public static void reportStateChange(ReportParams ctx, int width) {
        sendReport(1400007, null, null, ctx, width);
    }

    public static void reportDetail(ReportParams ctx, int width, int total,
                                    int state, boolean code, long time, boolean extra) {
        // Booleans are sent as 1 or 0, total goes into the code field and state into the status
        // field.
        ReportParams2 extras = new ReportParams2()
                .put(decrypt_string.decrypt(new int[]{60018, 27, 1, 64, 1}), code ? 1 : 0)
                .put(decrypt_string.decrypt(new int[]{50278, 2, 19}), time)
                .put(decrypt_string.decrypt(new int[]{5707, 34, 45, 56}), extra ? 1 : 0);
        sendReportWithExtras(1400009, state, total, ctx, width, extras);
    }

    private static void sendAdEvent(ReportParams ctx, int adEvent, int code,
                                    ReportParams2 extras, boolean hasPosId) {
        // Sends under 1400006 and, for placements with an id, again under 1408003, the same type
        // reportShow uses for its duplicate. The code and adEvent values pass through unchanged.
        AdStats.report(1400006, ctx, code, adEvent, extras);
        if (hasPosId) {
            AdStats.report(1408003, ctx, code, adEvent, extras);
        }
    }

    public static void reportDuration(ReportParams ctx, int width, AdInfo2 info) {
        ReportParams2 extras = null;
        // Duration is sent only when both times are nonzero; for example start 1000 and end 1450
        // give 450. Otherwise the 1400009 event goes out with no extras.
        if (info != null && info.getStartTime() != 0 && info.getEndTime() != 0) {
            extras = new ReportParams2()
                    .put(decrypt_string.decrypt(new int[]{56397, 41, 56}), info.getEndTime() - info.getStartTime());
        }
        sendReportWithExtras(1400009, null, null, ctx, width, extras);
    }

    public static void reportFlag(ReportParams ctx, int adEvent, boolean code) {
        // The boolean here chooses whether the second event is sent; the code field is fixed at 0.
        sendAdEvent(ctx, adEvent, 0, null, code);
    }

    /**
     * The code flag is passed to computeCode as its preload argument, so true adds 10 to the
     * report code.
     */
    static void reportResult(AdRequest request, AdRequestParams params, boolean code, int subType) {
        if (shouldSkip(request, params)) {
            return;
        }
        ReportParams2 extras = buildExtras(params)
                .put(decrypt_string.decrypt(new int[]{64789, 102, 112, 100}), ConfigLoader.getInstance().getStatus());
        ReportParams ctx = buildContext(request);
        sendReportWithExtras(1400003, null, computeCode(request, params, code, subType),
                ctx, params.getAdWidth(), extras);
        if (params.hasPosId()) {
            sendReportWithExtras(1408002, null, null, ctx, params.getAdWidth(), extras);
        }
        // The flag is read and then set without a lock.
        if (!privacyReported && !GlobalSetting.isAgreePrivacyStrategy()) {
            privacyReported = true;
            AdStats.report(9130008, ctx);
        }
    }

    /** The server answered 200 but its body could not be read as an ad reply. */
    public static void reportParseError(AdRequest request, AdRequestParams params, String body) {
        if (shouldSkip(request, params)) {
            return;
        }
        // A null body is recorded as length -1.
        ReportParams2 extras = buildExtras(params).put("length", body == null ? -1 : body.length());
        sendAdEvent(buildContext(request), 5001, codeOf(request, params), extras, params.hasPosId());
    }

    /** A load ended without an ad: the error code, also under the placement when it has one. */
    public static void reportLoadError(ReportParams ctx, int code, boolean hasPosId) {
        sendAdEvent(ctx, 2, code, null, hasPosId);
    }

    public static void reportAdCount(ReportParams ctx, int count) {
        // The count goes into the status field and the width is fixed at 1.
        sendReport(1400011, count, null, ctx, 1);
    }

    /** No ad of the reply could be selected: why (code) and among how many. */
    public static void reportSelectError(int code, ReportParams ctx, int count) {
        sendReport(1400012, count, code, ctx, 1);
    }

    /** Where the shown ad came from: 1 the reply, 2 a fallback ad. */
    public static void reportAdSource(ReportParams ctx, int source) {
        sendReport(1400013, source, null, ctx, 1);
    }

    public static void reportStart(ReportParams ctx, int width) {
        sendReport(1400005, null, null, ctx, width);
    }

    private static boolean shouldSkip(AdRequest request, AdRequestParams params) {
        // Skips when either argument is null, or for a splash request whose ad count is exactly 1.
        return request == null || params == null ||
                (request.adType == AdType.SPLASH && params.getAdCount() == 1);
    }

    public static void reportDefault(ReportParams ctx, int width) {
        // Same as reportDuration with no info: a 1400009 event without extras.
        reportDuration(ctx, width, null);
    }

    public static void reportRetry(ReportParams ctx, int code) {
        sendReport(1400010, code, null, ctx, 1);
    }
}
