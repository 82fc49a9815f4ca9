/*
 * Sends a non-direct request to a substitute host from DomainManager, chosen by a route value in
 * the request's cache map, and falls back to the rest of the chain when that fails. intercept
 * reads the route, asks replaceHost for a rewritten URL, and sends it through fetch, which runs
 * configureConnection, then configureMethod, then httpRequest.execute. An accepted status on the
 * rewritten URL calls resetFailures and returns that response. Otherwise, or on an exception, the
 * unchanged request goes to chain.proceed, and recordFailure is called only if that path gives an
 * accepted status. The three routes differ only in which status codes they accept.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.network.UserAgent;
import com.qq.e.comm.plugin.dnscache.DomainManager;
import com.qq.e.comm.plugin.dnscache.NetworkProbe;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class CacheInterceptor implements Interceptor2 {
    /**
     * The tag is NetworkProbe's simple name, so these logs appear under that class's tag.
     */
    private static final String TAG = NetworkProbe.class.getSimpleName();

    /**
     * Sends the request to the given URL string rather than to the request's own URL. Headers and
     * timeouts are applied before configureMethod because writing a POST body opens the
     * connection, and HttpURLConnection rejects request properties set after that.
     */
    private HttpResponse2 fetch(String std, HttpRequest httpRequest) throws Exception {
        URL obj = new URL(std);
        HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
        HttpURLConnection connection = configureConnection(httpRequest, conn);
        connection = configureMethod(httpRequest, obj, connection);
        return httpRequest.execute(connection);
    }

    /**
     * All request headers are copied first, so the user agent set afterwards replaces any header
     * with the same key. A timeout of zero or less falls back to 30000 ms; for example, a connect
     * timeout of 0 becomes 30000.
     */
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

        return connection;
    }

    /**
     * POST enables output, switches to chunked streaming with chunk length 0 (the platform default
     * size) when asked, and writes the body only if it is non-empty. GET sets redirect following
     * from the request. Other methods are left as configured.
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
                    // getOutputStream opens the connection, so every header and timeout must
                    // already be set by this point.
                    BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());
                    try {
                        out.write(bytes);
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
                break;
            case GET:
                Logger2.debugArgs(url.toString());
                boolean follow = request.isFollowRedirects();
                connection.setInstanceFollowRedirects(follow);
                if (follow) {
                    // The redirect helper may return a different connection, so the returned one
                    // replaces the parameter and is what execute runs on.
                    connection = NetworkUtils.openWithRedirects(connection);
                }
                break;
            default:
                break;
        }
        return connection;
    }

    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        HttpRequest httpRequest = chain.request();
        if (httpRequest.isDirect()) {
            return chain.proceed(httpRequest);
        }

        Map<String, String> map = httpRequest.getCacheMap();
        if (map == null) {
            return chain.proceed(httpRequest);
        }
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{29946, 143, 137, 159, 218, 179, 187, 169, 218, 159, 130, 138, 218, 146, 149, 137, 142}));

        String requestType = map.get(decrypt_string.decrypt(new int[]{62608, 217, 209, 195, 207, 194, 213, 193, 207, 196, 201, 192, 213}));
        String endKey = httpRequest.getUrl();

        if (requestType == null || TextUtils.isEmpty(endKey)) {
            return chain.proceed(httpRequest);
        }
        // The built URL, resolved with argument 1, is the input whose host replaceHost swaps.
        String std = UrlRewriter.resolveUrl(httpRequest.buildUrl(), 1);
        String strictRoute = decrypt_string.decrypt(new int[]{39757, 32, 36});
        String noContentRoute = decrypt_string.decrypt(new int[]{4780, 218});
        String redirectRoute = decrypt_string.decrypt(new int[]{42014, 125});
        Pair<Boolean, String> pair;
        HttpResponse2 httpResponse;
        HttpResponse2 response;
        // A null response counts as status 0, which no route accepts, so it leads to the fallback.
        int code = 0;
        // Each route first tries the replaced host, then falls back to the original request
        if (requestType.equals(redirectRoute)) {
            // In this route, 200 counts as success. A redirect code also counts when the request
            // does not follow redirects, because the caller then expects the 3xx itself; for
            // example, 302 with following off is returned, while 302 with following on falls back.
            pair = DomainManager.getInstance().replaceHost(std, redirectRoute);
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{21372, 53, 61, 47, 92, 31, 92, 25, 4, 12, 92, 20, 19, 15, 8, 92}) + pair);
            // The first value of the pair tells whether a replacement was made, and the second
            // holds the rewritten URL. If either is missing, no alternate attempt is made.
            if (!pair.first || TextUtils.isEmpty(pair.second)) {
                return chain.proceed(httpRequest);
            }

            try {
                httpResponse = fetch(pair.second, httpRequest);
                code = httpResponse == null ? 0 : httpResponse.getStatusCode();
                if (code == HttpURLConnection.HTTP_OK || (NetworkUtils.isRedirectCode(code) && !httpRequest.isFollowRedirects())) {
                    DomainManager.getInstance().resetFailures();
                    return httpResponse;
                }
            } catch (Exception e) {
                // The exception is only logged, so a failed alternate attempt still reaches the
                // fallback below.
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{1708, 207, 158, 140, 201, 150, 140}) + e);
            }

            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{16402, 113, 32, 50, 97, 102, 115, 96, 102, 50, 118, 125, 101, 124, 117, 96, 115, 118, 119}));
            response = chain.proceed(httpRequest);
            code = response == null ? 0 : response.getStatusCode();
            // A failure is recorded against the replaced host only when the original path succeeds
            // under the same status rule. When both paths fail, nothing is recorded and the
            // original response is returned.
            if (code == HttpURLConnection.HTTP_OK || (NetworkUtils.isRedirectCode(code) && !httpRequest.isFollowRedirects())) {
                DomainManager.getInstance().recordFailure();
            }
            return response;
        } else if (requestType.equals(noContentRoute)) {
            // In this route, both 200 and 204 count as success, whatever the redirect setting.
            pair = DomainManager.getInstance().replaceHost(std, noContentRoute);
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{43160, 209, 217, 203, 184, 238, 184, 253, 224, 232, 184, 240, 247, 235, 236, 184}) + pair);
            if (!pair.first || TextUtils.isEmpty(pair.second)) {
                return chain.proceed(httpRequest);
            }

            try {
                httpResponse = fetch(pair.second, httpRequest);
                code = httpResponse == null ? 0 : httpResponse.getStatusCode();
                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                    DomainManager.getInstance().resetFailures();
                    return httpResponse;
                }
            } catch (Exception e) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{38, 80, 20, 6, 67, 28, 6}) + e);
            }

            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{41855, 9, 77, 95, 12, 11, 30, 13, 11, 95, 27, 16, 8, 17, 24, 13, 30, 27, 26}));
            response = chain.proceed(httpRequest);
            code = response == null ? 0 : response.getStatusCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                DomainManager.getInstance().recordFailure();
            }
            return response;
        } else if (requestType.equals(strictRoute)) {
            // In this route, only 200 counts as success; for example, a 204 or 302 from the
            // rewritten URL falls back to the chain.
            pair = DomainManager.getInstance().replaceHost(std, strictRoute);
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{29358, 231, 239, 253, 142, 195, 199, 142, 203, 214, 222, 142, 198, 193, 221, 218, 142}) + pair);
            if (!pair.first || TextUtils.isEmpty(pair.second)) {
                return chain.proceed(httpRequest);
            }

            try {
                httpResponse = fetch(pair.second, httpRequest);
                code = httpResponse == null ? 0 : httpResponse.getStatusCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    DomainManager.getInstance().resetFailures();
                    return httpResponse;
                }
            } catch (Exception e) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{6152, 101, 97, 40, 109, 50, 40}) + e);
            }

            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{25969, 28, 24, 81, 2, 5, 16, 3, 5, 81, 21, 30, 6, 31, 22, 3, 16, 21, 20}));
            response = chain.proceed(httpRequest);
            code = response == null ? 0 : response.getStatusCode();
            if (code == HttpURLConnection.HTTP_OK) {
                DomainManager.getInstance().recordFailure();
            }
            return response;
        }
        // A route value that matches none of the three constants sends the request on unchanged.
        return chain.proceed(httpRequest);

    }

}
