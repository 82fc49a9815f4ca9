package com.qq.e.comm.plugin.util.ticker;

/**
 * Told the time of a running ProgressTicker.
 */
public interface ProgressCallback {
    /** The ticker started, at this time (ms since boot). */
    void onStart(long startTime);

    /** Ms elapsed since the start. */
    void onTick(long elapsed);

    /** How long (ms) the ticking may last; Long.MAX_VALUE for no end. */
    long getInterval();
}
