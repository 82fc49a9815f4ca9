/*
 * Exception for a chunk-level failure: it always carries BaseException code 1072 and a message
 * built from a prefix, the given code, a separator and msg, while keeping the code in errorCode.
 */
package com.ss.android.socialbase.downloader.chunk;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;

class SegmentException extends BaseException {
    private int errorCode;

    SegmentException(int code, String msg) {
        super(1072,
                decrypt_string.decrypt(
                        new int[] { 25124, 69, 84, 84, 72, 93, 103, 75, 64, 65, 25
                        }) + code
                        + decrypt_string.decrypt(
                        new int[] { 35354, 54, 58 }) + msg);
        this.errorCode = code;
    }
}
