package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.utils.Logger2;

/**
 * Integration self-check results, one per numbered check item (3 is the manifest check, 7 the user
 * agent, 20 and 21 the live plugin). Nothing is written until the debug tools call init; after that
 * each result is written to the log under its item number.
 */
public class SdkLogger {
    private static volatile boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void log(int item, String result) {
        if (!enabled || result == null) {
            return;
        }
        Logger2.log("SdkLogger", item + ": " + result);
    }

    public static void record(int item, String tag) {
        log(item, tag);
    }
}
