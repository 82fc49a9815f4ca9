package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.http2.HttpResponse2;

/**
 * The QUIC stage of a request. It is added only where QUIC is supported; the request then goes on
 * through the next stages, which carry it over the connection the transport set up.
 */
public class QuicInterceptor implements Interceptor2 {
    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
