package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;

/**
 * The rest of the interceptor chain as one stage sees it.
 */
public interface Chain {

    HttpRequest request();

    HttpResponse2 proceed(HttpRequest request) throws Exception;
}
