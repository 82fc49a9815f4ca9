/*
 * Sends postback requests through an HttpClient and reports each outcome to a ResponseListener.
 * dispatch checks the request, rewrites the URL to https form and appends query parameters, either
 * plainly or as one encoded value. It can also encode and compress a JSON body, then hands the
 * request and a ResponseCallback to the client on the SDK task executor. When the client
 * completes, ResponseCallback sorts the status code, decodes and parses the body against the
 * request's tag, and calls onSuccess or onError. The responseInfo field is shared by every
 * dispatch and holds the latest qualifying response, read through getResponseInfo.
 */
package com.branolia.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Each dispatch call builds its own ResponseCallback, so per-request data lives there; only
 * responseInfo is shared by all calls made on one dispatcher.
 */
public class HttpRequestDispatcher {

    // Host/path suffixes for which the full URL is written to the log
    private static final List endpointHosts;

    /**
     * Written by a ResponseCallback only when its TimingStats is non-null, the request requires
     * auth and the body is non-null; otherwise it keeps its previous value, which is null until
     * the first such response.
     */
    private ResponseInfo responseInfo;
    private final Logger2 logger;
    private final SdkCore sdk;
    private final HttpClient httpClient;

    /**
     * The HttpClient is started here, so the dispatcher can send as soon as construction returns.
     */
    public HttpRequestDispatcher(SdkCore sdkcore) {
        sdk = sdkcore;
        logger = sdkcore.getLogger();
        httpClient = new HttpClient(sdkcore);
        httpClient.start();
    }

    /**
     * The template's type picks the result type: a null template returns the raw text, a
     * JSONObject template gives a newly parsed JSONObject (malformed text throws JSONException), a
     * ResponseNode template gives XmlParser output, and a String template returns the text.
     */
    private Object parseResponse(String responseText, Object template) throws JSONException, SAXException {
        if (template == null)
            return responseText;
        // Null or very short text is not parsed; for example a two-character body returns the
        // template object itself, whatever its type.
        if (responseText == null || responseText.length() < 3)
            return template;
        if (template instanceof JSONObject) {
            return new JSONObject(responseText);
        }
        if (template instanceof ResponseNode) {
            return XmlParser.parse(responseText, sdk);
        } else {
            if (template instanceof String)
                return responseText;
            // Any other template type is logged, only when debug logging is on, and returned
            // unchanged, so callers get back the object they passed in.
            if (Logger2.isDebugEnabled())
                logger.logErrorMessage(decrypt_string.decrypt(new int[]{
                            22791, 68, 104, 105, 105, 98, 100, 115, 110, 104, 105, 74, 102, 105, 102, 96, 
                            98, 117
                        }), decrypt_string.decrypt(new int[]{
                            24574, 184, 159, 151, 146, 155, 154, 222, 138, 145, 222, 142, 140, 145, 157, 155, 141, 141, 222, 140, 155, 141, 142, 145, 144, 141, 155, 222, 145, 152, 222, 138, 135, 142, 155, 222, 217
                        }) + template.getClass().getName() + decrypt_string.decrypt(new int[]{
                            11021, 42
                        }));
            return template;
        }
    }

    /**
     * Builds a log label from url.hashCode() and StringUtils.getHostAndPath(url) between decrypted
     * literals, so log lines for the same URL can be matched by the hash.
     */
    private String buildKey(String url) {
        return new StringBuilder(decrypt_string.decrypt(new int[]{
                    6099, 240
                })).append(url.hashCode()).append(decrypt_string.decrypt(new int[]{
                    48787, 179, 177
                })).append(StringUtils.getHostAndPath(url)).append(decrypt_string.decrypt(new int[]{
                    46430, 124
                })).toString();
    }

    /**
     * Logs only in debug mode; fallbackUrl is printed directly while url appears only through
     * buildKey. Seconds come from elapsedMillis / 1000F, so 1250 ms prints as 1.25.
     */
    private void logTiming(String fallbackUrl, String url, int statusCode, long elapsedMillis) {
        if (Logger2.isDebugEnabled())
            logger.logInfoMessage(decrypt_string.decrypt(new int[]{
                        43410, 209, 253, 252, 252, 247, 241, 230, 251, 253, 252, 223, 243, 252, 243, 245, 
                        247, 224
                    }), (new StringBuilder()).append(decrypt_string.decrypt(new int[]{
                                36556, 159, 185, 175, 175, 169, 191, 191, 170, 185, 160, 236
                            })).append(fallbackUrl).append(decrypt_string.decrypt(new int[]{
                                55662, 78, 28, 11, 26, 27, 28, 0, 11, 10, 78
                            })).append(statusCode).append(decrypt_string.decrypt(new int[]{
                                45211, 187, 242, 245, 187
                            })).append((float) elapsedMillis / 1000F).append(decrypt_string.decrypt(new int[]{
                                12360, 104, 59, 104, 39, 62, 45, 58, 104
                            })).append(SdkUtils.getConnectionTypeName(sdk)).append(decrypt_string.decrypt(new int[]{
                                62985, 41, 125, 102, 41
                            })).append(buildKey(url)).toString());
    }

    /**
     * Same message layout as logTiming, but at error level with the throwable attached; onResponse
     * passes a null throwable when the status code is not positive.
     */
    private void logTimingError(String fallbackUrl, String url, int statusCode, long elapsedMillis, Throwable throwable) {
        if (Logger2.isDebugEnabled())
            logger.logErrorWithThrowable(decrypt_string.decrypt(new int[]{
                        27596, 143, 163, 162, 162, 169, 175, 184, 165, 163, 162, 129, 173, 162, 173, 171, 
                        169, 190
                    }), (new StringBuilder()).append(decrypt_string.decrypt(new int[]{
                                23554, 68, 99, 107, 110, 103, 102, 34
                            })).append(fallbackUrl).append(decrypt_string.decrypt(new int[]{
                                1741, 237, 191, 168, 185, 184, 191, 163, 168, 169, 237
                            })).append(statusCode).append(decrypt_string.decrypt(new int[]{
                                38877, 253, 180, 179, 253
                            })).append((float) elapsedMillis / 1000F).append(decrypt_string.decrypt(new int[]{
                                52559, 111, 60, 111, 32, 57, 42, 61, 111
                            })).append(SdkUtils.getConnectionTypeName(sdk)).append(decrypt_string.decrypt(new int[]{
                                11495, 199, 147, 136, 199
                            })).append(buildKey(url)).toString(), throwable);
    }

    /** The same as getResponseInfo, under the name other callers use. */
    public ResponseInfo getLastResponseInfo() {
        return getResponseInfo();
    }

    /**
     * Returns the last ResponseInfo recorded by any callback of this dispatcher, or null if none
     * has qualified yet.
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * A null request, postback URL, fallback URL or listener throws IllegalArgumentException
     * before anything is sent. Other failures reach the listener instead: synchronously on the
     * caller's thread for a rejected scheme or a build error, and later on the SDK executor for
     * completed requests.
     */
    public void dispatch(PostbackRequest postbackRequest, TimingStats timingStats, ResponseListener responseListener) {
        if (postbackRequest == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        41607, 201, 232, 167, 245, 226, 246, 242, 226, 244, 243, 167, 244, 247, 226, 228, 
                        238, 225, 238, 226, 227
                    }));
        String postbackUrl = postbackRequest.getPostbackUrl();
        String fallbackUrl = postbackRequest.getFallbackUrl();
        if (postbackUrl == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        58988, 34, 3, 76, 9, 2, 8, 28, 3, 5, 2, 24, 76, 31, 28, 9, 
                        15, 5, 10, 5, 9, 8
                    }));
        if (fallbackUrl == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        49911, 185, 152, 215, 154, 146, 131, 159, 152, 147, 215, 132, 135, 146, 148, 158, 
                        145, 158, 146, 147
                    }));
        if (responseListener == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        51783, 9, 40, 103, 36, 38, 43, 43, 37, 38, 36, 44, 103, 52, 55, 34, 
                        36, 46, 33, 46, 34, 35
                    }));
        // The postback URL is lowercased before the prefix check, so the comparison ignores case.
        boolean isHttp = postbackUrl.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{
                    58924, 68, 88, 88, 92
                }));
        String tag = decrypt_string.decrypt(new int[]{
                42106, 57, 21, 20, 20, 31, 25, 14, 19, 21, 20, 55, 27, 20, 27, 29, 
                31, 8
            });
        // A URL failing the prefix check is logged and reported through onError with code -900,
        // and nothing is sent.
        if (!isHttp) {
            String message = (new StringBuilder()).append(decrypt_string.decrypt(new int[]{
                        29138, 128, 183, 163, 167, 183, 161, 166, 183, 182, 242, 162, 189, 161, 166, 176, 
                        179, 177, 185, 242, 161, 167, 176, 191, 187, 161, 161, 187, 189, 188, 242, 166, 189, 242, 
                        188, 189, 188, 242, 154, 134, 134, 130, 242, 183, 188, 182, 162, 189, 187, 188, 166, 242
                    })).append(postbackUrl).append(decrypt_string.decrypt(new int[]{
                        64931, 152, 131, 208, 200, 202, 211, 211, 202, 205, 196, 141, 141, 141
                    })).toString();
            Logger2.logErrorSimple(tag, message);
            responseListener.onError(postbackUrl, -900, message, null);
            return;
        }
        // From here on url is the https form used for sending, logging and the callback, while
        // postbackUrl stays unchanged and is what ResponseInfo later records.
        String url = StringUtils.toHttpsString(postbackUrl);
        // Collects the plain form of any query or body that encoding failed to produce; it is sent
        // as a tracked event only if it ends up non-empty.
        Map eventParameters = new HashMap(2);
        // This flag from isDispatchOnMain decides both whether query and body are encoded through
        // RetryPolicy and whether ResponseCallback decodes the response, so both sides stay
        // consistent.
        boolean encodeParams = postbackRequest.isDispatchOnMain();
        RetryPolicy.EncryptionMode encryptionMode;
        // When the override setting is enabled, the mode comes from the integer override setting
        // through fromCode instead of the request's retry policy.
        if (((Boolean) sdk.getSetting(SettingKeys.ENCRYPTION_MODE_OVERRIDE_ENABLED)).booleanValue())
            encryptionMode = RetryPolicy.EncryptionMode.fromCode((Integer) sdk.getSetting(SettingKeys.ENCRYPTION_MODE_OVERRIDE));
        else
            encryptionMode = postbackRequest.getRetryPolicy();
        // One timestamp is taken per dispatch and used for both the query and the body encoding.
        long timestamp = AlertDialogHelper.getTimestamp(sdk);
        // Entered when there are parameters, or when the attempt count is positive even with null
        // or empty parameters; with null parameters the attempt count is not added.
        if (postbackRequest.getParameters() != null && !postbackRequest.getParameters().isEmpty() || postbackRequest.getAttemptCount() > 0) {
            Map parameters = postbackRequest.getParameters();
            Boolean encodeQuery = (Boolean) sdk.getSetting(SettingKeys.ENCODE_QUERY_PARAMETERS);
            // The attempt count is stored as a string under a decrypted key in the map returned by
            // getParameters, so it travels with the other parameters.
            if (parameters != null && postbackRequest.getAttemptCount() > 0)
                parameters.put(decrypt_string.decrypt(new int[]{
                            21584, 51, 37, 34, 34, 53, 62, 36, 15, 34, 53, 36, 34, 41, 15, 49, 
                            36, 36, 53, 61, 32, 36
                        }), String.valueOf(postbackRequest.getAttemptCount()));
            boolean encodeQueryValue = encodeQuery;
            if (encodeParams) {
                // In encoded mode the whole query string is encoded and appended as a single
                // parameter under a decrypted name.
                String query = AlertDialogHelper.toQueryString(parameters, encodeQueryValue);
                String encodedQuery = RetryPolicy.encodeToString(query, timestamp, encryptionMode, sdk.getSdkKey(), sdk);
                // If a valid query encoded to an empty result, the plain query is kept for the
                // tracked event; the empty encoded value is still appended.
                if (StringUtils.isValidString(query) && TextUtils.isEmpty(encodedQuery))
                    eventParameters.put(decrypt_string.decrypt(new int[]{
                                15585, 144, 148, 132, 147, 152
                            }), query);
                url = StringUtils.appendQueryParameter(url, decrypt_string.decrypt(new int[]{
                                16280, 232
                            }), encodedQuery);
            } else {
                // Plain mode appends each parameter individually, escaped or not according to the
                // ENCODE_QUERY_PARAMETERS setting.
                url = StringUtils.appendQueryParameters(url, parameters, encodeQueryValue);
            }
        }
        // Used only for the elapsed time in the catch block; the timing of completed requests
        // comes from the response itself.
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Hosts whose host-and-path ends with an entry of endpointHosts get their full URL
            // logged; others are logged by host and path only.
            Boolean logFullUrl = StringUtils.endsWith(StringUtils.getHostAndPath(url), endpointHosts);
            if (Logger2.isDebugEnabled()) {
                String prefix = decrypt_string.decrypt(new int[]{
                        3235, 240, 198, 205, 199, 202, 205, 196, 131
                    });
                StringBuilder stringbuilder = (new StringBuilder(prefix)).append(fallbackUrl);
                String idLabel = decrypt_string.decrypt(new int[]{
                        8640, 224, 178, 165, 177, 181, 165, 179, 180, 224, 180, 175, 224, 169, 164, 253, 
                        227
                    });
                StringBuilder stringbuilder1 = stringbuilder.append(idLabel).append(url.hashCode());
                String separator = decrypt_string.decrypt(new int[]{
                        64330, 106, 104
                    });
                StringBuilder stringbuilder2 = stringbuilder1.append(separator);
                String loggedUrl;
                if (logFullUrl.booleanValue())
                    loggedUrl = url;
                else
                    loggedUrl = StringUtils.getHostAndPath(url);
                logger.logInfoMessage(tag, stringbuilder2.append(loggedUrl).append(decrypt_string.decrypt(new int[]{
                                29862, 132, 136, 136, 136
                            })).toString());
            }
            // The fallback URL is handed to the client as the backup URL; headers and timeout come
            // straight from the request.
            HttpClient.HttpRequest.HttpRequestBuilder requestBuilder = (new HttpClient.HttpRequest.HttpRequestBuilder()).setUrl(url).setBackupUrl(fallbackUrl).setHeaders(postbackRequest.getHeaders()).setTimeout(postbackRequest.getTimeout());
            // No body and no body header are set when the request has no JSON body.
            if (postbackRequest.getJsonBody() != null) {
                byte[] body;
                if (encodeParams) {
                    // If encoding returns null, the plain JSON is kept for the tracked event and
                    // body stays null, so no body is attached below.
                    body = RetryPolicy.encode(postbackRequest.getJsonBody().toString(), timestamp, encryptionMode, sdk.getSdkKey(), sdk);
                    if (body == null)
                        eventParameters.put(decrypt_string.decrypt(new int[]{
                                    8681, 139, 134, 141, 144
                                }), postbackRequest.getJsonBody().toString());
                } else {
                    // getBytes with a charset name can throw UnsupportedEncodingException, which
                    // the outer catch reports with code 0.
                    body = postbackRequest.getJsonBody().toString().getBytes(decrypt_string.decrypt(new int[]{
                                56649, 28, 29, 15, 100, 113
                            }));
                }
                // This name serves both as the value of the compression header and as the label of
                // the error event when compression fails.
                String compressionName = decrypt_string.decrypt(new int[]{
                        32192, 167, 186, 169, 176
                    });
                byte[] compressedBody = null;
                // Compression needs all of these: not encoded-and-COMPRESSED mode, a replayable
                // request, and a non-null body longer than COMPRESSION_MIN_BODY_SIZE. For example,
                // with a limit of 1024, a 1500-byte body is compressed but a 1024-byte body is
                // not.
                if ((!encodeParams || encryptionMode != RetryPolicy.EncryptionMode.COMPRESSED) && postbackRequest.isReplayable() && body != null && body.length > ((Integer) sdk.getSetting(SettingKeys.COMPRESSION_MIN_BODY_SIZE)).intValue()) {
                    try {
                        // If compression throws, the failure is logged and tracked, and the body
                        // is sent uncompressed.
                        compressedBody = AlertDialogHelper.compress(body);
                    } catch (Throwable throwable) {
                        if (Logger2.isDebugEnabled())
                            logger.logErrorWithThrowable(tag, (new StringBuilder()).append(decrypt_string.decrypt(new int[]{
                                        63414, 240, 215, 223, 218, 211, 210, 150, 194, 217, 150, 209, 204, 223, 198, 150, 
                                        230, 249, 229, 226, 150, 212, 217, 210, 207, 150, 208, 217, 196, 150, 196, 211, 
                                        199, 195, 211, 197, 194, 150
                                    })).append(buildKey(url)).toString(), throwable);
                        String urlKey = decrypt_string.decrypt(new int[]{
                                5372, 137, 142, 144
                            });
                        sdk.getEventTracker().logErrorWithContext(tag, compressionName, throwable, CollectionUtils.hashMap(urlKey, StringUtils.getHostAndPath(url)));
                        compressedBody = null;
                    }
                }
                // This header is set whenever a JSON body exists, even when encoding left body
                // null.
                requestBuilder.setHeader(decrypt_string.decrypt(new int[]{
                            22735, 140, 160, 161, 187, 170, 161, 187, 226, 155, 182, 191, 170
                        }), decrypt_string.decrypt(new int[]{
                            18446, 111, 126, 126, 98, 103, 109, 111, 122, 103, 97, 96, 33, 100, 125, 97, 
                            96, 53, 46, 109, 102, 111, 124, 125, 107, 122, 51, 123, 122, 104, 35, 54
                        }));
                // Non-replayable requests and failed or skipped compression send the original
                // bytes; only a compressed body gets the extra header naming the compression.
                if (!postbackRequest.isReplayable() || compressedBody == null) {
                    if (body != null)
                        requestBuilder.setBody(body);
                } else {
                    requestBuilder.setHeader(decrypt_string.decrypt(new int[]{
                                59494, 37, 9, 8, 18, 3, 8, 18, 75, 35, 8, 5, 9, 2, 15, 8, 
                                1
                            }), compressionName);
                    requestBuilder.setBody(compressedBody);
                }
            }
            // The event is tracked only when some encoding failed, with the host and path added so
            // the failing endpoint can be identified.
            if (!eventParameters.isEmpty()) {
                eventParameters.put(decrypt_string.decrypt(new int[]{
                            50729, 91, 76, 88, 92, 76, 90, 93
                        }), StringUtils.getHostAndPath(url));
                sdk.getEventService().trackEvent(decrypt_string.decrypt(new int[]{
                            38345, 187, 172, 175
                        }), eventParameters);
            }
            // The request's tag becomes the callback payload, which is both the parse template and
            // the value returned when the body is null.
            ResponseCallback responseCallback = new ResponseCallback(url, postbackRequest, fallbackUrl, postbackRequest.getTag(), encodeParams, timingStats, responseListener);
            // The callback is run on the SDK task executor, not on the thread that called
            // dispatch.
            httpClient.send(requestBuilder.setCallback(responseCallback).setExecutor(sdk.getTaskManager().getExecutor()).build());
        } catch (Throwable throwable) {
            long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
            logTimingError(fallbackUrl, url, 0, elapsedMillis, throwable);
            responseListener.onError(url, 0, throwable.getMessage(), null);
        }
    }

    static {
        // Three decrypted suffixes; Arrays.asList returns a fixed-size list, so entries cannot be
        // added later.
        endpointHosts = Arrays.asList(new String[]{
            decrypt_string.decrypt(new int[] {
                33531, 206, 213, 203, 212, 146
            }),
            decrypt_string.decrypt(new int[] {
                48687, 27, 1, 31, 0, 78, 75
            }),
            decrypt_string.decrypt(new int[] {
                32905, 184, 167, 185, 166, 228, 236, 237, 224, 232, 253, 236
            })
        });
    }

    /**
     * Carries one request's data from dispatch into the completion handling; accept casts the
     * client's result and forwards to onResponse.
     */
    private class ResponseCallback implements Consumer {

        /**
         * The request's tag: the template handed to parseResponse, and also the success value when
         * the body is null.
         */
        private final Object payload;
        private final PostbackRequest request;
        private final String fallbackUrl;
        private final String url;
        /**
         * Must match the value dispatch used, because it decides whether response and error bodies
         * are decoded before parsing.
         */
        private final boolean encodeParams;
        private final ResponseListener listener;
        private final TimingStats timingStats;

        private ResponseCallback(String url, PostbackRequest postbackRequest, String fallbackUrl, Object payload, boolean encodeParams, TimingStats timingStats, ResponseListener responseListener) {
            this.url = url;
            request = postbackRequest;
            this.fallbackUrl = fallbackUrl;
            this.payload = payload;
            this.encodeParams = encodeParams;
            this.timingStats = timingStats;
            listener = responseListener;
        }

        /**
         * Status codes of zero or less and codes outside 200–399 end in onError. A null body gives
         * onSuccess with the payload itself; otherwise the body is decoded if needed and parsed,
         * with failures mapped to -800 or to the error paths in the catch block.
         */
        public void onResponse(HttpClient.HttpResponse2 response) {
            long elapsedMillis = response.getElapsedMillis();
            Object errorResult = null;
            int statusCode = 0;
            Object result = null;
            boolean parsed = false;
            try {
                statusCode = response.getStatusCode();
                // A status of zero or less means no status was received; it is logged with a null
                // throwable before onError.
                if (statusCode <= 0) {
                    logTimingError(fallbackUrl, url, statusCode, elapsedMillis, null);
                    listener.onError(url, statusCode, null, null);
                    return;
                }
                // For example, 404 calls onError(url, 404, null, null) without logging or reading
                // the body, while 302 continues as a success.
                if (statusCode < 200 || statusCode >= 400) {
                    listener.onError(url, statusCode, null, null);
                    return;
                }
                // TimingStats is filled only for success statuses, so after an error its values
                // stay as they were.
                if (timingStats != null)
                    timingStats.setElapsedMillis(elapsedMillis);
                logTiming(fallbackUrl, url, statusCode, elapsedMillis);
                byte[] body = response.getBody();
                boolean debuggable = AlertDialogHelper.isDebuggable(SdkCore.getAppContext());
                String charsetName = decrypt_string.decrypt(new int[]{
                        12749, 152, 153, 139, 224, 245
                    });
                // Debuggable apps log the response and request text to the ad policy service,
                // except for encoded requests whose body is detected as COMPRESSED.
                if (debuggable && (!encodeParams || RetryPolicy.detectMode(body) != RetryPolicy.EncryptionMode.COMPRESSED)) {
                    // Used as the logged text when the body or the JSON body is null.
                    String emptyText = decrypt_string.decrypt(new int[]{
                            42546
                        });
                    String responseText;
                    if (body != null)
                        responseText = new String(response.getBody(), Charset.forName(charsetName));
                    else
                        responseText = emptyText;
                    String requestBody;
                    if (request.getJsonBody() != null)
                        requestBody = request.getJsonBody().toString();
                    else
                        requestBody = emptyText;
                    sdk.getAdPolicyService().logResponse(responseText, url, requestBody);
                }
                // This onSuccess call sits inside the try, so if the listener throws here the
                // throwable is routed into the error handling below.
                if (body == null) {
                    listener.onSuccess(url, payload, statusCode);
                    return;
                }
                String responseText = new String(response.getBody(), Charset.forName(charsetName));
                // ResponseInfo is recorded only when timingStats exists and the request requires
                // auth, and it stores the original postback URL rather than the https form.
                if (timingStats != null) {
                    timingStats.setSizeBytes(body.length);
                    if (request.isRequiresAuth())
                        responseInfo = new ResponseInfo(request.getPostbackUrl(), body.length, elapsedMillis);
                }
                if (encodeParams) {
                    // A null decode result is tracked with the host and raw text; responseText
                    // then becomes null, so parseResponse returns the payload unparsed.
                    String decoded = RetryPolicy.decode(body, sdk.getSdkKey(), sdk);
                    if (decoded == null) {
                        Map map = new HashMap(2);
                        map.put(decrypt_string.decrypt(new int[] {
                            2271, 173, 186, 174, 170, 186, 172, 171
                        }), StringUtils.getHostAndPath(url));
                        map.put(decrypt_string.decrypt(new int[] {
                            64217, 171, 188, 170, 169, 182, 183, 170, 188
                        }), responseText);
                        sdk.getEventService().trackEvent(decrypt_string.decrypt(new int[] {
                            60041, 251, 237, 239
                        }), map);
                    }
                    responseText = decoded;
                }
                // A parse failure is logged, tracked and reported with code -800; parsed stays
                // false, so onSuccess is not called.
                try {
                    result = parseResponse(responseText, payload);
                    parsed = true;
                } catch (Throwable parseError) {
                    String message = (new StringBuilder(decrypt_string.decrypt(new int[] {
                        34637, 24, 35, 44, 47, 33, 40, 109, 57, 34, 109, 61, 44, 63, 62, 40, 
                        109, 63, 40, 62, 61, 34, 35, 62, 40, 109, 43, 63, 34, 32, 109
                    }))).append(StringUtils.getHostAndPath(url)).append(decrypt_string.decrypt(new int[] {
                        62113, 129, 195, 196, 194, 192, 212, 210, 196, 129, 206, 199, 129
                    })).append(parseError.getClass().getName()).append(decrypt_string.decrypt(new int[] {
                        32367, 79, 85, 79
                    })).append(parseError.getMessage()).toString();
                    String errorTag = decrypt_string.decrypt(new int[] {
                        23203, 224, 204, 205, 205, 198, 192, 215, 202, 204, 205, 238, 194, 205, 194, 196, 
                        198, 209
                    });
                    if (Logger2.isDebugEnabled())
                        logger.logErrorWithThrowable(errorTag, message, parseError);
                    HashMap<String, String> map = CollectionUtils.hashMap(decrypt_string.decrypt(new int[] {
                        52797, 72, 79, 81
                    }), StringUtils.getHostAndPath(url));
                    sdk.getEventTracker().logErrorWithContext(errorTag, decrypt_string.decrypt(new int[] {
                        40607, 249, 254, 246, 243, 250, 251, 203, 240, 207, 254, 237, 236, 250, 205, 250, 
                        236, 239, 240, 241, 236, 250
                    }), parseError, map);
                    listener.onError(url, -800, message, null);
                    return;
                }
            } catch (Throwable throwable) {
                // With a non-null payload a malformed URL reports onError with -901; with a null
                // payload it reports onSuccess, passing -901 as the status code.
                if (throwable instanceof MalformedURLException) {
                    // A malformed URL is reported with code -901
                    if (payload != null) {
                        logTimingError(fallbackUrl, url, statusCode, elapsedMillis, throwable);
                        listener.onError(url, -901, throwable.getMessage(), null);
                    } else {
                        logTiming(fallbackUrl, url, statusCode, elapsedMillis);
                        listener.onSuccess(url, payload, -901);
                    }
                    return;
                }
                // Other throwables use the response's error code, and the error body is decoded
                // and parsed into errorResult if possible; any failure there leaves errorResult
                // null.
                int errorCode = response.getErrorCode();
                try {
                    byte[] errorBody = response.getErrorBody();
                    String errorText = new String(errorBody);
                    if (errorBody != null) {
                        String decodedText = encodeParams ? RetryPolicy.decode(errorBody, sdk.getSdkKey(), sdk) : errorText;
                        errorResult = parseResponse(decodedText, payload);
                    }
                } catch (Throwable ignored) {
                }
                logTimingError(fallbackUrl, url, errorCode, elapsedMillis, throwable);
                listener.onError(url, errorCode, throwable.getMessage(), errorResult);
            }
            // Called outside the try so that an exception thrown by the listener's onSuccess is
            // not turned into an onError call.
            if (parsed)
                listener.onSuccess(url, result, statusCode);
        }

        @Override
        public void accept(Object response) {
            // response must be an HttpClient.HttpResponse2, otherwise the cast throws
            // ClassCastException.
            onResponse((HttpClient.HttpResponse2) response);
        }
    }

    /**
     * Snapshot of one response; createdAt is wall-clock time at construction, so two snapshots
     * with the same figures usually still differ.
     */
    public static class ResponseInfo {

        private final long createdAt;
        private final long elapsedMillis;
        private final long sizeBytes;
        private final String url;

        public ResponseInfo(String url, long sizeBytes, long elapsedMillis) {
            createdAt = System.currentTimeMillis();
            this.url = url;
            this.sizeBytes = sizeBytes;
            this.elapsedMillis = elapsedMillis;
        }


        public long getElapsedMillis() {
            return elapsedMillis;
        }

        /**
         * Lets equals stay symmetric with subclasses: a subclass overriding this can refuse to
         * equal base instances.
         */
        protected boolean canEqual(Object obj) {
            return obj instanceof ResponseInfo;
        }

        // The same getters under the names other callers use.
        public long getByteCount() {
            return getSizeBytes();
        }

        public long getElapsedTime() {
            return getElapsedMillis();
        }

        public long getSizeBytes() {
            return sizeBytes;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Equal only when the other object accepts this one through canEqual and createdAt, size,
         * elapsed time and URL all match, with two null URLs counted as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof ResponseInfo))
                return false;
            ResponseInfo other = (ResponseInfo) obj;
            if (!other.canEqual(this))
                return false;
            if (getCreatedAt() != other.getCreatedAt())
                return false;
            if (getSizeBytes() != other.getSizeBytes())
                return false;
            if (getElapsedMillis() != other.getElapsedMillis())
                return false;
            String url = getUrl();
            String otherUrl = other.getUrl();
            return url == null ? otherUrl == null : url.equals(otherUrl);
        }

        /**
         * Each long is folded as (int)(l >>> 32 ^ l), so 5 folds to 5, and the parts are combined
         * with multiplier 59 and 43 for a null URL; all-zero fields with a null URL give 59^4 + 43
         * = 12117404.
         */
        @Override
        public int hashCode() {
            long l = getCreatedAt();
            int createdAtHash = (int) (l >>> 32 ^ l);
            l = getSizeBytes();
            int sizeBytesHash = (int) (l >>> 32 ^ l);
            l = getElapsedMillis();
            int elapsedMillisHash = (int) (l >>> 32 ^ l);
            String url = getUrl();
            int urlHash;
            if (url == null)
                urlHash = 43;
            else
                urlHash = url.hashCode();
            return (((createdAtHash + 59) * 59 + sizeBytesHash) * 59 + elapsedMillisHash) * 59 + urlHash;
        }

        /**
         * Joins decrypted labels with createdAt, url, sizeBytes and elapsedMillis, in that order.
         */
        @Override
        public String toString() {
            return (new StringBuilder()).append(decrypt_string.decrypt(new int[]{
                        47655, 100, 72, 73, 73, 66, 68, 83, 78, 72, 73, 106, 70, 73, 70, 64, 
                        66, 85, 9, 117, 66, 86, 82, 66, 84, 83, 106, 66, 70, 84, 82, 85, 
                        66, 74, 66, 73, 83, 15, 83, 78, 74, 66, 84, 83, 70, 74, 87, 106, 
                        78, 75, 75, 78, 84, 26
                    })).append(getCreatedAt()).append(decrypt_string.decrypt(new int[]{
                        37832, 228, 232, 189, 186, 164, 128, 167, 187, 188, 137, 166, 172, 152, 169, 188, 
                        160, 155, 188, 186, 161, 166, 175, 245
                    })).append(getUrl()).append(decrypt_string.decrypt(new int[]{
                        25971, 95, 83, 1, 22, 0, 3, 28, 29, 0, 22, 32, 26, 9, 22, 49, 
                        10, 7, 22, 0, 78
                    })).append(getSizeBytes()).append(decrypt_string.decrypt(new int[]{
                        17792, 172, 160, 227, 239, 238, 238, 229, 227, 244, 233, 239, 238, 212, 233, 237, 
                        229, 205, 233, 236, 236, 233, 243, 189
                    })).append(getElapsedMillis()).append(decrypt_string.decrypt(new int[]{
                        15463, 78
                    })).toString();
        }
    }

    /**
     * Supplied by the caller of dispatch and filled in by ResponseCallback; the setters are
     * private, so only code in the enclosing class can write it, and both values stay 0 unless a
     * success status arrives.
     */
    public static class TimingStats {

        private long elapsedMillis;
        private long sizeBytes;

        /**
         * Set to the body length only when a non-null body is received.
         */
        private void setSizeBytes(long sizeBytes) {
            this.sizeBytes = sizeBytes;
        }

        private void setElapsedMillis(long elapsedMillis) {
            this.elapsedMillis = elapsedMillis;
        }
        public long getElapsedMillis() {
            return elapsedMillis;
        }

        public long getSizeBytes() {
            return sizeBytes;
        }

        /**
         * Returns the same value as getElapsedMillis.
         */
        public long a() {
            return elapsedMillis;
        }

        /**
         * Returns the same value as getSizeBytes.
         */
        public long b() {
            return sizeBytes;
        }
    }

    public interface ResponseListener {
        // A listener implements one pair of names: onSuccess/onError by default lead on to
        // onAdLoaded/onFailure, and onFailure to onAdLoadFailed.
        default void onSuccess(String url, Object data, int statusCode) {
            onAdLoaded(url, data, statusCode);
        }

        default void onError(String url, int statusCode, String message, Object data) {
            onFailure(url, statusCode, message, data);
        }

        default void onFailure(String url, int statusCode, String message, Object data) {
            onAdLoadFailed(url, statusCode, message, data);
        }

        /**
         * End of the success chain; it does nothing unless overridden.
         */
        default void onAdLoaded(String url, Object data, int statusCode) {
        }

        /**
         * Enters the success chain: onResponse calls onSuccess, which calls onAdLoaded, so
         * overriding onSuccess stops the chain there.
         */
        default void onResponse(String url, Object data, int statusCode) {
            onSuccess(url, data, statusCode);
        }

        /**
         * End of the failure chain reached from onError through onFailure; it does nothing unless
         * overridden.
         */
        default void onAdLoadFailed(String url, int statusCode, String message, Object data) {
        }
    }
}
