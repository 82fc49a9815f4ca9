package com.bytedance.sdk.component.http;

import android.os.Bundle;

import com.bytedance.sdk.component.net.http.ResponseBody;

/**
 * A received response: status, headers, body and the send and receive times.
 */
public class HttpResponse2 implements java.io.Closeable {

    private final Request2 request;
    private final int code;
    private final String message;
    private final Headers2 headers;
    private final ResponseBody body;
    private final long sentRequestAtMillis;
    private final long receivedResponseAtMillis;
    private final Bundle extraInfo;

    public HttpResponse2(Request2 request, int code, String message, Headers2 headers, ResponseBody body,
                         long sentRequestAtMillis, long receivedResponseAtMillis, Bundle extraInfo) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.extraInfo = extraInfo;
    }

    public Request2 request() {
        return request;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String message() {
        return message;
    }

    public Headers2 headers() {
        return headers;
    }

    public String header(String name) {
        return header(name, null);
    }

    /**
     * The last value of the named header, matched ignoring case, or the default.
     */
    public String header(String name, String defaultValue) {
        if (headers == null) {
            return defaultValue;
        }
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.name(i).equalsIgnoreCase(name)) {
                return headers.value(i);
            }
        }
        return defaultValue;
    }

    public ResponseBody body() {
        return body;
    }

    public ResponseBody getBody() {
        return body;
    }

    public String bodyString() throws java.io.IOException {
        return body == null ? null : body.string();
    }

    public long sentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    public long receivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public long sentRequestTime() {
        return sentRequestAtMillis;
    }

    public long receivedResponseTime() {
        return receivedResponseAtMillis;
    }

    /**
     * The extras the client was built with.
     */
    public Bundle extraInfo() {
        return extraInfo;
    }

    /**
     * Closes the body's stream.
     */
    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }
}
