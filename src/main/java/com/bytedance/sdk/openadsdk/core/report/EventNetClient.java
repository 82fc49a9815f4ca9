package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.component.events.api.net.HttpRequest;
import com.bytedance.sdk.component.events.api.net.ResponseData;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.net.Response2;

import java.util.Map;

/**
 * The event uploader's network: each request is a body request on the SDK's shared HTTP client,
 * and its reply is handed back as the uploader's response type.
 */
class EventNetClient implements com.bytedance.sdk.component.stats.api.net.NetClient {
    private final HttpClient client;

    EventNetClient(HttpClient client) {
        this.client = client;
    }

    @Override
    public HttpRequest newRequest() {
        final com.bytedance.sdk.component.lb.download.HttpRequest request =
                new com.bytedance.sdk.component.lb.download.HttpRequest(client);
        return new HttpRequest() {
            @Override
            public void setUrl(String url) {
                request.setUrl(url);
            }

            @Override
            public void addHeader(String name, String value) {
                request.putHeader(name, value);
            }

            @Override
            public void setBody(String body) {
                request.setBodyString(body);
            }

            @Override
            public ResponseData execute() {
                final Response2 response = request.execute();
                return new ResponseData() {
                    @Override
                    public boolean isSuccess() {
                        return response != null && response.isSuccessful();
                    }

                    @Override
                    public String getMessage() {
                        return response == null ? null : response.getMessage();
                    }

                    @Override
                    public int getCode() {
                        return response == null ? -1 : response.getCode();
                    }

                    @Override
                    public String getBody() {
                        return response == null ? null : response.getBody();
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return response == null ? null : response.getHeaders();
                    }
                };
            }
        };
    }
}
