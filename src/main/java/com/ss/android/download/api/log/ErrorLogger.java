package com.ss.android.download.api.log;

/** The host's log of ad-download errors. */
public interface ErrorLogger {
    void logError(Throwable throwable, String message);

    default void reportError(Throwable throwable, String message) {
        logError(throwable, message);
    }

    default void log(Throwable throwable, String message) {
        logError(throwable, message);
    }
}
