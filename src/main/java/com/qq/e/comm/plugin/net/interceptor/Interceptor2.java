package com.qq.e.comm.plugin.net.interceptor;

import com.qq.e.comm.plugin.http2.HttpResponse2;

/**
 * A stage that runs on the QUIC side of the chain.
 */
public interface Interceptor2 {

    HttpResponse2 intercept(Chain chain) throws Exception;
}
