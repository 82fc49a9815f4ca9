package com.efs.sdk.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of one request: the HTTP code (negative for local failures), the body text, the
 * server's business code and extra values the listeners pass along.
 */
public class HttpResponse {
    public boolean succ = false;
    public String data;
    public Map<String, String> extra = new HashMap<String, String>();
    private int httpCode = -1;
    private String bizCode;
    private String reqUrl;

    /** A 200 answer counts as success until the body says otherwise. */
    public void setHttpCode(int code) {
        httpCode = code;
        succ = code == 200;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setBizCode(String code) {
        bizCode = code;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setReqUrl(String url) {
        reqUrl = url;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + httpCode + ", biz=" + bizCode + ", url=" + reqUrl + ", data=" + data + '}';
    }
}
