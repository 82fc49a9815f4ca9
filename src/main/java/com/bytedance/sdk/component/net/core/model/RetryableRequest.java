package com.bytedance.sdk.component.net.core.model;

import com.bytedance.sdk.component.x.model.item.JsonCacheItem;

import org.json.JSONObject;

/**
 * A state change the upload thread queues for itself among the items: the state code and why.
 */
public class RetryableRequest extends JsonCacheItem {

    private int code;
    private String message;

    public RetryableRequest() {
        super("retry_" + System.nanoTime(), new JSONObject());
    }

    @Override
    public byte getCode() {
        return (byte) code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
