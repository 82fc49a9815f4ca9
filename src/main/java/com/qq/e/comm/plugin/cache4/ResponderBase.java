package com.qq.e.comm.plugin.cache4;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A reply of the local media proxy that streams a cached file.
 */
abstract class ResponderBase {
    private final CacheFile source;

    ResponderBase(CacheFile source) {
        this.source = source;
    }

    /**
     * Reads the next chunk of the file at offset into buffer; -1 once the file has no more bytes.
     * The output and the request header are there for responders that adapt the chunk to them.
     */
    protected int readChunk(byte[] buffer, long offset, int length, OutputStream out, CacheHeader header)
            throws CacheException {
        return source.read(buffer, offset, length);
    }

    /** Called with the socket's stream before the reply is written. */
    protected abstract void onOutput(OutputStream output) throws IOException;
}
