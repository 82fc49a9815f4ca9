package com.bytedance.sdk.component.events.api.net;

/**
 * One upload request: its URL and headers, sent in place.
 */
public interface HttpRequest {

    void setUrl(String url);

    void addHeader(String name, String value);

    /** The JSON text sent as the request body. */
    void setBody(String body);

    ResponseData execute();
}
