package com.qq.ads.comm.plugin.util;

/**
 * One address (an IP or host) cached for a domain.
 */
public class CacheUrl {

    public final String url;

    public CacheUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
