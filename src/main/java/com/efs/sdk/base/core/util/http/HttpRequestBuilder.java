package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.http.AbsHttpListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one request: the parameters are added to the URL's query, and build() wraps the request
 * in a task that runs it with the listeners.
 */
public final class HttpRequestBuilder {
    public final HttpRequestTask request = new HttpRequestTask();
    private AbsHttpListener listener;

    public HttpRequestBuilder(String url) {
        request.url = url;
        request.extraParams = new HashMap<String, String>();
    }

    public HttpRequestBuilder headers(Map<String, String> headers) {
        request.headers = headers;
        return this;
    }

    public HttpRequestBuilder param(String key, String value) {
        request.extraParams.put(key, value);
        return this;
    }

    public HttpRequestBuilder listener(AbsHttpListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpResponseTask build() {
        StringBuilder url = new StringBuilder(request.url);
        boolean first = url.indexOf("?") < 0;
        for (Map.Entry<String, String> entry : request.extraParams.entrySet()) {
            url.append(first ? '?' : '&').append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        request.url = url.toString();
        HttpResponseTask task = new HttpResponseTask(request);
        task.addListener(listener);
        return task;
    }
}
