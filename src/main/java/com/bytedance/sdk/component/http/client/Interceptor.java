package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;

import java.io.IOException;

/**
 * Sees each request on its way out and its response on the way back.
 */
public interface Interceptor {

    HttpResponse2 intercept(Chain chain) throws IOException;

    interface Chain {

        Request2 request();

        default Request2 getRequest() {
            return request();
        }

        HttpResponse2 proceed(Request2 request) throws IOException;
    }
}
