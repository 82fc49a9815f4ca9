package com.qq.e.comm.plugin.download;

/** Splits a download of known length into the byte ranges its segments fetch. */
public interface SegmentSplitter {

    Segment[] split(long total, int pieces);

    /** The progress sink of segment index, reporting into the tracker of the running download. */
    static ByteRange rangeAt(final int index) {
        return new ByteRange() {
            @Override
            public void advance(long length) {
                SegmentTracker.update(index, length);
            }
        };
    }

    final class Segment {
        private final long offset;
        private final long length;

        public Segment(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        public long getOffset() {
            return offset;
        }

        public long getLength() {
            return length;
        }
    }
}
