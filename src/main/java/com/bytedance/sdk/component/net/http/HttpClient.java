package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.http.Request2;

import java.util.concurrent.TimeUnit;

/**
 * A named HTTP client (see the http client's HttpClient) whose calls give net responses.
 */
public class HttpClient {

    private final String name;
    private final com.bytedance.sdk.component.http.client.HttpClient client;

    HttpClient(String name, com.bytedance.sdk.component.http.client.HttpClient client) {
        this.name = name;
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public NetCall newCall(Request2 request) {
        return new NetCall(client.newCall(request));
    }

    public static class Builder {
        private final String name;
        private final com.bytedance.sdk.component.http.client.HttpClient.Builder builder =
                new com.bytedance.sdk.component.http.client.HttpClient.Builder();

        public Builder(String name) {
            this.name = name;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(name, builder.build());
        }
    }
}
