package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.http.RemoteStore;

/** Which IHttpUtil does the requests; HttpURLConnection-based RemoteStore by default. */
public final class HttpEnv {
    private static final HttpEnv instance = new HttpEnv();
    private volatile IHttpUtil httpUtil = RemoteStore.getInstance();

    public static HttpEnv getInstance() {
        return instance;
    }

    public IHttpUtil getHttpUtil() {
        return httpUtil;
    }
}
