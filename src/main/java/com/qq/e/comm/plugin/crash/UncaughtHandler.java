package com.qq.e.comm.plugin.crash;

import com.qq.e.comm.plugin.crashreport.CrashReporter;

/**
 * Default uncaught-exception handler: the crash is run through the crash report first, then
 * handed to the handler that was the default before this one.
 */
class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    UncaughtHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReporter.report(thread, throwable);
        } catch (Throwable ignored) {
            // The crash must still reach the previous handler.
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
