package com.qq.e.comm.plugin.http;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;

/**
 * Debug-build stage: logs each request, its status and how long it took.
 */
public class ReportHttpExecutor implements Interceptor2 {

    private static final String TAG = "ReportHttpExecutor";

    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        long start = System.currentTimeMillis();
        Logger2.debugMessage(TAG, Logger2.describeSource(request));
        HttpResponse2 response = chain.proceed(request);
        Logger2.debugFormat(TAG, "status %d after %d ms", response == null ? -1 : response.getStatusCode(),
                System.currentTimeMillis() - start);
        return response;
    }
}
