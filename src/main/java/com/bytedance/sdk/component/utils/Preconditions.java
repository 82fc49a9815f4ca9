package com.bytedance.sdk.component.utils;

/**
 * Argument checks that throw with the caller's message.
 */
public class Preconditions {

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
