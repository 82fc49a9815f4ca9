package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * The response HttpRequester hands to a request once the status is 200.
 */
public class HttpResponseWrapper extends HttpResponse2 {

    public HttpResponseWrapper(InputStream body, Map<String, String> headers) {
        super(body, headers);
    }
}
