package com.ralnevan.insight.runtime;

/** Runs work later on the SDK's worker thread. */
public interface Scheduler {
    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, int delayMillis);

    /** Like postDelayed, but an earlier pending run of the same task is dropped first. */
    boolean schedule(Runnable runnable, int delayMillis);
}
