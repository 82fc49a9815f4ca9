package com.bytedance.sdk.component.io;

/**
 * A piece of a buffer: bytes data[pos, limit), linked in a circular list with the buffer's other
 * segments.
 */
final class Segment {

    static final int SIZE = 8192;

    final byte[] data = new byte[SIZE];
    int pos;
    int limit;
    Segment next = this;
    Segment prev = this;

    /** Unlinks this segment; returns the segment after it, or null when it was the only one. */
    Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = this;
        prev = this;
        return result;
    }

    /** Links the segment after this one and returns it. */
    Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
