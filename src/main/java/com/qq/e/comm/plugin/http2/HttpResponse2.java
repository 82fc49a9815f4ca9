package com.qq.e.comm.plugin.http2;

import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.io.IOException;

/**
 * A response read back for an HttpRequest.
 */
public interface HttpResponse2 extends HttpResponse {

    int getStatusCode();

    String getHeader(String name);

    String readString() throws IllegalStateException, IOException;

    void close() throws IllegalStateException, IOException;

    /**
     * The body as text.
     */
    default String getBody() throws IOException {
        return readString();
    }
}
