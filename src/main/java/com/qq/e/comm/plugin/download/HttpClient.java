package com.qq.e.comm.plugin.download;

import java.util.concurrent.ExecutorService;

/**
 * Settings shared by the downloads of one cache: timeouts, whether ranged requests are sent, the
 * executor the segments run on (null runs them on the calling thread) and whether the secure
 * variant of a url is wanted.
 */
public class HttpClient {
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean rangeEnabled;
    private final boolean secure;
    private final ExecutorService executor;

    private HttpClient(HttpClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.rangeEnabled = builder.rangeEnabled;
        this.secure = builder.secure;
        this.executor = builder.executor;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRangeEnabled() {
        return rangeEnabled;
    }

    public boolean isSecure() {
        return secure;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public static class HttpClientBuilder {
        private int connectTimeout = 30000;
        private int readTimeout = 30000;
        private boolean rangeEnabled = true;
        private boolean secure = true;
        private ExecutorService executor;

        public HttpClientBuilder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public HttpClientBuilder readTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public HttpClientBuilder rangeEnabled(boolean enabled) {
            this.rangeEnabled = enabled;
            return this;
        }

        public HttpClientBuilder secure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public HttpClientBuilder executor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
