package com.bytedance.sdk.component.io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives bytes moved out of a buffer.
 */
public interface Sink extends Closeable, Flushable {

    /** Moves byteCount bytes from the front of source to this sink. */
    void write(Buffer2 source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
