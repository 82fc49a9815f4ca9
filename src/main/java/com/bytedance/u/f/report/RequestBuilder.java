package com.bytedance.u.f.report;

/**
 * A prepared POST: URL, body bytes and whether the body is gzip-compressed before sending.
 */
public class RequestBuilder {

    private final String url;
    private final byte[] body;
    private final boolean compressed;

    private RequestBuilder(RequestConfig config) {
        this.url = config.url;
        this.body = config.body;
        this.compressed = config.compressed;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public static class RequestConfig {
        private String url;
        private byte[] body;
        private boolean compressed;

        public RequestConfig setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestConfig setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public RequestConfig setCompressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(this);
        }
    }
}
