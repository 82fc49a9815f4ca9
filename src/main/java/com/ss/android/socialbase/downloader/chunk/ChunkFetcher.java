package com.ss.android.socialbase.downloader.chunk;

import java.io.IOException;

/**
 * Takes a filled data segment and writes it on. The buffer pool also hands out empty segments
 * (takeFree) and queues filled ones for the writer thread (putFree, which write forwards to).
 */
public interface ChunkFetcher {
    default void write(DataSegment segment) throws IOException {
        putFree(segment);
    }

    default DataSegment takeFree() throws CancelledException, InterruptedException {
        throw new UnsupportedOperationException();
    }

    default void putFree(DataSegment segment) {
        throw new UnsupportedOperationException();
    }
}
