package com.ss.android.download.api.config;

public interface IHttpCallback {

    void onResponse(String result);

    void onError(Throwable e);
}
