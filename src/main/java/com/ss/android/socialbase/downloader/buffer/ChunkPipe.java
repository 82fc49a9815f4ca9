package com.ss.android.socialbase.downloader.buffer;

import com.ss.android.socialbase.downloader.chunk.DataSegment;

import java.io.IOException;

/**
 * Reads a response body as a sequence of data segments. A segment of size -1 marks the end. Each
 * segment read is handed back through recycle once its bytes are written.
 */
public interface ChunkPipe {
    DataSegment read() throws IOException, InterruptedException;

    void recycle(DataSegment segment);

    void release();
}
