package com.tencent.turingfd.sdk.ams.au;

/**
 * Starts a builder with a leading text.
 */
public final class Apple {
    private Apple() {
    }

    public static StringBuilder start(String head) {
        return new StringBuilder(head);
    }
}
