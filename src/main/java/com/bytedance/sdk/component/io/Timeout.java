package com.bytedance.sdk.component.io;

import java.io.InterruptedIOException;

/**
 * Lets a blocking read or write give up: here when its thread is interrupted.
 */
public class Timeout {

    /** A timeout that never fires. */
    public static final Timeout NONE = new Timeout() {
        @Override
        public void throwIfReached() {
        }
    };

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }
}
