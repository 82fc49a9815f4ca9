package com.ss.android.socialbase.downloader.chunk;

/** The thread downloading one segment range; it reports how far into the file it has read. */
public class SegmentWorker {
    private volatile long currentOffset;

    public long getCurrentOffset() {
        return currentOffset;
    }
}
