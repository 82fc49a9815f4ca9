package com.bytedance.sdk.component.panglearmor.apk.signature;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A window of bytes of a file, read on demand.
 */
public class SigningBlock {

    private final RandomAccessFile file;
    private final long start;
    private final long size;

    public SigningBlock(RandomAccessFile file, long start, long size) {
        this.file = file;
        this.start = start;
        this.size = size;
    }

    public long size() {
        return size;
    }

    /**
     * Reads size bytes at the offset into a new little-endian buffer.
     */
    public ByteBuffer getByteBuffer(long offset, int size) throws IOException {
        if (offset < 0 || size < 0 || offset + size > this.size) {
            throw new IOException("out of range: offset " + offset + ", size " + size + ", source size " + this.size);
        }
        byte[] bytes = new byte[size];
        synchronized (file) {
            file.seek(start + offset);
            file.readFully(bytes);
        }
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public SigningBlock slice(long offset, long size) throws IOException {
        if (offset < 0 || size < 0 || offset + size > this.size) {
            throw new IOException("out of range: offset " + offset + ", size " + size + ", source size " + this.size);
        }
        return new SigningBlock(file, start + offset, size);
    }
}
