package com.branolia.impl;

import java.util.Collections;
import java.util.Map;

/**
 * A URL with its query parameters.
 */
public class UrlParams {

    private final String url;
    private final Map<String, String> params;

    private UrlParams(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public static UrlParams create(String url, Map<String, String> params) {
        return new UrlParams(url, params != null ? params : Collections.<String, String>emptyMap());
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UrlParams{url='" + url + "', params=" + params + "}";
    }
}
