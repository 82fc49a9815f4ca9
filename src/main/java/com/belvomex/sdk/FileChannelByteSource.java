package com.belvomex.sdk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A range of a file read through its channel. Reads use absolute positions, so the channel's own
 * position is left alone.
 */
final class FileChannelByteSource implements ByteSource {
    private final FileChannel channel;
    private final long offset;
    private final long size;

    FileChannelByteSource(FileChannel channel, long offset, long size) {
        if (offset < 0 || size < 0) {
            throw new IndexOutOfBoundsException("offset: " + offset + ", size: " + size);
        }
        this.channel = channel;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public long size() {
        return size;
    }

    @Override
    public ByteSource slice(long sliceOffset, long sliceSize) {
        checkRange(sliceOffset, sliceSize);
        return new FileChannelByteSource(channel, offset + sliceOffset, sliceSize);
    }

    @Override
    public ByteBuffer map(long mapOffset, int mapSize) throws IOException {
        checkRange(mapOffset, mapSize);
        ByteBuffer buffer = ByteBuffer.allocate(mapSize);
        long position = offset + mapOffset;
        while (buffer.hasRemaining()) {
            int read = channel.read(buffer, position);
            if (read < 0) {
                throw new IOException("Unexpected end of file");
            }
            position += read;
        }
        buffer.flip();
        return buffer;
    }

    private void checkRange(long rangeOffset, long rangeSize) {
        if (rangeOffset < 0 || rangeSize < 0 || rangeOffset > size || rangeSize > size - rangeOffset) {
            throw new IndexOutOfBoundsException("offset: " + rangeOffset + ", size: " + rangeSize + ", source size: " + size);
        }
    }
}
