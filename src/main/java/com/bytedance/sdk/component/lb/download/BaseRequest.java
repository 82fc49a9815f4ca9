/*
 * Holds the shared state of an outgoing request (client, URL, header map, tag, extras and a
 * body-decoding flag) and leaves the actual sending to a subclass's execute(). The constructor
 * gives each request a random UUID tag, which setTag can replace. Headers build up through
 * putHeader and putHeaders, and applyHeaders copies them into a Request2.Builder just before the
 * request is built.
 */
package com.bytedance.sdk.component.lb.download;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.net.Response2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    protected HttpClient client;
    private Map<String, Object> extras;
    protected String tag = null;
    /**
     * Keyed by header name, so a later put with the same name replaces the earlier value instead
     * of adding a second header.
     */
    protected final Map<String, String> headers = new HashMap<>();
    protected String url = null;
    /**
     * When true, HttpRequest decodes the body bytes with the response's charset and also keeps the
     * raw bytes, instead of asking the body for its string.
     */
    protected boolean decodeBody = false;

    public abstract Response2 execute();

    public BaseRequest(HttpClient client) {
        this.client = client;
        setTag(UUID.randomUUID().toString());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void putHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * A null map is ignored, and incoming entries overwrite existing headers with the same name.
     */
    public void putHeaders(Map<String, String> request) {
        if (request != null) {
            for (Map.Entry<String, String> en : request.entrySet()) {
                this.headers.put(en.getKey(), en.getValue());
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Entries with a null or empty name are dropped, and a null value is replaced by a decrypted
     * constant, so addHeader never receives null.
     */
    protected void applyHeaders(Request2.Builder builder) {
        if (builder != null) {
            if (this.headers.size() > 0) {
                for (Map.Entry<String, String> en : this.headers.entrySet()) {
                    String key = en.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        String value = en.getValue();
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{45658});
                        }
                        builder.addHeader(key, value);
                    }
                }
            }
        }
    }

    public void setDecodeBody(boolean decodeBody) {
        this.decodeBody = decodeBody;
    }
}
