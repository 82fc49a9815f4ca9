package com.bytedance.sdk.component.adexpress.cache;

import android.webkit.WebResourceResponse;

/**
 * What a web resource request was answered with: where the answer came from (a type code) and
 * the response, null when nothing local was found.
 */
public class ResourceResult {
    private int type;
    private WebResourceResponse response;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebResourceResponse getResponse() {
        return response;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }
}
