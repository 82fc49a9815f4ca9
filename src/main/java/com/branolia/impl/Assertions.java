package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;

/**
 * Internal checks: a failed check or an unexpected throwable is reported, never thrown.
 */
public class Assertions {

    public static void check(boolean condition) {
        if (!condition) ErrorReporter.report("Assertion failed", new Object[0]);
    }

    public static void report(Throwable t) {
        Logger2.logErrorDetailed("Assertions", "Unexpected error", t);
    }
}
