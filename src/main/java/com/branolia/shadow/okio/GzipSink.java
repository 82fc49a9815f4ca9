package com.branolia.shadow.okio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * A sink that gzips what it is given into another sink. The compressed bytes go out on flush
 * and close.
 */
public final class GzipSink implements Sink {

    private final Sink sink;
    private final ByteArrayOutputStream compressed = new ByteArrayOutputStream();
    private final GZIPOutputStream gzip;
    private boolean closed;

    public GzipSink(Sink sink) {
        this.sink = sink;
        try {
            this.gzip = new GZIPOutputStream(compressed, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        Buffer taken = new Buffer();
        taken.write(source, byteCount);
        gzip.write(taken.readByteArray());
    }

    private void emit() throws IOException {
        if (compressed.size() == 0) return;
        Buffer out = new Buffer().write(compressed.toByteArray());
        compressed.reset();
        sink.write(out, out.size());
    }

    @Override
    public void flush() throws IOException {
        gzip.flush();
        emit();
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) return;
        closed = true;
        try {
            gzip.close();
            emit();
        } finally {
            sink.close();
        }
    }
}
