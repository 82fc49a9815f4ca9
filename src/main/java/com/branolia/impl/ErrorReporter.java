package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;

/**
 * Reports an internal inconsistency: the formatted message goes to the error log.
 */
public class ErrorReporter {

    public static void report(String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        Logger2.logError("ErrorReporter", message);
    }

    public static void report(Object error) {
        report(String.valueOf(error), new Object[0]);
    }
}
