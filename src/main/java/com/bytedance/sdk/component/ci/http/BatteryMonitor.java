package com.bytedance.sdk.component.ci.http;

import com.bytedance.sdk.component.imageloader.Config;

import java.util.Map;

/**
 * The answer of an image download: status code, body (the bytes, or the Throwable of a failed
 * call), message, headers, and the timing report the client attaches.
 */
public class BatteryMonitor<T> implements Config {
    private final int code;
    private final T body;
    private final String message;
    private final Map<String, String> headers;
    private Object response;

    public BatteryMonitor(int code, T body, String message, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.message = message;
        this.headers = headers;
    }

    public BatteryMonitor(int code, T body, String message) {
        this(code, body, message, null);
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public T getBody() {
        return body;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Object getResponse() {
        return response;
    }
}
