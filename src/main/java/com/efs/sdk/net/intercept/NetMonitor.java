/*
 * Receives request and response callbacks as a NetListener and fills in the NetRecord that
 * NetRecords returns for each URL. onRequest stores a start time in the processor's map, then the
 * path, protocol, headers and body size, and, under config and size limits, the request body text.
 * onResponse adds the status code and, optionally, the response headers. interceptStream hands the
 * response stream to NetStreamProcessor, which records the content type and body size.
 */
package com.efs.sdk.net.intercept;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.monitor.NetRecord;
import com.efs.sdk.net.monitor.NetRecords;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetMonitor implements NetListener {
    private static NetMonitor instance;
    private NetStreamProcessor bodyProcessor;
    private static AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls still
     * produce one instance.
     */
    public static synchronized NetMonitor getInstance() {
        if (instance == null) {
            instance = new NetMonitor();
        }

        return instance;
    }

    private NetMonitor() {
        this.bodyProcessor = new NetStreamProcessor();
    }

    @Override
    public final void onRequest(NetListener.RequestInfo requestInfo) {
        String headerKey = decrypt_string.decrypt(new int[]{27688,107,71,70,92,77,70,92,5,124,81,88,77});
        String TAG_onRequest = decrypt_string.decrypt(new int[]{61096,230,205,220,252,218,201,203,205,133,225,198,220,205,
                        218,203,205,216,220,199,218});
        Log.d(TAG_onRequest, decrypt_string.decrypt(new int[]{32743,149,130,150,146,130,148,147,199,144,142,139,139,199,133,130,199,
                        148,130,137,147}));
        NetStreamProcessor processor = this.bodyProcessor;
        try {
            String url = requestInfo.url();
            // startTimes is a plain HashMap, so writes lock on it. Times are keyed by URL, so a
            // repeat request to the same URL overwrites the earlier time.
            synchronized (processor.startTimes) {
                processor.startTimes.put(requestInfo.url(), System.currentTimeMillis());
            }
            Log.i(TAG_onRequest, decrypt_string.decrypt(new int[]{55218,193,211,196,215,146,192,215,195,199,215,193,198}));
            NetRecord record = NetRecords.getInstance().getRecord(url);
            String path = requestInfo.path();
            // A null or empty path leaves whatever path the record already held.
            if (!TextUtils.isEmpty(path)) {
                record.path = path;
            }
            record.protocol = requestInfo.protocol();
            Map<String, String> headers = new HashMap<>();
            int headerCount = requestInfo.headerCount();
            // Header names become map keys, so a repeated name keeps only its last value, and the
            // lookups below match the exact case.
            for (int i = 0; i < headerCount; ++i) {
                headers.put(requestInfo.headerName(i), requestInfo.headerValue(i));
            }
            // Headers are always gathered, because the body check below reads them, but they are
            // stored on the record only when header collection is enabled.
            if (NetManager.getNetConfigManager().getNetRequestHeaderCollectState()) {
                record.requestHeaders = headers;
            }
            // The size is recorded even when body collection is off; getBodyLength gives 0 for a
            // null or unreadable body.
            record.requestBodySize = NetStreamProcessor.getBodyLength(requestInfo);
            // The remaining steps only decide whether to copy the body text, and each return below
            // keeps the fields already set.
            if (!NetManager.getNetConfigManager().getNetRequestBodyCollectState()) {
                return;
            }
            // Protocol checks ignore case and are skipped for a null protocol; a match on this
            // first value stops body capture, while only the second value lets it continue.
            if (record.protocol != null
                    && record.protocol.equalsIgnoreCase(decrypt_string.decrypt(new int[]{8713,110,108,125}))) {
                return;
            }
            if (record.protocol != null
                    && record.protocol.equalsIgnoreCase(decrypt_string.decrypt(new int[]{28733,77,82,78,73}))) {
                // Bodies of 10240 bytes or more are never copied; 10239 passes and 10240 returns.
                if (record.requestBodySize >= 10240L) {
                    return;
                }
                String altHeaderKey = decrypt_string.decrypt(new int[]{17530,25,21,20,14,31,20,14,87,14,3,10,31});
                // Either of two header keys is accepted: the first key's value is used unless it
                // is empty, and then the second key's value is used.
                if (headers.containsKey(headerKey) || headers.containsKey(altHeaderKey)) {
                    String headerValue = headers.get(headerKey);
                    if (TextUtils.isEmpty(headerValue)) {
                        headerValue = headers.get(altHeaderKey);
                    }
                    if (headerValue != null
                            && (headerValue.contains(decrypt_string.decrypt(new int[]{62524,93,76,76,80,85,95,93,72,85,83,82,19,86,79,83,82}))
                            || headerValue.contains(decrypt_string.decrypt(new int[]{7383,182,167,167,187,190,180,182,163,190,184,185,248,175,
                            250,160,160,160,250,177,184,165,186,250,162,165,187,178,185,180,184,179,178,179})))) {
                        // The text is decoded with the platform default charset; if body() fails,
                        // the catch keeps every field set before this point.
                        record.requestBody = new String(requestInfo.body());
                    }
                }
            }
        } catch (Throwable e) {
            // Errors are printed and swallowed, so a monitoring failure does not propagate into
            // the app's request.
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(NetListener.ResponseInfo responseInfo) {
        String TAG_onResponse = decrypt_string.decrypt(new int[]{46583,185,146,131,163,133,150,148,146,218,190,153,131,146,
                133,148,146,135,131,152,133});
        Log.d(TAG_onResponse, decrypt_string.decrypt(new int[]{63804,78,89,79,76,83,82,79,89,28,84,89,93,88,89,78,79,28,78,89,
                        95,89,85,74,89,88}));
        NetStreamProcessor processor = this.bodyProcessor;
        Log.i(TAG_onResponse, decrypt_string.decrypt(new int[]{47968,19,1,22,5,64,18,5,19,16,15,14,19,5}));
        String url = responseInfo.url();
        if (processor.startTimes != null) {
            NetRecord flow = NetRecords.getInstance().getRecord(url);
            // The status code is stored outside the try, so it survives a failure while reading
            // headers.
            flow.statusCode = responseInfo.statusCode();

            try {
                if (NetManager.getNetConfigManager().getNetResponseHeaderCollectState()) {
                    Map<String, String> headers = new HashMap<>();
                    int headerCount = responseInfo.headerCount();

                    // As with request headers, a repeated response header name keeps only its last
                    // value.
                    for(int i = 0; i < headerCount; ++i) {
                        headers.put(responseInfo.headerName(i), responseInfo.headerValue(i));
                    }

                    flow.responseHeaders = headers;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onFinish() {
        Log.d(decrypt_string.decrypt(new int[]{55907,45,6,23,55,17,2,0,6,78,42,13,23,6,17,0,6,19,23,12,17}),
                        decrypt_string.decrypt(new int[]{21616,20,17,4,17,80,3,21,30,4}));
    }

    @Override
    public final InputStream interceptStream(String url, String contentType, String contentEncoding, InputStream source) {
        Log.d(decrypt_string.decrypt(new int[]{34735,225,202,219,251,221,206,204,202,130,230,193,219,202,221,204,202,223,219,192,221}),
                        decrypt_string.decrypt(new int[]{28812,229,226,248,233,254,252,254,233,248,172,254,233,255,252,227,226,255,233,172,255,248,254,233,237,225}));
        // The returned stream replaces the original one, so the app must read from it for the body
        // to reach it.
        return NetStreamProcessor.intercept(url, contentType, contentEncoding, source);
    }
}
