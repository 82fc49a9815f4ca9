package com.ss.android.socialbase.downloader.chunk;

/** The writer's side of the buffer pool: filled segments, in order. */
public interface TaskQueue {

    DataSegment takeReady() throws CancelledException, InterruptedException;

    default DataSegment take() throws CancelledException, InterruptedException {
        return takeReady();
    }
}
