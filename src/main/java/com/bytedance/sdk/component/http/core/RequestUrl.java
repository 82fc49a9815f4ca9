package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.HttpUrl2;

import okhttp3.HttpUrl;

/**
 * Builds an HttpUrl2 from parts. Path segments and query parameters are taken as already encoded.
 */
public final class RequestUrl {

    private RequestUrl() {
    }

    public static final class Builder {
        private final HttpUrl.Builder builder = new HttpUrl.Builder();

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            builder.host(host);
            return this;
        }

        public Builder addPathSegments(String pathSegments) {
            builder.addEncodedPathSegments(pathSegments);
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            builder.addEncodedQueryParameter(name, value);
            return this;
        }

        public HttpUrl2 build() {
            return HttpUrl2.parse(builder.build().toString());
        }
    }
}
