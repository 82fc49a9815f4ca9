package com.bytedance.u.f.report;

/**
 * Outcome of one crash-report request: HTTP code (-1 when it never got one) and body.
 */
public class HttpResponse2 {

    private final int code;
    private final String body;

    public HttpResponse2(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
