package com.qq.e.comm.plugin.net.interceptor;

/**
 * The chain as the QUIC stage sees it.
 */
public interface Chain extends com.qq.e.comm.plugin.http.Chain {
}
