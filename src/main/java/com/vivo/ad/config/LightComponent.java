package com.vivo.ad.config;

import java.io.Serializable;

/**
 * The light component of an ad: its page and the data the page asks for.
 */
public class LightComponent implements Serializable {
    private final String url;
    private final String data;

    public LightComponent(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
