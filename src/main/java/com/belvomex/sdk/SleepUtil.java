package com.belvomex.sdk;

public final class SleepUtil {
    private SleepUtil() {
    }

    /** Sleeps, keeping the thread's interrupt flag when woken early. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
