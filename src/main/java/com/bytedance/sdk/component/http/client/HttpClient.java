package com.bytedance.sdk.component.http.client;

import android.os.Bundle;

import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.HttpClient2;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.RequestBody2;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.net.config.CookieStore;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends Request2s over OkHttp, through the interceptors in the order they were added.
 */
public class HttpClient implements HttpClient2 {

    final OkHttpClient okHttpClient;
    final List<Interceptor> interceptors;
    final Bundle extras;
    final Set<String> ignoredHeaders;

    HttpClient(Builder builder) {
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        if (builder.cookieStore != null) {
            ok.cookieJar(builder.cookieStore);
        }
        this.okHttpClient = ok.build();
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.extras = builder.extras;
        this.ignoredHeaders = builder.ignoredHeaders;
    }

    @Override
    public Call newCall(Request2 request) {
        request.setClient(this);
        return new RealCall(this, request);
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public Bundle extras() {
        return extras;
    }

    /**
     * The last step of every chain: the request goes out over OkHttp. Headers named in
     * ignoredHeaders are not sent; a request whose options turn the proxy off goes direct.
     */
    HttpResponse2 send(Request2 request, okhttp3.Call[] holder) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url().toHttpUrl());
        Map<String, List<String>> headers = request.headers();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null || isIgnored(entry.getKey())) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    builder.addHeader(entry.getKey(), value == null ? "" : value);
                }
            }
        }
        RequestBody2 body = request.body();
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            MediaType2 type = body.contentType();
            okBody = okhttp3.RequestBody.create(type == null ? null : MediaType.parse(type.toString()), body.bytes());
        }
        String method = request.method() == null ? "GET" : request.method();
        builder.method(method, okBody);
        if (request.tag() != null) {
            builder.tag(request.tag());
        }
        OkHttpClient client = okHttpClient;
        if (request.options() != null && !request.options().useProxy()) {
            client = okHttpClient.newBuilder().proxy(Proxy.NO_PROXY).build();
        }
        okhttp3.Call call = client.newCall(builder.build());
        holder[0] = call;
        Response response = call.execute();
        String[] namesAndValues = new String[response.headers().size() * 2];
        for (int i = 0; i < response.headers().size(); i++) {
            namesAndValues[i * 2] = response.headers().name(i);
            namesAndValues[i * 2 + 1] = response.headers().value(i);
        }
        ResponseBody responseBody = null;
        okhttp3.ResponseBody okResponseBody = response.body();
        if (okResponseBody != null) {
            MediaType type = okResponseBody.contentType();
            responseBody = new ResponseBody(type == null ? null : MediaType2.parse(type.toString()), okResponseBody.contentLength(), okResponseBody.byteStream());
        }
        return new HttpResponse2(request, response.code(), response.message(), new Headers2(namesAndValues), responseBody,
                response.sentRequestAtMillis(), response.receivedResponseAtMillis(), extras);
    }

    private boolean isIgnored(String name) {
        if (ignoredHeaders == null) {
            return false;
        }
        for (String ignored : ignoredHeaders) {
            if (name.equalsIgnoreCase(ignored)) {
                return true;
            }
        }
        return false;
    }

    public static final class Builder {
        long connectTimeout = 10000;
        long readTimeout = 10000;
        long writeTimeout = 10000;
        CookieStore cookieStore;
        final List<Interceptor> interceptors = new ArrayList<>();
        Bundle extras;
        Set<String> ignoredHeaders = new HashSet<>();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder cookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder extras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder ignoredHeaders(Set<String> ignoredHeaders) {
            this.ignoredHeaders = ignoredHeaders;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
