package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.network.interceptor.Interceptor;

/**
 * An interceptor of the http package.
 */
public interface Interceptor2 extends Interceptor {
}
