package com.bytedance.sdk.openadsdk.core.request;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.net.HttpClientManager;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.lb.download.QueryRequest;

/**
 * Holds the SDK's shared components; getNetClient hands out requests that all run on one HTTP
 * client (10 s timeouts, the client's defaults).
 */
public class AdComponentHolder {
    private static final AdComponentHolder INSTANCE = new AdComponentHolder();

    private final NetClient netClient = new NetClient(new HttpClient.Builder().build());
    private final HttpClientManager httpClientManager = new HttpClientManager.Builder().build();

    public static AdComponentHolder getInstance() {
        return INSTANCE;
    }

    public NetClient getNetClient() {
        return netClient;
    }

    /** The client manager the file caches download through. */
    public HttpClientManager getHttpClientManager() {
        return httpClientManager;
    }

    /** The network the event uploader uses: the same shared client. */
    public NetClient getNetwork() {
        return netClient;
    }

    /** Makes requests on the shared client: a body request or a query (GET) request. */
    public static class NetClient {
        private final HttpClient client;

        NetClient(HttpClient client) {
            this.client = client;
        }

        public HttpClient getClient() {
            return client;
        }

        public HttpRequest newRequest() {
            return new HttpRequest(client);
        }

        public QueryRequest newQueryRequest() {
            return new QueryRequest(client);
        }
    }
}
