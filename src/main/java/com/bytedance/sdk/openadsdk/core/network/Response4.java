package com.bytedance.sdk.openadsdk.core.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A settings reply as ResponseParser hands it on: its raw length, its body (decrypted JSON, or
 * the still-encrypted bytes) and the headers describing the body.
 */
public class Response4 {
    private int contentLength;
    private byte[] body;
    private JSONObject jsonBody;
    private Map<String, String> headers = new HashMap<>();

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
