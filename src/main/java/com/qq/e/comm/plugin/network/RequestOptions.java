package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.util.concurrent.Future;

/**
 * Runs HTTP requests: submit gives a Future of the response, enqueue reports to a callback.
 * Queued requests run by mode, the lower priority number first.
 */
public interface RequestOptions {

    enum HttpRequestMode {
        HIGH(1), CONFIG(2), DEFAULT(3), ASYNC(4), LOW(5);

        private final int priority;

        HttpRequestMode(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    Future<HttpResponse> submit(HttpRequest httpRequest);

    Future<HttpResponse> submit(HttpRequest httpRequest, HttpRequestMode httpRequestMode);

    void enqueue(HttpRequest httpRequest, HttpRequestMode httpRequestMode, RequestCallback requestCallback);
}
