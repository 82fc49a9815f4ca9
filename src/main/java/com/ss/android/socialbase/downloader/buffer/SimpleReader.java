package com.ss.android.socialbase.downloader.buffer;

import com.ss.android.socialbase.downloader.chunk.DataSegment;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;

/** Reads the body on the caller's thread into one reused segment. */
public class SimpleReader implements ChunkPipe {
    private final InputStream in;
    private final DataSegment segment;

    public SimpleReader(InputStream in, int bufferSize) {
        this.in = in;
        this.segment = new DataSegment(bufferSize > 0 ? bufferSize : 8192);
    }

    @Override
    public DataSegment read() throws IOException {
        segment.size = in.read(segment.buffer);
        return segment;
    }

    @Override
    public void recycle(DataSegment segment) {
    }

    @Override
    public void release() {
        IoUtils.closeQuietly(in);
    }
}
