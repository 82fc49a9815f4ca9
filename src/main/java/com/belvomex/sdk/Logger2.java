package com.belvomex.sdk;

/**
 * Both methods ignore their message, though callers still build the strings.
 */
public class Logger2 {

    public static final void logInfo(String message) {
    }

    public static final void logDebug(String message) {
    }

}
