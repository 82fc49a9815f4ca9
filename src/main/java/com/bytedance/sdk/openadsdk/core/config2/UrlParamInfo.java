package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The landing-page parameter of an ad: in mode 1 AppLaunchUtils.appendUrlParam appends value to
 * the page URL; any other mode leaves the URL alone.
 */
public class UrlParamInfo {
    private int mode;
    private int value;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
