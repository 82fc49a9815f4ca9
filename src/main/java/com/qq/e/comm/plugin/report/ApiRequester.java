/*
 * Static entry point for ad API requests, plus the helpers that ApiCallback and ApiRunnable call
 * while a request is in flight. request normalises the timeout, builds an AdRequest from the
 * params and hands off to requestAd. The response side calls back into prepareReport,
 * reportDuration, buildReportPayload, finishRequest and onRequestEnd. Retries go through
 * retryRequest with a URL from buildUrl. Results reach callers only through ApiListener, and
 * class-wide state sits in static fields set up at class load.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.RateLimiter;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class ApiRequester {
    private static int retryLimit = 10;
    /**
     * Sized by getRetryCount during class initialisation, so the limiter keeps the count that is
     * in force when the class is first loaded.
     */
    private static RateLimiter throttler = new RateLimiter(getRetryCount());
    /**
     * A missing setting falls back to 1, so the switch is on unless the setting is present and
     * holds a value other than 1.
     */
    private static final boolean switchEnabled = PluginManager.getInstance().getSettings()
            .getInteger(decrypt_string.decrypt(new int[]{36394, 70, 75, 67, 72, 77}), 1) == 1;
    /**
     * Starts false for each process; its atomic type lets it be read and set from more than one
     * thread.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    // Method bodies are dispatched through gdtadv by index.
    private static AdError2 loadSessionInfo(final String key) {
        return (AdError2) gdtadv.getobjresult(497, 1, key);
    }

    private static JSONArray mergeArrays(final JSONObject source, final JSONObject target, final AdRequest adRequest) {
        return (JSONArray) gdtadv.getobjresult(499, 1, source, target, adRequest);
    }

    private static JSONObject buildRequestBody(final boolean flag, final JSONObject jsonObject, final AdRequest adRequest) throws JSONException {
        return (JSONObject) gdtadv.getobjresult(501, 1, flag, jsonObject, adRequest);
    }

    static void prepareReport() {
        gdtadv.getVresult(502, 1);
    }

    public static void requestAd(final AdRequestParams adRequestParams, final AdRequest adRequest, final ApiListener apiListener) {
        gdtadv.getVresult(504, 1, adRequestParams, adRequest, apiListener);
    }

    /** Requests ads for the params' placement, waiting at most timeout ms (0: the default). */
    public static void request(final AdRequestParams adRequestParams, final int timeout, final ApiListener apiListener) {
        // Any value of 0 or below leaves the params' own load timeout in place. A value of 3000,
        // for example, replaces it with 3000 ms.
        if (timeout > 0) {
            adRequestParams.setLoadTimeout(timeout);
        }
        // The AdRequest is derived from the params alone: the ad type value mapped through
        // AdType.fromValue, plus the placement id. Callers of this method therefore never build
        // one themselves.
        requestAd(adRequestParams, new AdRequest(AdType.fromValue(adRequestParams.getAdType()), adRequestParams.getPosId()), apiListener);
    }

    private static void sendEvent(final JSONObject target, final int code, final String key, final String value, final JSONObject extra, final boolean enabled, final double ratio, final boolean force) throws JSONException {
        gdtadv.getVresult(507, 1, target, code, key, value, extra, enabled, ratio, force);
    }

    private static void handleResponse(final JSONObject jsonObject, final AdRequest adRequest) {
        gdtadv.getVresult(508, 1, jsonObject, adRequest);
    }

    private static boolean isRetryable(final AdType adType) {
        return gdtadv.getZresult(509, 1, adType);
    }

    private static boolean isValid(final JSONObject jsonObject) {
        return gdtadv.getZresult(510, 1, jsonObject);
    }

    /**
     * Passing false gives the URL returned by getApiUrl; ApiRunnable passes the params'
     * isAlternateUrl flag instead.
     */
    static String buildUrl(final boolean alternate) {
        return (String) gdtadv.getobjresult(511, 1, alternate);
    }

    /**
     * Called by ApiCallback on a 200 response with the parsed body and the request URL; its result
     * is what the listener's onSuccess receives.
     */
    static JSONObject buildReportPayload(final AdRequestParams adRequestParams, final JSONObject jsonObject, final AdRequest adRequest, final String url) throws JSONException {
        return (JSONObject) gdtadv.getobjresult(512, 1, adRequestParams, jsonObject, adRequest, url);
    }

    static void finishRequest() {
        gdtadv.getVresult(513, 1);
    }

    /**
     * Called by ApiCallback after every outcome: success, HTTP error or transport error.
     */
    static void onRequestEnd(final AdRequestParams adRequestParams) {
        gdtadv.getVresult(514, 1, adRequestParams);
    }

    static void retryRequest(final AdRequestParams adRequestParams, final AdRequest adRequest, final ApiListener apiListener, final String url) {
        gdtadv.getVresult(515, 1, adRequestParams, adRequest, apiListener, url);
    }

    private static void onFailureEvent(final AdType adType) {
        gdtadv.getVresult(516, 1, adType);
    }

    /**
     * ApiCallback passes the shared elapsed time here, along with whether the HTTP request was
     * compressed.
     */
    static void reportDuration(final AdRequest adRequest, final long duration, final boolean flag, final int retry) {
        gdtadv.getVresult(517, 1, adRequest, duration, flag, retry);
    }

    /** The URL ad requests go to. */
    public static String getApiUrl() {
        return buildUrl(false);
    }

    public static String getBaseUrl() {
        return (String) gdtadv.getobjresult(518, 1);
    }

    public static String getAppVersion() {
        return (String) gdtadv.getobjresult(519, 1);
    }

    private static int getRetryCount() {
        return gdtadv.getIresult(520, 1);
    }

    private static boolean isEnabled() {
        return gdtadv.getZresult(521, 1);
    }

    private static void scheduleRetry() {
        gdtadv.getVresult(522, 1);
    }

    private static void stopLoop() {
        gdtadv.getVresult(523, 1);
    }

    /**
     * ApiCallback calls onSuccess only after a 200 response parses. On failure, the AdError2
     * carries 3001 for a non-200 status, 5001 for an unparsable body, 3000 for other exceptions,
     * or the network layer's own code.
     */
    public interface ApiListener {
        void onSuccess(final JSONObject payload);

        void onFailure(final AdError2 error);
    }
}
