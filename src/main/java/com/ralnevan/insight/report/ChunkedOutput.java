package com.ralnevan.insight.report;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Upload body sent in 8 KB pieces: bytes are buffered until a piece is full or flushBuffer. */
public final class ChunkedOutput extends FilterOutputStream {
    static final int CHUNK = 8192;
    private final byte[] buffer = new byte[CHUNK];
    private int count;

    public ChunkedOutput(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        if (count == CHUNK) {
            flushBuffer();
        }
        buffer[count++] = (byte) b;
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        while (len > 0) {
            if (count == CHUNK) {
                flushBuffer();
            }
            int n = Math.min(len, CHUNK - count);
            System.arraycopy(data, off, buffer, count, n);
            count += n;
            off += n;
            len -= n;
        }
    }

    public void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
        out.flush();
    }

    /** Sends what is left and closes the body. */
    public void finish() throws IOException {
        flushBuffer();
        out.close();
    }
}
