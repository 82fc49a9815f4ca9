/*
 * Handles the outcome of one ad API HTTP request and turns it into one listener result plus report
 * events. A transport failure arrives in reportError, and a completed exchange arrives in
 * onResponse. Only status 200 is parsed as JSON and handed on as a payload built by ApiRequester;
 * any other status becomes failure code 3001. Both methods end with ApiRequester.onRequestEnd for
 * the same params. The request context (ad request, params, flag, retry count, elapsed time) is
 * fixed at construction and passed unchanged into each report.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config2.ConfigLoader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.ads.comm.plugin.util.LinkOpener;
import com.qq.ads.comm.plugin.util.PluginUtils;
import com.qq.ads.comm.plugin.util.ReportUtil2;
import com.qq.ads.comm.plugin.util.StringEncoder;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

final class ApiCallback extends NetworkErrorHandler
{
    final AdRequest adRequest;
    final AdRequestParams params;
    /**
     * Read with get() each time a report is sent, so the reported value is the one current when
     * the response or error arrives, not when this callback was built.
     */
    final AtomicBoolean flag;
    final int retry;
    /**
     * Shared with the creator and read once, in the 200 path, as the duration passed to
     * ApiRequester.reportDuration.
     */
    final AtomicLong elapsed;
    final ApiRequester.ApiListener listener;
    final long startTime;
    
    ApiCallback(final AdRequest adRequest, final AdRequestParams params, final AtomicBoolean flag, final int retry, final AtomicLong elapsed, final ApiRequester.ApiListener listener, final long startTime) {
        this.adRequest = adRequest;
        this.params = params;
        this.flag = flag;
        this.retry = retry;
        this.elapsed = elapsed;
        this.listener = listener;
        this.startTime = startTime;
    }
    
    @Override
    public void reportError(final HttpRequest httpRequest, final int errorCode, final Exception ex) {
        System.currentTimeMillis();
        // The listener is told first, with the network layer's own error code, before the failure
        // is reported and the request is closed.
        this.listener.onFailure(new AdError2(ex, errorCode));
        ReportEvents.reportShow(this.adRequest, this.params, errorCode, this.flag.get(), this.retry);
        ReportUtil2.logError(decrypt_string.decrypt(new int[] { 49062, 133, 202, 201, 199, 194, 231, 226, 244, 195, 213, 133 }), ex, new Object[0]);
        ApiRequester.onRequestEnd(this.params);
    }
    
    @Override
    public void onResponse(final HttpRequest httpRequest, final HttpResponse2 httpResponse2) {
        final int statusCode = httpResponse2.getStatusCode();
        final String logTag = decrypt_string.decrypt(new int[] { 25031, 228, 171, 168, 166, 163, 134, 131, 149, 162, 180, 228 });
        // Only exactly 200 counts as success here. A 204, for example, takes the else branch and
        // ends as failure 3001.
        if (statusCode == 200) {
            ApiRequester.prepareReport();
            ReportEvents.reportResult(this.adRequest, this.params, this.flag.get(), this.retry);
            // Declared outside the try so the parse-error branch can attach the raw text; it stays
            // null if readString itself throws.
            String body = null;
            try {
                body = httpResponse2.readString();
                ReportUtil2.logDebug(logTag, body);
                ApiRequester.reportDuration(this.adRequest, this.elapsed.get(), httpRequest.isCompressed(), this.retry);
                // A body that is not a JSON object throws JSONException here, so every later
                // success step (config update, link opening, onSuccess) is skipped.
                final JSONObject jsonObject = new JSONObject(body);
                ConfigLoader.getInstance().onConfigUpdated(jsonObject);
                final String url = httpRequest.getUrl();
                LinkOpener.openJsonLink(this.params, jsonObject);
                final JSONObject payload = ApiRequester.buildReportPayload(this.params, jsonObject, this.adRequest, url);
                this.listener.onSuccess(payload);
                ApiRequester.finishRequest();
                PluginUtils.storeValue(jsonObject, PluginManager.getInstance().getAppContext());
            }
            catch (JSONException ex) {
                ReportEvents.reportParseError(this.adRequest, this.params, body);
                final JSONObject errorInfo = new JSONObject();
                try {
                    errorInfo.putOpt(decrypt_string.decrypt(new int[] { 3489, 196, 203 }), StringEncoder.encode(body));
                }
                catch (JSONException ignored) {}
                this.listener.onFailure(new AdError2(errorInfo.toString(), ex, 5001));
            }
            catch (Throwable t) {
                ReportEvents.reportException(this.adRequest, this.params, t);
                this.listener.onFailure(new AdError2(t, 3000));
            }
            // Reached after success and after either catch, but not on the non-200 path.
            ReportQueue.stop();
        }
        else {
            // The HTTP status takes the place of the network error code used in reportError, so
            // both failure kinds go through the same report call.
            ReportEvents.reportShow(this.adRequest, this.params, statusCode, this.flag.get(), this.retry);
            GDTLogger.e(decrypt_string.decrypt(new int[] { 1532, 96941, 97056, 88830, 89028, 129776, 180, 136, 136, 140, 96074, 91645, 97789, 103074, 206, 204, 204, 129776, 96074, 91645, 97789, 84934, 198 }) + statusCode);
            this.listener.onFailure(new AdError2(decrypt_string.decrypt(new int[] { 59389, 181, 137, 137, 141, 174, 137, 156, 137, 136, 142, 221, 152, 143, 143, 146, 143 }), 3001));
            ReportUtil2.logWarn(logTag, decrypt_string.decrypt(new int[] { 7047, 91350, 91483, 83077, 83391, 124043, 207, 243, 243, 247, 92465, 97158, 91014, 101593, 181, 183, 183, 124043, 92465, 97158, 91014, 87485, 189, 162, 244 }), new Object[] { statusCode });
        }
        // Runs for every status, after the listener has been notified.
        ApiRequester.onRequestEnd(this.params);
    }
}
