package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The reward value an ad offers (the amount the numeric reward component shows).
 */
public class AdValueInfo {
    private final String value;

    public AdValueInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
