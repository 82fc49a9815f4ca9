/*
 * Sends GET requests whose url is rebuilt from the given url plus extra query parameters, either
 * asynchronously through enqueue or synchronously through execute. Unless useRawUrl is set, both
 * paths parse the url, copy its scheme, host and path, and merge its query into queryParams. They
 * then URL-encode every entry into the new url and apply the stored headers, the request options
 * and the tag. The response body is read as a string and returned in a Response2 whatever the
 * status.
 */
package com.bytedance.sdk.component.lb.download;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.core.HttpCallback;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.client.Logger3;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.core.RequestOptions;
import com.bytedance.sdk.component.http.core.RequestUrl;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.net.it.ComponentLog;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 附带query参数接口请求
 */
public class QueryRequest extends BaseRequest {
    /**
     * Two shared option presets built once for all instances; proxyClient is the one built with
     * useProxy.
     */
    public static final RequestOptions proxyClient;
    public static final RequestOptions defaultClient;

    static {
        proxyClient = new RequestOptions.Builder().useProxy().build();
        defaultClient = new RequestOptions.Builder().build();
    }

    /**
     * Starts as proxyClient and is handed to the request builder on every call.
     */
    private RequestOptions requestOptions = proxyClient;
    /**
     * When true, the stored url is sent verbatim and queryParams is ignored.
     */
    private boolean useRawUrl = false;
    /**
     * Collects parameters from addQueryParam. Each build also writes the url's own parameters into
     * it, so they stay in the map for later calls on the same instance.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public QueryRequest(HttpClient client) {
        super(client);
    }

    /**
     * 添加query参数
     */
    public void addQueryParam(String key, String value) {
        // A null key is logged and dropped; a null value is accepted and replaced with a default
        // string when the url is built.
        if (key == null) {
            ComponentLog.info(decrypt_string.decrypt(new int[]{39255,16,50,35,18,47,50,52,34,35,56,37}), decrypt_string.decrypt(new int[]{18680,150,153,149,157,216,155,153,150,150,151,140,216,154,157,216,150,141,148,148,216,217,217,217}));
            return;
        }

        // A repeated key overwrites the earlier value, so each key appears at most once.
        queryParams.put(key, value);
    }

    public void enqueue(final LoadCallback callback) {
        // Used by URLEncoder for keys and values; an unsupported name would throw inside the try
        // and end in onFailure.
        final String charset = decrypt_string.decrypt(new int[]{63999,170,171,185,210,199});
        try {
            Request2.Builder builder = new Request2.Builder();

            if (useRawUrl) {
                builder.url(url);
            } else {
                RequestUrl.Builder build = new RequestUrl.Builder();
                // Only the scheme, host, path and query of the parsed url are carried into the
                // rebuilt one.
                Uri uri = Uri.parse(url);

                build.scheme(uri.getScheme());
                build.host(uri.getHost());

                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    // When the path starts with the decrypted prefix, its first character is cut
                    // off before the path is added as segments.
                    build.addPathSegments(encodedPath.startsWith(decrypt_string.decrypt(new int[]{52359,168})) ? encodedPath.substring(1) : encodedPath);
                }

                // For a repeated key, getQueryParameter returns only the first value, so the other
                // values are dropped.
                Set<String> querys = uri.getQueryParameterNames();
                if (querys != null && querys.size() > 0) {
                    Iterator<String> iterator = querys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = uri.getQueryParameter(key);
                        // The url's parameters are written last and win on clashes. With a=1 in
                        // the url and addQueryParam("a","2"), the request carries a=1.
                        queryParams.put(key, value);
                    }
                }

                // HashMap iteration gives no fixed order, so parameter order in the built url can
                // differ from the order they were added.
                Set<Map.Entry<String, String>> querySet = queryParams.entrySet();
                Iterator<Map.Entry<String, String>> iterator = querySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // Empty keys are skipped, and a null value is sent as the default string, so
                    // no parameter is passed with null.
                    if (!TextUtils.isEmpty(key)) {
                        build.addQueryParameter(URLEncoder.encode(key, charset), URLEncoder.encode(value != null ? value : decrypt_string.decrypt(new int[]{35180}), charset));
                    }

                }
                builder.url(build.build());
            }

            // Headers, options and tag are applied the same way whether or not the url was
            // rebuilt.
            applyHeaders(builder);

            builder.options(requestOptions);
            builder.tag(getTag());
            Request2 request = builder.get().build();

            client.newCall(request).enqueue(new HttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        // Network failures are passed on unchanged to the callback.
                        callback.onFailure(QueryRequest.this, e);
                    }
                }

                @Override
                public void onResponse(Call call, HttpResponse2 response) throws IOException {
                    // Without a callback the response is not read at all.
                    if (callback != null) {
                        Map<String, String> map = new HashMap<>();
                        if (response != null) {
                            Headers2 headers = response.headers();
                            if (headers != null) {
                                for (int i = 0; i < headers.size(); i++) {
                                    map.put(headers.name(i), headers.value(i));
                                }
                            }
                            Logger3 logger3 = response.body();
                            // A missing body is reported as the default string instead of null.
                            String content = logger3 == null ? decrypt_string.decrypt(new int[]{12012}) : logger3.string();
                            // Every status, successful or not, is delivered through onSuccess; the
                            // caller checks the success flag and code in Response2.
                            Response2 response2 = new Response2(response.isSuccessful(), response.code(), response.message(), map, content, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                            callback.onSuccess(QueryRequest.this, response2);
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            // The stack trace is printed only when component logging is enabled, but the callback
            // is told of the failure either way.
            if (ComponentLog.getEnabled()) {
                throwable.printStackTrace();
            }
            if (callback != null) {
                callback.onFailure(QueryRequest.this, new IOException(throwable.getMessage()));
            }
        }
    }

    @Override
    public Response2 execute() {
        // Builds the url exactly as enqueue does, including writing the url's parameters into
        // queryParams, and then sends the request on the calling thread.
        final String charset = decrypt_string.decrypt(new int[]{39727,122,123,105,2,23});
        try {
            Request2.Builder builder = new Request2.Builder();

            if (useRawUrl) {
                builder.url(url);
            } else {
                RequestUrl.Builder build = new RequestUrl.Builder();
                Uri uri = Uri.parse(url);

                build.scheme(uri.getScheme());
                build.host(uri.getHost());

                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    build.addPathSegments(encodedPath.startsWith(decrypt_string.decrypt(new int[]{41375,176})) ? encodedPath.substring(1) : encodedPath);
                }

                Set<String> querys = uri.getQueryParameterNames();
                if (querys != null && querys.size() > 0) {
                    Iterator<String> iterator = querys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = uri.getQueryParameter(key);
                        queryParams.put(key, value);
                    }
                }

                Set<Map.Entry<String, String>> querySet = queryParams.entrySet();
                Iterator<Map.Entry<String, String>> iterator = querySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (!TextUtils.isEmpty(key)) {
                        build.addQueryParameter(URLEncoder.encode(key, charset), URLEncoder.encode(value != null ? value : decrypt_string.decrypt(new int[]{10950}), charset));
                    }

                }
                builder.url(build.build());
            }

            applyHeaders(builder);

            builder.options(requestOptions);
            builder.tag(getTag());
            Request2 request = builder.get().build();

            HttpResponse2 response = client.newCall(request).execute();
            // A non-null response always yields a Response2, whatever its status; null only comes
            // from a missing response or an exception.
            if (response != null) {
                Map<String, String> map = new HashMap<>();
                Headers2 headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        map.put(headers.name(i), headers.value(i));
                    }
                }
                Logger3 logger3 = response.body();
                // A missing body is reported as the default string, matching enqueue.
                String content = logger3 != null ? logger3.string() : decrypt_string.decrypt(new int[]{10950});

                return new Response2(response.isSuccessful(), response.code(), response.message(), map, content, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            // Any error, including one from encoding or reading the body, is printed and turned
            // into a null result.
            throwable.printStackTrace();
            return null;
        }
    }

}
