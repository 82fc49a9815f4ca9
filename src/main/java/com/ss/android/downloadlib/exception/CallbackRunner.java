package com.ss.android.downloadlib.exception;

/**
 * Runs SDK entry points so that an exception inside them is reported through ErrorReporter
 * instead of reaching the host app.
 */
public class CallbackRunner {

    public interface Callback2<T> {
        T call();
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) return;
        try {
            runnable.run();
        } catch (Throwable t) {
            ErrorReporter.getInstance().reportError(t, "CallbackRunner.execute");
        }
    }

    /** The callback's result, or null when it threw. */
    public static <T> T runCallback(Callback2<T> callback) {
        if (callback == null) return null;
        try {
            return callback.call();
        } catch (Throwable t) {
            ErrorReporter.getInstance().reportError(t, "CallbackRunner.runCallback");
            return null;
        }
    }
}
