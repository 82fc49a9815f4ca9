package com.bytedance.sdk.openadsdk.core.device;

/**
 * The ad id the live plugin asks the host about (LiveBridge.queryAd), as the plugin API takes it.
 */
public class EnterMethod {
    private final int code;

    private EnterMethod(int code) {
        this.code = code;
    }

    public static EnterMethod fromCode(int code) {
        return new EnterMethod(code);
    }
}
