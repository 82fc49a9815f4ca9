package com.bytedance.sdk.component.utils;

/**
 * Tag + message log front, routed to Logger2.
 */
public class SdkLogger {

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
