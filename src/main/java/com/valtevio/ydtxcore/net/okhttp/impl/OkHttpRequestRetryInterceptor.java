/*
 * Re-sends a request whose response is not successful, up to max_retry_size extra times, unless
 * the request carries a non-empty header whose name comes from a decoded string. Each retry closes
 * the previous response and recurses with the retry count raised by one.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestRetryInterceptor implements Interceptor {
    /** 禁止重连 */
    public static final String  key_retry_close = "retry_close";

    //重连次数
    private int max_retry_size = 3;

    public OkHttpRequestRetryInterceptor() {
    }

    public OkHttpRequestRetryInterceptor(int maxRetrySize) {
        max_retry_size = maxRetrySize;
    }

    public OkHttpRequestRetryInterceptor setMaxRetrySize(int max_retry_size) {
        this.max_retry_size = max_retry_size;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Header absent or empty: retries apply; otherwise the request is sent once.
        if(TextUtils.isEmpty(request.header(decrypt_string.decrypt(new int[]{1531, 137, 158, 143, 137, 130, 164, 152,
                151, 148, 136, 158})))){
            return recursiveCall(request, chain, 0);
        }
        return chain.proceed(request);
    }

    /**
     * 递归重试请求
     */
    protected Response recursiveCall(Request request, Chain chain,
                                     int retryTimes) throws IOException {
        // An IOException from proceed is not caught, so it ends the retries and reaches the
        // caller.
        Response response = chain.proceed(request);
        // retryTimes counts retries already made: with max_retry_size 3 the request is sent at
        // retryTimes 0, 1, 2 and 3, four times in all, and the fourth response is returned even if
        // unsuccessful. A value of 0 or less means a single send.
        if (!response.isSuccessful() && hasAttempt(retryTimes) ) {
            // The previous response is closed before proceeding again so its connection can be
            // released; recursion depth grows by one per retry.
            if(response.body() != null) response.close();
            response = recursiveCall(request, chain, retryTimes + 1);
        }
        return response;
    }

    protected boolean hasAttempt(int retryTimes){
        return max_retry_size > retryTimes;
    }
}
