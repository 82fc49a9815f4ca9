package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.HttpUrl2;

/**
 * A response as a NetCall gives it, with the URL it answers.
 */
public class Response2 extends HttpResponse2 {

    Response2(HttpResponse2 response) {
        super(response.request(), response.code(), response.message(), response.headers(), response.body(),
                response.sentRequestAtMillis(), response.receivedResponseAtMillis(), response.extraInfo());
    }

    public HttpUrl2 url() {
        return request() == null ? null : request().url();
    }
}
