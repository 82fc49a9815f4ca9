package com.ss.android.download.api.config;

public interface HttpCallback {

    void onSuccess(String response);

    void onError(Throwable e);

    void onResponse(String response);
}
