package com.bytedance.adsdk.image.decoder.io;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads a byte array front to back. Numbers and tags are little-endian, so a tag read as an int
 * has its first character in the lowest byte (as Box.fourccToInt packs it).
 */
public class DataReader {
    private final byte[] data;
    private int pos;

    public DataReader(byte[] data) {
        this.data = data;
    }

    public int position() {
        return pos;
    }

    public int remaining() {
        return data.length - pos;
    }

    public byte readByte() throws IOException {
        if (pos >= data.length) {
            throw new EOFException();
        }
        return data[pos++];
    }

    public short readShort() throws IOException {
        return (short) ((readByte() & 0xFF) | ((readByte() & 0xFF) << 8));
    }

    public int readInt() throws IOException {
        return (readByte() & 0xFF) | ((readByte() & 0xFF) << 8) | ((readByte() & 0xFF) << 16) | ((readByte() & 0xFF) << 24);
    }

    public int readTag() throws IOException {
        return readInt();
    }

    /** Reads four bytes and tells whether they spell the given tag. */
    public boolean checkTag(String tag) throws IOException {
        int value = readTag();
        if (tag == null || tag.length() != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (((value >> (8 * i)) & 0xFF) != (tag.charAt(i) & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length > remaining()) {
            throw new EOFException();
        }
        System.arraycopy(data, pos, buffer, offset, length);
        pos += length;
        return length;
    }

    public long skip(long count) throws IOException {
        if (count > remaining()) {
            throw new EOFException();
        }
        pos += (int) count;
        return count;
    }
}
