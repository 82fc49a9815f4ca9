package com.branolia.shadow.okio;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Bytes in memory, read from the front and written at the back. A buffer is both a source and a
 * sink.
 */
public final class Buffer implements Source, Sink {

    private byte[] data = new byte[64];
    private int head;
    private int tail;

    public long size() {
        return tail - head;
    }

    private void ensureCapacity(int extra) {
        if (tail + extra <= data.length) return;
        int size = tail - head;
        byte[] grown = size + extra <= data.length ? data : new byte[Math.max(data.length * 2, size + extra)];
        System.arraycopy(data, head, grown, 0, size);
        data = grown;
        head = 0;
        tail = size;
    }

    public Buffer write(byte[] source) {
        return write(source, 0, source.length);
    }

    public Buffer write(byte[] source, int offset, int count) {
        ensureCapacity(count);
        System.arraycopy(source, offset, data, tail, count);
        tail += count;
        return this;
    }

    /** Moves byteCount bytes from the front of source to the back of this buffer. */
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (byteCount < 0 || byteCount > source.size()) throw new EOFException("byteCount " + byteCount + " > size " + source.size());
        int count = (int) byteCount;
        write(source.data, source.head, count);
        source.head += count;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (size() == 0) return -1;
        long count = Math.min(byteCount, size());
        sink.write(this, count);
        return count;
    }

    /** Reads the source to its end into this buffer; gives the bytes read. */
    public long writeAll(Source source) throws IOException {
        long total = 0;
        long read;
        while ((read = source.read(this, 8192)) != -1) total += read;
        return total;
    }

    public byte[] readByteArray() {
        byte[] bytes = Arrays.copyOfRange(data, head, tail);
        clear();
        return bytes;
    }

    public void clear() {
        head = 0;
        tail = 0;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
