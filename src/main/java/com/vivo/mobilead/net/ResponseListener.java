package com.vivo.mobilead.net;

/**
 * Receives a request's parsed result.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
