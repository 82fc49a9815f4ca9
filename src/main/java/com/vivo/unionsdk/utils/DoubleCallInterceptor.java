package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets each call (keyed by its signature) through once per process.
 */
public class DoubleCallInterceptor {
    private static final Set<String> called = new HashSet<>();

    /**
     * True when the call was already made, so this one is to be dropped.
     */
    public static synchronized boolean intercept(String key) {
        return !called.add(key);
    }
}
