/*
 * Sends fire-and-forget GET requests through the plugin's shared request executor. Every overload
 * narrows to sendRequest, which builds a byte request, copies caller headers, optionally sets
 * tracking parameters, adds a probe header and a mode header under their own conditions, then
 * enqueues the request. The trace flag only picks the queue mode, and a callback that only logs is
 * used when the caller passes none.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.RequestExecutor;
import com.qq.e.comm.plugin.network.RequestOptions;
import com.qq.e.comm.plugin.dnscache.NetworkProbe;
import com.qq.e.comm.plugin.network.dnscache.ProbeReporter;
import com.qq.e.comm.plugin.http2.ByteRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network2.NetworkSelector;

import java.util.HashMap;
import java.util.Map;

public class UrlSender {

    public static void sendGetRequest(String url) {
        // Defaults to high-priority mode with the logging callback.
        sendGetRequest(url, true, null);
    }

    public static void sendGetRequest(String url, boolean isNeeds_trace) {
        sendGetRequest(url, isNeeds_trace, null);
    }

    public static void sendGetRequest(final String url, boolean isNeeds_trace, RequestCallback callback){
        // No extra headers, tracking off, retry count 0 and mode 0, so neither the tracking setup
        // nor the mode header is applied.
        sendRequest(url, isNeeds_trace, null, callback, false, null, 0, 0);
    }


    public static void sendRequest(final String url, boolean isNeeds_trace, Map<String, String> extra_headers, RequestCallback callback, boolean tracking_enabled, AdTrackingParams.TrackingConfig tracking_params, int retry_count, int On){
        // A null or empty URL is logged and dropped; no request is built and the callback is never
        // called.
        if (TextUtils.isEmpty(url)) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{14222, 254, 231, 224, 233, 174, 251, 252, 226, 174, 224, 251, 226, 226, 175}), new Object[0]);
            return;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{9604, 212, 237, 234, 227, 209, 246, 232, 209, 240, 237, 232, 164, 164, 164, 164, 164, 164, 164, 164, 244, 237, 234, 227, 168, 164, 241, 246, 232, 164, 190, 164}) + url, new Object[0]);
        HttpRequest httpRequest = new ByteRequest(url, HttpRequest.HttpMethod.GET, null);
        if (extra_headers != null) {
            for (Map.Entry<String, String> headerEntry : extra_headers.entrySet()) {
                // Caller headers are added before the probe and mode headers, so those later puts
                // replace a caller value under the same name.
                httpRequest.addHeader(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{18999, 80, 83, 67, 104, 67, 86, 80, 104, 89, 82, 67}), Logger2.describeSource(httpRequest));
        // Tracking parameters and retry count are applied only when tracking is enabled; otherwise
        // retry_count is ignored.
        if (tracking_enabled) {
            httpRequest.setTrackingEnabled(tracking_enabled);
            httpRequest.setTrackingParams(tracking_params);
            httpRequest.setRetryCount(retry_count);
        }
        NetworkProbe networkProbe = NetworkProbe.getInstance();
        String probeValue = decrypt_string.decrypt(new int[]{39428, 114});
        // When the probe allows this decrypted value for type 3, it is sent as a header and a
        // probe report is filed before the request is queued.
        if (networkProbe.isHostAllowed(probeValue, 3)) {
            Map<String, String> probeHeaders = httpRequest.getHeaders();
            // The header map is created and attached when absent, so the put below never runs
            // against a null map.
            if (probeHeaders == null) {
                probeHeaders = new HashMap();
                httpRequest.setHeaders(probeHeaders);
            }
            probeHeaders.put(decrypt_string.decrypt(new int[]{45757, 244, 252, 238, 226, 239, 248, 236, 226, 233, 228, 237, 248}), probeValue);
            ProbeReporter.report(3, 0, null);
        }
        // Only modes 2 and 3 add the mode header; mode 3 sends one decrypted value, mode 2 the
        // other, and every other mode adds nothing.
        if (On == 2 || On == 3) {
            Map<String, String> wnsHeader = httpRequest.getHeaders();
            if (wnsHeader == null) {
                wnsHeader = new HashMap();
                httpRequest.setHeaders(wnsHeader);
            }
            String valHeader = On == 3 ? decrypt_string.decrypt(new int[]{13387, 122}) : decrypt_string.decrypt(new int[]{38970, 8});
            Logger2.debugMessage(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{50315, 238, 243, 251, 228, 248, 238, 171, 230, 238, 238, 255, 171, 239, 254, 234, 231, 171, 229, 238, 255, 252, 228, 249, 224, 171}) + (On == 3));
            wnsHeader.put(decrypt_string.decrypt(new int[]{27207, 9, 2, 19, 24, 20, 19, 21, 6, 19, 2, 0, 30}), valHeader);
        }
        // The trace flag picks HIGH or LOW mode; without a caller callback, the response status or
        // failure message is only logged with the URL.
        RequestExecutor.getInstance().enqueue(httpRequest, isNeeds_trace ? RequestOptions.HttpRequestMode.HIGH : RequestOptions.HttpRequestMode.LOW, callback == null ? new RequestCallback() {
            @Override
            public void onResponse(HttpRequest httpRequest, HttpResponse2 response) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{25947, 11, 50, 53, 60, 14, 41, 55, 14, 47, 50, 55, 123, 123, 52, 53, 9, 62, 40, 43, 52, 53, 40, 62, 119, 123, 46, 41, 55, 123, 97, 123}) + url + decrypt_string.decrypt(new int[]{49461, 21, 71, 80, 70, 69, 90, 91, 70, 80, 102, 65, 84, 65, 64, 70, 21, 15, 21}) + response.getStatusCode(), new Object[0]);
            }

            @Override
            public void onFailure(HttpRequest httpRequest, Exception e) {
                Logger2.debug(decrypt_string.decrypt(new int[]{10773, 69, 124, 123, 114, 64, 103, 121, 64, 97, 124, 121, 53, 122, 123, 80, 109, 118, 112, 101, 97, 124, 122, 123, 57, 53, 96, 103, 121, 47}) + url + decrypt_string.decrypt(new int[]{59433, 9, 76, 91, 91, 100, 90, 78, 9, 19, 9}) + e.getMessage());
            }
        } : callback);
    }
}
