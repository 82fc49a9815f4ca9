package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.http.MediaType2;

import java.io.InputStream;

/**
 * A response body (see Logger3), the type HttpResponse2.body() gives.
 */
public class ResponseBody extends com.bytedance.sdk.component.http.core.ResponseBody {

    public ResponseBody(MediaType2 contentType, long contentLength, InputStream stream) {
        super(contentType, contentLength, stream);
    }
}
