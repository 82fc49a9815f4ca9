package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.client.Logger3;

import java.io.InputStream;

/**
 * The body of an HttpResponse2 (see Logger3).
 */
public class ResponseBody extends Logger3 {

    public ResponseBody(MediaType2 contentType, long contentLength, InputStream stream) {
        super(contentType, contentLength, stream);
    }

    public long getContentLength() {
        return contentLength();
    }
}
