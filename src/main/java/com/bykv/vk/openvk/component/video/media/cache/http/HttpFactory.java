package com.bykv.vk.openvk.component.video.media.cache.http;

import com.bykv.vk.openvk.component.video.source.http.HttpExecutor;

/**
 * Holds the executor media tasks send their requests through; the host sets it.
 */
public class HttpFactory {
    private static final HttpFactory INSTANCE = new HttpFactory();
    private volatile HttpExecutor executor;

    public static HttpFactory getInstance() {
        return INSTANCE;
    }

    public HttpExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(HttpExecutor executor) {
        this.executor = executor;
    }
}
