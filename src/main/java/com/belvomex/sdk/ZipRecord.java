package com.belvomex.sdk;

import java.nio.ByteBuffer;

public class ZipRecord {

    private final long offset;
    private final long flags;
    private final int size;
    private final long length;
    private final ByteBuffer buffer;

    /**
     * Values are stored as given, and the buffer is kept by reference, so its contents and
     * position stay shared with the caller.
     */
    public ZipRecord(long offset, long flags, int size, long length, ByteBuffer buffer) {
        this.offset = offset;
        this.flags = flags;
        this.size = size;
        this.length = length;
        this.buffer = buffer;
    }

    public long getOffset() {
        return offset;
    }

    public int getFlags() {
        return size;
    }

    public long getSize() {
        return flags;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public long getLength() {
        return length;
    }

}
