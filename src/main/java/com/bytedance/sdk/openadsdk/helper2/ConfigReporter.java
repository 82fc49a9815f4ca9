package com.bytedance.sdk.openadsdk.helper2;

import com.bytedance.sdk.component.utils.Logger2;

/**
 * Reports a failure of a bridge method: the method's tag, what failed and the cause go to the SDK
 * log.
 */
public class ConfigReporter {
    public static void report(String tag, String message, Throwable cause) {
        Logger2.log(tag, message, cause);
    }
}
