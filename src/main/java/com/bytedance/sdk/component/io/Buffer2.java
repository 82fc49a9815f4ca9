package com.bytedance.sdk.component.io;

import java.io.EOFException;

/**
 * Bytes in a chain of segments: read from the head, written at the tail.
 */
public final class Buffer2 {

    Segment head;
    long size;

    public long size() {
        return size;
    }

    /** The tail segment, or a new one, with room for at least minimumCapacity bytes. */
    Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > Segment.SIZE) {
            throw new IllegalArgumentException();
        }
        if (head == null) {
            head = SegmentPool.take();
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    /** Drops byteCount bytes from the front; throws EOFException when there are fewer. */
    public void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            if (head == null) {
                throw new EOFException();
            }
            int toSkip = (int) Math.min(byteCount, head.limit - head.pos);
            size -= toSkip;
            byteCount -= toSkip;
            head.pos += toSkip;
            if (head.pos == head.limit) {
                Segment done = head;
                head = done.pop();
                SegmentPool.recycle(done);
            }
        }
    }

    /** Moves byteCount bytes from the front of source to the end of this buffer. */
    void write(Buffer2 source, long byteCount) {
        Util2.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            Segment from = source.head;
            int toCopy = (int) Math.min(byteCount, from.limit - from.pos);
            int copied = 0;
            while (copied < toCopy) {
                Segment tail = writableSegment(1);
                int n = Math.min(toCopy - copied, Segment.SIZE - tail.limit);
                System.arraycopy(from.data, from.pos + copied, tail.data, tail.limit, n);
                tail.limit += n;
                copied += n;
            }
            from.pos += toCopy;
            source.size -= toCopy;
            size += toCopy;
            byteCount -= toCopy;
            if (from.pos == from.limit) {
                source.head = from.pop();
                SegmentPool.recycle(from);
            }
        }
    }
}
