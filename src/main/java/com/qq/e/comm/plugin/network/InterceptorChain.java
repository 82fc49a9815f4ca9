package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.http.Chain;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network.interceptor.Interceptor;

import java.util.List;

/**
 * Runs a request through the interceptors from the given index on; each stage gets a chain that
 * continues at the next one. Proceeding past the last stage is an error.
 */
class InterceptorChain implements Chain {

    private final int index;

    private final List<Interceptor> interceptors;

    private final HttpRequest request;

    InterceptorChain(int index, List<Interceptor> interceptors, HttpRequest request) {
        this.index = index;
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public HttpRequest request() {
        return request;
    }

    @Override
    public HttpResponse2 proceed(HttpRequest request) throws Exception {
        return execute(request);
    }

    HttpResponse2 execute(HttpRequest request) throws Exception {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor left to run the request");
        }
        InterceptorChain next = new InterceptorChain(index + 1, interceptors, request);
        return interceptors.get(index).intercept(next);
    }
}
