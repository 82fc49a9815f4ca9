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

    /** An error with the message that explains it. */
    public static void report(Throwable error, String format, Object... args) {
        report(format, args);
        Logger2.logError("ErrorReporter", String.valueOf(error));
    }

    public static void report(Object error) {
        report(String.valueOf(error), new Object[0]);
    }
}
