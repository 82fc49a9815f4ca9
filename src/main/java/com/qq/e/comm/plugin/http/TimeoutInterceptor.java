/*
 * Sends a non-direct request itself, using connect and read timeouts taken from a per-key range in
 * NetworkSelector, and hands it to the chain when that range is missing or the attempt throws.
 * applyCachedTimeout must run first because it fills the cacheKey and timeoutRange fields that
 * configureConnection later reads. It also writes the active network type into the request's cache
 * map. The status code is not checked, so any response from execute is returned. The helper
 * methods follow the same header, timeout and method setup order as the host-rewriting
 * interceptor.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.UserAgent;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network2.NetworkSelector;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class TimeoutInterceptor implements Interceptor2 {
    /**
     * Set from the request's cache map by applyCachedTimeout and read by configureConnection. The
     * value persists in the instance between requests.
     */
    private String cacheKey;
    private static final String TAG = NetworkSelector.class.getSimpleName();
    /**
     * The first value is used as the connect timeout. The second minus the first gives the read
     * timeout; for example, (3000, 8000) gives connect 3000 and read 5000.
     */
    private Pair<Integer, Integer> timeoutRange;

    private HttpURLConnection configureConnection(HttpRequest request, HttpURLConnection connection) {
        Set<Map.Entry<String, String>> entries = request.getHeaders().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());

        if (request.getConnectTimeout() > 0) {
            connection.setConnectTimeout(request.getConnectTimeout());
        } else {
            connection.setConnectTimeout(30000);
        }
        if (request.getReadTimeout() > 0) {
            connection.setReadTimeout(request.getReadTimeout());
        } else {
            connection.setReadTimeout(30000);
        }

        // This runs after the request's own timeouts, so a valid range overrides them. For
        // example, with (5000, 4000) the difference is -1000, so the read timeout becomes 5000.
        if (!TextUtils.isEmpty(cacheKey) && timeoutRange != null
                && timeoutRange.first > 0 && timeoutRange.second > 0) {
            connection.setConnectTimeout(timeoutRange.first);
            int readTimeout = timeoutRange.second - timeoutRange.first;
            // 防止读取超时小于等于0，使用连接超时代替
            if (readTimeout <= 0) {
                readTimeout = timeoutRange.first;
            }
            connection.setReadTimeout(readTimeout);
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{36050, 161, 183, 166, 242, 166, 187, 191, 183, 189, 167, 166, 242}) + timeoutRange.first + decrypt_string.decrypt(new int[]{52977, 221, 209}) + timeoutRange.second);
        }
        return connection;
    }

    /**
     * Same method setup as the rewriting interceptor. The body stream is flushed and closed right
     * after writing.
     */
    private HttpURLConnection configureMethod(HttpRequest request, URL url, HttpURLConnection connection) throws Exception {
        switch (request.getMethod()) {
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    connection.setChunkedStreamingMode(0);
                }
                byte[] bytes = request.getBody();
                if (bytes != null && bytes.length > 0) {
                    BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());
                    out.write(bytes);
                    out.flush();
                    out.close();
                }
                break;
            case GET:
                Logger2.debugArgs(url.toString());
                boolean follow = request.isFollowRedirects();
                connection.setInstanceFollowRedirects(follow);
                if (follow) {
                    connection = NetworkUtils.openWithRedirects(connection);
                }
                break;
            default:
                break;
        }
        return connection;
    }

    /**
     * Returns true only when the cache map exists, holds a non-empty key, and that key maps to a
     * range with both values positive. Only the true case stores the network type.
     */
    private boolean applyCachedTimeout(HttpRequest request) {
        Map<String, String> map = request.getCacheMap();
        if (map == null) {
            return false;
        }

        cacheKey = map.get(decrypt_string.decrypt(new int[]{58557, 243, 248, 233, 226, 238, 233, 239, 252, 233, 248, 250, 228}));
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }

        timeoutRange = NetworkSelector.getInstance().getRangeForKey(cacheKey);
        if (timeoutRange == null || timeoutRange.first <= 0 || timeoutRange.second <= 0) {
            return false;
        }
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{38465, 38, 36, 53, 97, 53, 40, 44, 36, 46, 52, 53, 97}) + timeoutRange.first + decrypt_string.decrypt(new int[]{7029, 89, 85}) + timeoutRange.second);
        String netStrategyKey = String.valueOf(NetworkSelector.getInstance().getActiveNetworkType());
        // The network type is stored as its decimal string in the request's own cache map, so
        // anything reading that map later sees it.
        map.put(decrypt_string.decrypt(new int[]{42119, 196, 210, 213, 213, 194, 201, 211, 216, 201, 194, 211}), netStrategyKey);
        return true;
    }

    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        HttpRequest httpRequest = chain.request();

        if (httpRequest.isDirect()) {
            Logger2.debugMessage(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{16819, 215, 220, 196, 221, 212, 193, 210, 215, 214, 147, 213, 193, 220, 222, 147, 194, 198, 218, 208}));
            return chain.proceed(httpRequest);
        }

        boolean applyCachedTimeout = applyCachedTimeout(httpRequest);
        if (!applyCachedTimeout) {
            return chain.proceed(httpRequest);
        }

        // The URL resolved here keeps the request's own host; only the timeouts differ from a
        // normal send.
        String std = com.qq.e.comm.plugin.network.UrlRewriter.resolveUrl(httpRequest.buildUrl(), 1);
        HttpURLConnection connection = null;
        try {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{4172, 57, 63, 41, 108}) + TimeoutInterceptor.class.getSimpleName());
            URL obj = new URL(std);
            connection = (HttpURLConnection) obj.openConnection();
            boolean needsDisconnect = false;
            // The helper may replace the connection. Its boolean decides whether reportConnection
            // is skipped after the request runs.
            if (httpRequest.needsConnectionPair()) {
                Pair<HttpURLConnection, Boolean> pair = NetworkUtils.createConnectionPair(connection, obj);
                if (pair != null) {
                    connection = pair.first;
                    needsDisconnect = pair.second;
                    if (connection == null) {
                        // A pair holding a null connection ends interception with a null response
                        // instead of passing the request to the chain.
                        return null;
                    }
                }
            }

            // Headers and timeouts are set before configureMethod, which may open the connection
            // while writing a POST body.
            connection = configureConnection(httpRequest, connection);
            connection = configureMethod(httpRequest, obj, connection);
            HttpResponse2 httpResponse = httpRequest.execute(connection);
            if (!needsDisconnect) {
                NetworkUtils.reportConnection(connection, obj);
            }

            return httpResponse;
        } catch (Exception e) {
            // Any exception from connecting, writing or execute is logged, the connection is
            // closed if one was opened, and control falls through to the chain below.
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{64405, 252, 251, 225, 240, 231, 246, 240, 229, 225, 250, 231, 181, 240, 237, 246, 240, 229, 225, 252, 250, 251, 181}) + e);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return chain.proceed(httpRequest);
    }
}
