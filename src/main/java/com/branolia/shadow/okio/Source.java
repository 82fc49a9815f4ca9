package com.branolia.shadow.okio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies bytes: read moves up to byteCount bytes into the sink and gives how many, or -1 at
 * the end.
 */
public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    @Override
    void close() throws IOException;
}
