package com.vivo.ad.config;

import java.io.Serializable;

/**
 * The interactive page of an ad (its address).
 */
public class InteractInfo implements Serializable {
    private final String url;

    public InteractInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
