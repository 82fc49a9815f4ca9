package com.ss.android.socialbase.downloader.chunk;

/**
 * A worker's view of the buffer pool for one range: empty segments come from the pool, and a
 * filled one is tagged with the range's file writer and queued for the writer thread.
 */
class PooledChunkWriter implements ChunkFetcher {
    private final BufferPool pool;
    private final ChunkFetcher target;

    PooledChunkWriter(BufferPool pool, ChunkFetcher target) {
        this.pool = pool;
        this.target = target;
    }

    @Override
    public DataSegment takeFree() throws CancelledException, InterruptedException {
        return pool.takeFree();
    }

    @Override
    public void putFree(DataSegment segment) {
        segment.writer = target;
        pool.putFree(segment);
    }

    @Override
    public void write(DataSegment segment) {
        putFree(segment);
    }
}
