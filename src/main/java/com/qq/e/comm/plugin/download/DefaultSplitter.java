package com.qq.e.comm.plugin.download;

/**
 * Equal pieces; the last one takes the remainder. Fewer than one piece, or a total smaller than
 * the piece count, gives a single segment.
 */
class DefaultSplitter implements SegmentSplitter {
    @Override
    public Segment[] split(long total, int pieces) {
        if (pieces <= 1 || total < pieces) {
            return new Segment[]{new Segment(0L, total)};
        }
        Segment[] segments = new Segment[pieces];
        long size = total / pieces;
        for (int i = 0; i < pieces; i++) {
            long offset = i * size;
            long length = i == pieces - 1 ? total - offset : size;
            segments[i] = new Segment(offset, length);
        }
        return segments;
    }
}
