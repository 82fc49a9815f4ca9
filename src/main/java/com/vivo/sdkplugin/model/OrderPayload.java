package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.http.ResponseData;

/**
 * The plugin-order answer (OrderResponseParser): the state (code), the minutes the plugin shows
 * and refreshes after (status, mode), its order token (message), launch data (content), extra and
 * type.
 */
public class OrderPayload extends ResponseData {
    private String message;
    private String content;
    private String extra;
    private int type;
    private int mode;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getState() {
        return getCode();
    }

    public int getDisplayMinutes() {
        return getStatus();
    }

    public int getRefreshMinutes() {
        return mode;
    }

    public String getOrderToken() {
        return message;
    }

    public String getLaunchData() {
        return content;
    }
}
