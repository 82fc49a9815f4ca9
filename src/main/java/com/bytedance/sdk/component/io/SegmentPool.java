package com.bytedance.sdk.component.io;

/**
 * Keeps up to 64 KiB of unused segments for reuse.
 */
final class SegmentPool {

    private static final long MAX_SIZE = 64 * 1024;
    private static Segment next;
    private static long byteCount;

    private SegmentPool() {
    }

    static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next == result ? null : result.next;
                result.next = result;
                result.prev = result;
                byteCount -= Segment.SIZE;
                return result;
            }
        }
        return new Segment();
    }

    static void recycle(Segment segment) {
        if (segment.next != segment || segment.prev != segment) {
            throw new IllegalArgumentException("segment still linked");
        }
        synchronized (SegmentPool.class) {
            if (byteCount + Segment.SIZE > MAX_SIZE) {
                return;
            }
            byteCount += Segment.SIZE;
            segment.pos = 0;
            segment.limit = 0;
            segment.next = next == null ? segment : next;
            next = segment;
        }
    }
}
