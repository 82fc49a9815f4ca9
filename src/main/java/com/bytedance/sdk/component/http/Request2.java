/*
 * Describes an HTTP request through abstract accessors and provides a Builder that gathers URL,
 * method, headers, body, tag and options. The Builder returns an anonymous Request2 backed by
 * itself. Headers are kept as a map from name to a list of values. newBuilder() seeds a builder
 * from an existing request so it can be altered. The client field is set separately through
 * setClient and is not carried by the builder.
 */
package com.bytedance.sdk.component.http;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class Request2 {

    public HttpClient2 client;

    public abstract HttpUrl2 url();

    public abstract String method();

    public String getMethod() {
        return method();
    }

    public abstract Map<String, List<String>> headers();

    public abstract Object tag();

    public abstract RequestOptions2 options();

    /**
     * Returns null unless a subclass overrides it; built requests return the builder's body.
     */
    public RequestBody2 body() {
        return null;
    }

    public void setClient(HttpClient2 client) {
        this.client = client;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        HttpUrl2 url;
        String method;
        public Map<String, List<String>> headers;
        Headers2.Builder headersBuilder;
        Object tag;
        RequestBody2 body;
        RequestOptions2 options;

        /**
         * Starts with an empty HashMap, so header names added through addHeader are matched
         * case-sensitively until headers(Headers2) replaces the map.
         */
        public Builder() {
            headers = new HashMap<>();
            headersBuilder = new Headers2.Builder();
        }

        public Builder options(RequestOptions2 options) {
            this.options = options;
            return this;
        }

        /**
         * Copies references, not contents. The headers map is the same object that
         * request.headers() returned, so addHeader on this builder also changes the map that the
         * source request returns when that request came from a Builder.
         */
        Builder(Request2 request) {
            this.url = request.url();
            this.method = request.method();
            this.headers = request.headers();
            this.tag = request.tag();
            this.body = request.body();
            this.options = request.options();
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Throws NullPointerException for a null url and IllegalArgumentException when
         * HttpUrl2.parse returns null.
         */
        public Builder url(String url) {
            Objects.requireNonNull(url, decrypt_string.decrypt(new int[]{9292, 57, 62, 32, 108, 113, 113, 108, 34, 57, 32, 32}));
            // If the first three characters match a fixed prefix, ignoring case, they are replaced
            // with another fixed prefix; four characters are handled the same way. The
            // three-character test runs first, and HttpUrl2.parse only sees the rewritten form.
            if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{30535, 48, 52, 125}), 0, 3)) {
                url = decrypt_string.decrypt(new int[]{53250, 106, 118, 118, 114, 56}) + url.substring(3);
            } else if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{43373, 26, 30, 30, 87}), 0, 4)) {
                url = decrypt_string.decrypt(new int[]{51869, 245, 233, 233, 237, 238, 167}) + url.substring(4);
            }
            HttpUrl2 parsed = HttpUrl2.parse(url);
            if (parsed == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3254, 195, 216, 211, 206, 198, 211, 213, 194, 211, 210, 150, 195, 196, 218, 140, 150}) + url);
            }
            return url(parsed);
        }

        public Builder url(HttpUrl2 url) {
            this.url = url;
            return this;
        }

        /**
         * Appends rather than replaces, so calling it twice with the same key keeps both values.
         */
        public Builder header(String key, String value) {
            return addHeader(key, value);
        }

        /**
         * Replaces the whole map and drops headers added before. The new map has lower-cased keys
         * and is case-insensitive. A null argument keeps the current map.
         */
        public Builder headers(Headers2 headers) {
            if (headers != null) {
                this.headers = headers.toMultimap();
            }
            return this;
        }

        public Builder addHeader(String key, String value) {
            if (!headers.containsKey(key)) {
                headers.put(key, new ArrayList<String>());
            }
            headers.get(key).add(value);
            return this;
        }

        /**
         * Also clears any body set earlier.
         */
        public Builder get() {
            return method("GET", null);
        }

        /**
         * Neither method nor body is checked, and a later call overwrites both.
         */
        public Builder method(String method, RequestBody2 body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder post(RequestBody2 requestBody) {
            return method("POST", requestBody);
        }

        public Request2 build() {
            // The anonymous request reads the builder's fields on every call instead of copying
            // them, so changes made to this builder after build() show up in requests it already
            // built.
            return new Request2() {
                @Override
                public Object tag() {
                    return tag;
                }

                @Override
                public HttpUrl2 url() {
                    return url;
                }

                @Override
                public String method() {
                    return method;
                }

                @Override
                public Map headers() {
                    return headers;
                }

                @Override
                public RequestOptions2 options() {
                    return options;
                }

                @Override
                public RequestBody2 body() {
                    return body;
                }

                @Override
                public String toString() {
                    // Returns a fixed string, not the URL or the method.
                    return decrypt_string.decrypt(new int[]{31212});
                }
            };
        }
    }
}
