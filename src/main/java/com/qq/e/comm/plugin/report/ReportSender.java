/*
 * Sends ad event reports and tracks their HTTP outcome. The public reportEvent and reportAction
 * entry points take an AdInfo2 and an optional ReportListener. ReportCallback handles one report
 * request's result in three ways: it writes a log entry via RequestBuilder.send, calls the
 * listener, and on success sends a GET to the ad's callback URL if it has one. Two regular
 * expressions are compiled once at class load, and a set of URL strings is kept for the class's
 * lifetime.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.stats.AdListener;
import com.qq.ads.comm.plugin.util.UrlSender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class ReportSender {
    /**
     * Compiled once when the class loads and then reused; Pattern instances are immutable and can
     * be shared between threads.
     */
    @Deprecated
    private static final Pattern mainPattern = Pattern.compile(decrypt_string.decrypt(new int[]{63941, 155, 173, 177, 177, 181, 153, 255, 234, 234, 179, 153, 235, 162, 161, 177, 153, 235, 180, 180, 153, 235, 166, 170, 168, 234, 162, 161, 177, 154, 182, 177, 164, 177, 182, 153, 235, 163, 166, 162, 153, 250, 179, 172, 160, 178, 172, 161, 248, 237, 158, 155, 227, 152, 239, 236, 235, 239}));
    private static final Pattern secondaryPattern = Pattern.compile(decrypt_string.decrypt(new int[]{20101, 171, 175, 222, 186, 163, 216, 243, 236, 224, 242, 236, 225, 184, 173, 222, 219, 163, 216, 175, 172, 171, 175}));
    private static final Set<String> pendingUrls;
    
    static {
        // Starts empty each time the class is loaded.
        pendingUrls = new HashSet<String>();
    }

    // Method bodies are dispatched through gdtadv by index.
    private static String getToken() {
        return (String) gdtadv.getobjresult(544, 1);
    }

    private static String getTokenFor(final String key) {
        return (String) gdtadv.getobjresult(545, 1, key);
    }

    public static void reportEvent(final int first, final int second, final int third, final int fourth, final int fifth, final int sixth, final AdInfo2 adInfo2, final ReportListener reportListener) {
        gdtadv.getVresult(546, 1, first, second, third, fourth, fifth, sixth, adInfo2, reportListener);
    }

    private static void reportRequest(final AdInfo2 adInfo2, final ReportParams reportParams) {
        gdtadv.getVresult(547, 1, adInfo2, reportParams);
    }

    private static void reportResult(final HttpRequest httpRequest, final AdInfo2 adInfo2) {
        gdtadv.getVresult(548, 1, httpRequest, adInfo2);
    }

    public static void reportAction(final String action, final AdInfo2 adInfo2, final String extra, final int type, final ReportListener reportListener) {
        gdtadv.getVresult(549, 1, action, adInfo2, extra, type, reportListener);
    }

    private static void reportActionDetail(final String action, final String detail, final AdInfo2 adInfo2, final String extra, final int type, final ReportListener reportListener) {
        gdtadv.getVresult(550, 1, action, detail, adInfo2, extra, type, reportListener);
    }

    @Deprecated
    private static void reportBatch(final String action, final List<String> list, final AdInfo2 adInfo2, final ReportListener reportListener) {
        gdtadv.getVresult(551, 1, action, list, adInfo2, reportListener);
    }

    private static boolean shouldReport(final AdInfo2 adInfo2) {
        return gdtadv.getZresult(552, 1, adInfo2);
    }

    /**
     * Holds the URL list, the ad and the start time of one report request, so the response can be
     * logged against them and passed to the optional listener.
     */
    private static class ReportCallback implements RequestCallback
    {
        private final List<String> urls;
        private final String adId;
        private final AdInfo2 ad;
        private final AdListener reporter;
        private final long startTime;
        private final ReportListener listener;
        
        ReportCallback(final List<String> urls, final AdInfo2 ad, final long startTime, final ReportListener listener) {
            this.urls = urls;
            // The ad id is copied out at construction and used for every log entry this callback
            // writes.
            this.adId = ad.getAdId();
            this.ad = ad;
            // Built once per callback from the ad's placement and creative ids plus the loaded SDK
            // version, and passed to every logReport call.
            this.reporter = new AdListener(ad.getPlacementId(), ad.getCreativeId(), PluginManager.getInstance().getPluginLoader().getSdkVersion());
            this.startTime = startTime;
            this.listener = listener;
        }
        
        private void logReport(final List<String> list, final String id, final String message, final AdListener adListener, final int elapsed, final int statusCode) {
            // Five entries go into the log map: a fixed 0, the elapsed time, the status code, the
            // message and a network flag. The last argument to RequestBuilder.send is always null
            // here.
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put(decrypt_string.decrypt(new int[] { 8752, 67, 64, 81, 93 }), 0);
            hashMap.put(decrypt_string.decrypt(new int[] { 41760, 84, 73, 77, 69, 67, 79, 83, 84 }), elapsed);
            hashMap.put(decrypt_string.decrypt(new int[] { 50493, 85, 73, 73, 77, 78, 73, 92, 73, 72, 78 }), statusCode);
            hashMap.put(decrypt_string.decrypt(new int[] { 34396, 49, 47, 59 }), message);
            // Stored as 1 when WebViewBuilder reports the network available and 0 otherwise. It is
            // sampled when the log is written, not when the request started.
            hashMap.put(decrypt_string.decrypt(new int[] { 21573, 49, 39, 54 }), WebViewBuilder.isNetworkAvailable() ? 1 : 0);
            RequestBuilder.send(list, id, adListener, hashMap, null);
        }
        
        @Override
        public void onResponse(final HttpRequest httpRequest, final HttpResponse2 httpResponse2) {
            int statusCode;
            // A missing response is treated as status 0, which falls into the failure branch
            // below.
            if (httpResponse2 == null) {
                statusCode = 0;
            }
            else {
                statusCode = httpResponse2.getStatusCode();
            }
            // Both 200 and 204 count as success; any other code, including 0 for a null response,
            // is a failure. A 302, for example, logs the failure message with status 302 and calls
            // onError(302, null).
            if (statusCode == 200 || statusCode == 204) {
                // Elapsed time is now minus startTime in milliseconds, cast to int. A request
                // started at 10000 and answered at 11500 logs 1500.
                this.logReport(this.urls, this.adId, decrypt_string.decrypt(new int[] { 6024 }), this.reporter, (int)(System.currentTimeMillis() - this.startTime), statusCode);
                if (this.listener != null) {
                    this.listener.onSuccess();
                }
                // The callback URL is hit only after a successful report and only when it is
                // non-empty; its own outcome is not tracked here.
                if (!TextUtils.isEmpty(this.ad.getCallbackUrl())) {
                    UrlSender.sendGetRequest(this.ad.getCallbackUrl());
                }
            }
            else {
                this.logReport(this.urls, this.adId, decrypt_string.decrypt(new int[] { 43531, 67, 127, 127, 123, 88, 127, 106, 127, 126, 120, 43, 110, 121, 121, 100, 121 }), this.reporter, (int)(System.currentTimeMillis() - this.startTime), statusCode);
                if (this.listener != null) {
                    this.listener.onError(statusCode, null);
                }
            }
        }
        
        @Override
        public void onFailure(final HttpRequest httpRequest, final Exception ex) {
            // Transport failures log the exception message with status -1, but the listener gets
            // status 0 with the exception. A null response also gives 0, so the exception argument
            // is what tells the two apart.
            this.logReport(this.urls, this.adId, ex.getMessage(), this.reporter, (int)(System.currentTimeMillis() - this.startTime), -1);
            if (this.listener != null) {
                this.listener.onError(0, ex);
            }
        }
    }
    
    public interface ReportListener
    {
        void onSuccess();
        
        /**
         * statusCode is the HTTP status for rejected responses and 0 when there was no response; e
         * is non-null only when the request itself failed.
         */
        void onError(final int statusCode, final Exception e);
    }
}
