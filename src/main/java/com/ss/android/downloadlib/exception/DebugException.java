package com.ss.android.downloadlib.exception;

/** Rethrows an ad-download failure in debuggable host builds, so it is seen during development. */
public class DebugException extends RuntimeException {
    public DebugException(Throwable cause) {
        super(cause);
    }
}
