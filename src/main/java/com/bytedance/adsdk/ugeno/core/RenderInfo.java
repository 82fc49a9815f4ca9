package com.bytedance.adsdk.ugeno.core;

/**
 * The outcome of one template render: 0 when it rendered, else the failure code.
 */
public class RenderInfo {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
