package com.ss.android.socialbase.downloader.chunk;

import com.ss.android.socialbase.downloader.exception.BaseException;

/** Thrown by the buffer pool once it is closed and nothing is left to hand out; the writer treats it as the end of a cancelled download. */
class CancelledException extends BaseException {
    CancelledException(String message) {
        super(1068, message);
    }
}
