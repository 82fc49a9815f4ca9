package com.bytedance.sdk.openadsdk.core;

/**
 * Text given with the load error codes the loaders report.
 */
public class AdErrorCodes {
    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "no ad host";
            case -2:
                return "ad reply not readable";
            case -3:
                return "no ad in reply";
            case -4:
                return "no video ad in reply";
            default:
                return "error " + code;
        }
    }
}
