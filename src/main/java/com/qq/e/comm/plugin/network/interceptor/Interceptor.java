package com.qq.e.comm.plugin.network.interceptor;

import com.qq.e.comm.plugin.http.Chain;
import com.qq.e.comm.plugin.http2.HttpResponse2;

/**
 * One stage of request execution: it may answer itself or pass the request down the chain.
 */
public interface Interceptor {

    HttpResponse2 intercept(Chain chain) throws Exception;
}
