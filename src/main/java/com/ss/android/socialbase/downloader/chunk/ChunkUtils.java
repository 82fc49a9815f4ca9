package com.ss.android.socialbase.downloader.chunk;

import java.util.List;

/** Byte counts over a list of segment ranges. */
final class ChunkUtils {
    private ChunkUtils() {
    }

    /** Bytes received so far, counted up to each range's current offset. */
    static long getDownloadedBytes(List<SegmentRange> list) {
        long sum = 0;
        if (list != null) {
            for (SegmentRange range : list) {
                if (range != null) sum += range.getDownloadedBytes();
            }
        }
        return sum;
    }

    /** Bytes already on disk, counted up to each range's cached (flushed) offset. */
    static long getCompletedBytes(List<SegmentRange> list) {
        long sum = 0;
        if (list != null) {
            for (SegmentRange range : list) {
                if (range != null) sum += Math.max(0, range.getCachedOffset() - range.getStart());
            }
        }
        return sum;
    }
}
