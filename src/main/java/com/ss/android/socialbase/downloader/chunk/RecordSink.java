package com.ss.android.socialbase.downloader.chunk;

/** Where the writer returns a segment once its bytes are on disk. */
public interface RecordSink {

    void putReady(DataSegment segment);

    default void recycle(DataSegment segment) {
        putReady(segment);
    }
}
