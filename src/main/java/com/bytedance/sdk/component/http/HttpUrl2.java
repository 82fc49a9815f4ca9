package com.bytedance.sdk.component.http;

import okhttp3.HttpUrl;

/**
 * A parsed http or https URL.
 */
public final class HttpUrl2 {

    final HttpUrl url;

    HttpUrl2(HttpUrl url) {
        this.url = url;
    }

    /**
     * Returns null when the text is not a well-formed http or https URL.
     */
    public static HttpUrl2 parse(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl2(parsed);
    }

    public String host() {
        return url.host();
    }

    public java.net.URL toUrl() {
        return url.url();
    }

    public HttpUrl toHttpUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
