package com.efs.sdk.net.intercept;

import java.io.IOException;
import java.io.InputStream;

/** What a network hook reports: each request, its response, the end, and the body stream. */
public interface NetListener {
    interface RequestInfo {
        String url();

        String path();

        String protocol();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        byte[] body() throws IOException;
    }

    interface ResponseInfo {
        String url();

        int statusCode();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);
    }

    void onRequest(RequestInfo requestInfo);

    void onResponse(ResponseInfo responseInfo);

    void onFinish();

    InputStream interceptStream(String url, String contentType, String contentEncoding, InputStream source);
}
