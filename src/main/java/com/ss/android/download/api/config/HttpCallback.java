package com.ss.android.download.api.config;

public interface HttpCallback {

    /** Callers deliver a body through onResponse; a callback may override either name. */
    default void onSuccess(String response) {
    }

    void onError(Throwable e);

    default void onResponse(String response) {
        onSuccess(response);
    }
}
