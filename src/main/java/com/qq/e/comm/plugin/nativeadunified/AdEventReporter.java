/*
 * Static helpers that turn ad events into report calls, with no state of their own, so calls can
 * come in any order. Each method passes the caller's ReportParams to ReportManager.report under a
 * fixed numeric event id, sometimes with a status code and extra ReportParams2 details, or hands
 * the params and a position to AppEventReporter. Only reportViewLayout returns a result: false,
 * with nothing sent, when a view is neither shown nor sized.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.AppEventReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdEventReporter {

    /**
     * reportState0 to reportState3 all send event 1060031 and differ only in the code passed (0,
     * 1, 2 or 3), so another state means another code under the same id.
     */
    static void reportState3(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 3);
    }

    static void reportStateCode(ReportParams reportParams, int errorCode) {
        ReportManager.report(1060032, reportParams, errorCode);
    }

    /**
     * Sends event 1130114 with code 0 plus the int duration and the longs start and end, each
     * under its own key; reportDurationAlt has the same shape under 1130115.
     */
    static void reportDuration(ReportParams reportParams, int duration, long start, long end) {
        ReportManager.report(1130114, reportParams, 0, new ReportParams2()
                .put(decrypt_string.decrypt(new int[]{10206, 174, 172, 177, 185, 172, 187, 173, 173}), duration)
                .put(decrypt_string.decrypt(new int[]{16960, 38, 41, 46, 41, 51, 40, 37, 36}), start)
                .put(decrypt_string.decrypt(new int[]{24020, 160, 187, 160, 181, 184}), end));
    }

    static void reportErrorMessage(ReportParams reportParams, int errorCode, String errorMessage) {
        ReportParams2 reportParams2 = new ReportParams2();
        // TextUtils.isEmpty is true for null and for "", so in both cases the event still goes out
        // with the error code but without the message key.
        if (!TextUtils.isEmpty(errorMessage)) {
            reportParams2.put(decrypt_string.decrypt(new int[]{38041, 244, 234, 254}), errorMessage);
        }
        ReportManager.report(1401001, reportParams, errorCode, reportParams2);
    }

    public static void reportAppEvent(ReportParams reportParams, long position) {
        AppEventReporter.reportEvent(reportParams, position);
    }

    /**
     * Success maps to code 1 and failure to 2.
     */
    static void reportResult(ReportParams reportParams, boolean success) {
        ReportManager.report(1060029, reportParams, success ? 1 : 2, 0, null);
    }

    /**
     * Unlike reportResult, success and failure use two separate event ids, and only a failure
     * carries errorCode.
     */
    static void reportOutcome(boolean success, ReportParams reportParams, int errorCode) {
        if (success) {
            ReportManager.report(1060014, reportParams);
        } else {
            ReportManager.report(1060013, reportParams, errorCode);
        }
    }

    /**
     * Builds one JSON entry per view, in argument order, and sends them all as event 1060021; with
     * no views the loop is skipped, an empty array is sent and true returned.
     */
    public static boolean reportViewLayout(ReportParams reportParams, View... viewArray) {
        ReportParams2 reportParams2 = new ReportParams2();
        try {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < viewArray.length; i++) {
                View view = viewArray[i];
                // A view passes if it is shown, or if it has a positive width and height even
                // while not shown; the first view that fails ends the call with false, dropping
                // entries already built and sending nothing.
                if (!(view.isShown() || (view.getWidth() > 0 && view.getHeight() > 0))) {
                    return false;
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.putOpt(decrypt_string.decrypt(new int[]{12507, 172}), view.getWidth());
                jSONObject.putOpt(decrypt_string.decrypt(new int[]{37510, 238}), view.getHeight());
                // The visible ratio is scaled to a whole percent and truncated by the cast, e.g.
                // 0.756 becomes 75.
                jSONObject.putOpt(decrypt_string.decrypt(new int[]{26248, 233}), (int) (100.0f * ViewUtils.getVisibleRatio(view)));
                jSONArray.put(i, jSONObject);
            }
            reportParams2.put(decrypt_string.decrypt(new int[]{40879, 193, 217, 198}), jSONArray);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        ReportManager.report(1060021, reportParams, null, null, reportParams2);
        return true;
    }


    static void reportState0(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 0);
    }


    static void reportDurationAlt(ReportParams reportParams, int duration, long start, long end) {
        ReportManager.report(1130115, reportParams, 0, new ReportParams2()
                .put(decrypt_string.decrypt(new int[]{26607, 159, 157, 128, 136, 157, 138, 156, 156}), duration)
                .put(decrypt_string.decrypt(new int[]{26455, 49, 62, 57, 62, 36, 63, 50, 51}), start)
                .put(decrypt_string.decrypt(new int[]{1631, 43, 48, 43, 62, 51}), end));
    }


    static void reportAppEventAlt(ReportParams reportParams, long position) {
        AppEventReporter.reportEventAlt(reportParams, position);
    }


    static void reportState1(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 1);
    }

    static void reportAppEventThird(ReportParams reportParams, long position) {
        AppEventReporter.reportEventThird(reportParams, position);
    }

    public static void reportClose(ReportParams reportParams) {
        ReportManager.report(1405003, reportParams);
    }

    public static void reportAppEventFourth(ReportParams reportParams, long position) {
        AppEventReporter.reportEventFourth(reportParams, position);
    }


    static void reportState2(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 2);
    }


    static void reportEventF(ReportParams reportParams) {
        ReportManager.report(1060033, reportParams);
    }

    static void reportEventG(ReportParams reportParams) {
        ReportManager.report(1401000, reportParams);
    }

    static void reportEventH(ReportParams reportParams) {
        ReportManager.report(1401002, reportParams);
    }
}
