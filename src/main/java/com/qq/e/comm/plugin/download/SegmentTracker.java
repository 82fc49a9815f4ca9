package com.qq.e.comm.plugin.download;

/**
 * Sums the bytes of all segments of the running download and passes the total on to the attached
 * listener. Segment ranges (SegmentSplitter.rangeAt) report into the tracker last created.
 */
class SegmentTracker {
    private static volatile SegmentTracker current;

    private final long total;
    private final long[] target;
    private final long[] done;
    private DownloadProgressListener listener;

    SegmentTracker(long total, long[] target, long[] done) {
        this.total = total;
        this.target = target;
        this.done = done;
        current = this;
    }

    void attach(DownloadProgressListener listener) {
        this.listener = listener;
    }

    static void update(int index, long length) {
        SegmentTracker tracker = current;
        if (tracker != null) {
            tracker.set(index, length);
        }
    }

    private void set(int index, long length) {
        long sum;
        synchronized (this) {
            if (index < 0 || index >= done.length) {
                return;
            }
            done[index] = target[index] > 0 ? Math.min(length, target[index]) : length;
            sum = 0L;
            for (long d : done) {
                sum += d;
            }
        }
        DownloadProgressListener l = listener;
        if (l != null) {
            l.onProgress(sum, total);
        }
    }

    synchronized long getDownloadedBytes() {
        long sum = 0L;
        for (long d : done) {
            sum += d;
        }
        return sum;
    }
}
