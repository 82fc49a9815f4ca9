package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * An HTTP response as the parsers see it: the body stream and the flattened headers.
 */
public class HttpResponse2 {
    public final InputStream body;
    /** The same stream as body, under the name the cache writers read. */
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public HttpResponse2(InputStream body, Map<String, String> headers) {
        this.body = body;
        this.inputStream = body;
        this.headers = headers;
    }
}
