package com.bytedance.sdk.component.utils;

/**
 * Debug switch read once by classes that keep a DEBUG constant.
 */
public class DebugUtils {

    public static boolean isDebug() {
        return Logger2.isEnabled();
    }
}
