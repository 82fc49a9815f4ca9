/*
 * Runs one HTTP exchange and reports the outcome through a DataLoadCallback. doTask does nothing
 * unless ShortcutManager2 reports enabled; otherwise it opens a connection to url and, when params
 * is non-null, adds a signature entry to params and writes them as a form-encoded or JSON body. It
 * then either parses a 200 response into ResponseData through the DataParser or hands the raw
 * stream to a StreamCallback. Failures map to LoadError codes: 1 when the JSON or parse step
 * fails, 2 when there is no usable response or closing fails, and 0 for any other exception. The
 * stream and connection are released in finally on every path.
 */
package com.vivo.unionsdk.http;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.ShortcutManager2;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * doTask puts the signature entry into this same map, so the caller's map changes and an
     * existing entry with the same key is overwritten.
     */
    private HashMap<String, String> params;
    private DataParser parser;
    private int requestType = 0;
    private boolean jsonBody = false;
    private DataLoadCallback listener;
    private String url;

    public HttpRequestTask(HashMap<String, String> params, int requestType, String url, DataLoadCallback listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Joins key=value pairs with '&', URL-encoding each part as UTF-8 and leaving a trailing '&'.
     * For example, {a=1, b=x y} gives "a=1&b=x+y&", in HashMap iteration order. An empty map gives
     * an empty string, and null values are replaced by a fixed decrypted string. The catch is
     * practically unreachable because Java guarantees UTF-8 support.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder paramsString = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                paramsString.append(URLEncoder.encode(param.getKey(), CHARSET.name()));
                paramsString.append('=');
                paramsString.append(param.getValue() == null ? decrypt_string.decrypt(new int[]{23351}) : URLEncoder.encode(param.getValue(), CHARSET.name()));
                paramsString.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return decrypt_string.decrypt(new int[]{23351});
        }
        return paramsString.toString();
    }

    @Override
    public void doTask() {
        // When this is disabled the whole request is skipped and no callback fires, so a caller
        // waiting on the listener hears nothing.
        if (ShortcutManager2.getInstance().getEnabled()) {
            HttpURLConnection connection = null;
            InputStream is = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Request type 1 is a GET, anything else a POST
                if (requestType == 1) {
                    connection.setRequestMethod("GET");
                } else {
                    connection.setRequestMethod("POST");
                }
                // Only the connect phase is bounded, at 5000 ms; no read timeout is set here.
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(true);
                if (this.jsonBody) {
                    connection.setRequestProperty(decrypt_string.decrypt(new int[]{54960, 243, 223, 222, 196, 213, 222, 196, 157, 228, 201, 192, 213}), decrypt_string.decrypt(new int[]{32370, 19, 2, 2, 30, 27, 17, 19, 6, 27, 29, 28, 93, 24, 1, 29, 28, 73, 82, 7, 6, 20, 95, 74}));
                }
                if (params != null) {
                    // The pair is used only when the returned array has at least two elements and
                    // both are non-empty; otherwise the body is sent without the extra entry.
                    String[] signParam = UrlHelpers.getSignParamForPostRequest(params);
                    String key = null;
                    String value = null;
                    if (signParam.length > 1) {
                        key = signParam[0];
                        value = signParam[1];
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                    connection.setDoOutput(true);
                    PrintWriter out = new PrintWriter(connection.getOutputStream());
                    if (this.jsonBody) {
                        JSONObject json = new JSONObject(params);
                        out.write(json.toString());
                    } else {
                        out.write(encodeParams(params));
                    }
                    // The body must be flushed and closed before getResponseCode, which sends the
                    // request and waits for the status.
                    out.flush();
                    out.close();
                }
                // The parse path needs both a 200 status and a parser. A StreamCallback listener
                // takes the next branch for any other status, or when parser is null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                    is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET));
                    StringBuilder responseData = new StringBuilder();
                    String line;
                    while (true) {
                        line = reader.readLine();
                        if (line != null) {
                            responseData.append(line);
                            // readLine strips line terminators, so a fixed decrypted separator is
                            // appended after every line, including the last, before the text is
                            // parsed as JSON.
                            responseData.append(decrypt_string.decrypt(new int[]{3841, 12, 11}));
                        } else {
                            try {
                                JSONObject object = new JSONObject(responseData.toString());
                                ResponseData response = parser.parseData(object);
                                if (listener != null) {
                                    listener.onDataLoadSucceeded(response);
                                }
                            } catch (Exception e) {
                                // Everything in the inner try lands here, including an exception
                                // thrown by onDataLoadSucceeded itself, and is reported as
                                // LoadError(1).
                                if (this.listener != null) {
                                    this.listener.onDataLoadFailed(new LoadError(1));
                                }
                                LOG.e(decrypt_string.decrypt(new int[]{46120, 102, 77, 92, 95, 71, 90, 67, 124, 73, 91, 67}), decrypt_string.decrypt(new int[]{56582, 118, 103, 116, 117, 99, 38, 99, 126, 101, 99, 118, 114, 111, 105, 104}), e);
                            }
                            break;
                        }
                    }
                } else if (listener instanceof StreamCallback) {
                    is = connection.getInputStream();
                    // The open stream is handed over, but the finally block closes it as soon as
                    // onDataLoaded returns, so the callback must finish reading before it returns.
                    // For error statuses, HttpURLConnection's getInputStream throws, which ends in
                    // the outer catch as LoadError(0).
                    if (is != null) {
                        ((StreamCallback) listener).onDataLoaded(is);
                    } else if (this.listener != null) {
                        this.listener.onDataLoadFailed(new LoadError(2));
                    }
                } else {
                    // Reached when the listener is not a StreamCallback and either the status is
                    // not 200 or there is no parser.
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(new LoadError(2));
                    }
                }
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new LoadError(0));
                }
                LOG.e(decrypt_string.decrypt(new int[]{46120, 102, 77, 92, 95, 71, 90, 67, 124, 73, 91, 67}), decrypt_string.decrypt(new int[]{28892, 174, 185, 173, 252, 185, 164, 191, 185, 172, 168, 181, 179, 178}), e);
            } finally {
                // If closing fails, LoadError(2) is reported even when a success callback has
                // already run, so a listener can receive both.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LOG.e(decrypt_string.decrypt(new int[]{46120, 102, 77, 92, 95, 71, 90, 67, 124, 73, 91, 67}), decrypt_string.decrypt(new int[]{34478, 205, 194, 193, 221, 203, 142, 203, 214, 205, 203, 222, 218, 199, 193, 192}), e);
                        if (listener != null) {
                            listener.onDataLoadFailed(new LoadError(2));
                        }
                    }
                }
                // Disconnecting releases the socket whether the request succeeded, failed or was
                // never sent.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
