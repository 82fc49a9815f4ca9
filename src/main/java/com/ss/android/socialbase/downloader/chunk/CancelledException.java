package com.ss.android.socialbase.downloader.chunk;

/** Thrown by the buffer pool once it is closed and nothing is left to hand out. */
class CancelledException extends Exception {
    CancelledException(String message) {
        super(message);
    }
}
