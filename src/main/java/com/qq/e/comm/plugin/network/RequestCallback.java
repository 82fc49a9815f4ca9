package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network.http.HttpResponse;

/**
 * Told the outcome of a request run by the request executor. Callbacks name the failure method
 * onFailure or handleFailure; the executor calls handleFailure, which goes to onFailure unless
 * overridden.
 */
public interface RequestCallback {

    /**
     * Callbacks name the response method onResponse or handleResponse; each goes to the other
     * unless overridden.
     */
    default void onResponse(HttpRequest request, HttpResponse2 response) {
        handleResponse(request, response);
    }

    default void handleResponse(HttpRequest request, HttpResponse2 response) {
        onSuccess(request, response);
    }

    /** The server answered (any status). */
    default void onSuccess(HttpRequest request, HttpResponse2 response) {
    }

    default void onFailure(HttpRequest request, Exception exception) {
    }

    default void handleFailure(HttpRequest request, Exception exception) {
        onFailure(request, exception);
    }

    /**
     * Called by the executor with the response it got; every response it gets is an HttpResponse2.
     */
    default void onRequestComplete(HttpRequest request, HttpResponse response) {
        onResponse(request, (HttpResponse2) response);
    }
}
