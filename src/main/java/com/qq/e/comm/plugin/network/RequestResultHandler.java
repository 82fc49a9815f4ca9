/*
 * Turns the result of an ad request into reports and listener calls. onRequestComplete treats
 * status 200 and 204 as success and anything else, including a missing response read as status 0,
 * as failure; reportError handles requests that threw. Success marks the AdData shown and reports
 * event 1402001; failure stores the error code on it and reports 1402002. onRequestComplete always
 * ends by sending an EdgeAnalytics report with code 4; reportError does so only when a listener is
 * set.
 */
package com.qq.e.comm.plugin.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.cache3.ReportExtras;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalytics;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkRequestUtil;
import com.qq.ads.comm.plugin.util.TraceLogger;

public class RequestResultHandler extends NetworkErrorHandler {
    private final ReportListener listener;
    private final ReportParams statsReporter;
    private final AdData request;

    public RequestResultHandler(ReportListener listener, AdData request) {
        this.listener = listener;
        // Built once from the request at construction and reused in every report.
        this.statsReporter = ReportParams.of(request);
        this.request = request;
    }

    private void reportSuccess() {
        this.request.markShown();
        ReportManager.report(1402001, this.statsReporter);
    }

    private void reportFailure(int errcode, Exception ex) {
        // The exception message is added to the extras only when an exception exists.
        this.request.setErrorCode(errcode);
        ReportExtras extra = new ReportExtras();
        if (ex != null) {
            extra.put(decrypt_string.decrypt(new int[]{52290, 47, 49, 37}), ex.getMessage());
        }
        ReportManager.reportWithParams(1402002, this.statsReporter, Integer.valueOf(errcode), extra);
    }

    @Override
    public void reportError(HttpRequest httpRequest, int statusCode, Exception ex) {
        // ReportQueue is told first, then the failure is recorded; listener call, trace log and
        // EdgeAnalytics run only when a listener is set.
        ReportQueue.reportNow(this.request, httpRequest.getUrl(), httpRequest.getParams(), statusCode);
        reportFailure(statusCode, ex);
        ReportListener reportListener = this.listener;
        if (reportListener != null) {
            reportListener.onError(statusCode, ex);
            TraceLogger.logException(decrypt_string.decrypt(new int[]{43935, 188, 250, 231, 239, 240, 236, 234, 237, 250, 205, 250, 236, 188}), ex, new Object[0]);
            EdgeAnalytics.report(4, this.request);
        }
    }

    @Override
    public void onRequestComplete(HttpRequest httpRequest, HttpResponse response) {
        String result;
        // A null response counts as status 0 and takes the failure branch.
        int statusCode = 0;
        if (response != null) {
            statusCode = response.getStatusCode();
        }
        if (statusCode == 200 || statusCode == 204) {
            ReportListener reportListener = this.listener;
            if (reportListener != null) {
                reportListener.onSuccess();
            }
            Logger.debugArgs(decrypt_string.decrypt(new int[]{42690, 114719, 128907, 115922, 128093}), new Object[0]);
            String reportUrl = this.request.getReportUrl();
            if (!TextUtils.isEmpty(reportUrl)) {
                NetworkRequestUtil.sendGetRequest(reportUrl);
            }
            // On success the optional report URL is sent with a GET and ReportQueue is stopped
            // before success is recorded.
            ReportQueue.stop();
            reportSuccess();
        } else {
            ReportQueue.reportNow(this.request, httpRequest.getUrl(), httpRequest.getParams(), statusCode);
            ReportListener reportListener2 = this.listener;
            if (reportListener2 != null) {
                reportListener2.onError(statusCode, null);
            }
            Logger.debug(decrypt_string.decrypt(new int[]{59208, 98709, 112129, 114297, 92781}));
            reportFailure(statusCode, null);
        }
        // Trace text: 200 reads the body only from an HttpResponse2, else null, and falls back to
        // a fixed text if reading throws; 204 and other codes use fixed texts without reading the
        // body.
        if (statusCode == 200) {
            try {
                result = response instanceof com.qq.e.comm.plugin.http2.HttpResponse2 ? ((com.qq.e.comm.plugin.http2.HttpResponse2) response).readString() : null;
            } catch (Exception e) {
                Logger.debugArgs(e.toString(), new Object[0]);
                result = decrypt_string.decrypt(new int[]{179});
            }
        } else if (statusCode != 204) {
            result = decrypt_string.decrypt(new int[]{20787, 65, 86, 64, 19, 14, 14, 19, 93, 70, 95, 95, 31, 93, 92, 19, 86, 65, 65, 92, 65, 126, 86, 64, 64, 82, 84, 86});
        } else {
            result = decrypt_string.decrypt(new int[]{20094, 22, 10, 10, 14, 94, 29, 17, 26, 27, 94, 76, 78, 74, 82, 16, 17, 94, 29, 17, 16, 10, 27, 16, 10});
        }
        TraceLogger.logMessage(decrypt_string.decrypt(new int[]{25662, 29, 91, 70, 78, 81, 77, 75, 76, 91, 108, 91, 77, 29}), result, new Object[0]);
        EdgeAnalytics.report(4, this.request);
    }
}
