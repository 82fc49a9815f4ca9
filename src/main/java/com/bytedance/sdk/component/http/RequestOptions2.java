package com.bytedance.sdk.component.http;

/**
 * Per-request transport options.
 */
public class RequestOptions2 {

    protected boolean useProxy;

    /**
     * When false the request goes out directly, bypassing any system proxy.
     */
    public boolean useProxy() {
        return useProxy;
    }
}
