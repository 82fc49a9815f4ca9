package com.bytedance.sdk.component.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies bytes into a buffer.
 */
public interface Source2 extends Closeable {

    /** Appends at most byteCount bytes to sink; returns how many, or -1 at the end. */
    long read(Buffer2 sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
