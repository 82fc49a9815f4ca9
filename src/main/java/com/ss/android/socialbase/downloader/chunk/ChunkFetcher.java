package com.ss.android.socialbase.downloader.chunk;

import java.io.IOException;

/** Takes a filled data segment and writes it on. */
public interface ChunkFetcher {
    void write(DataSegment segment) throws IOException;
}
