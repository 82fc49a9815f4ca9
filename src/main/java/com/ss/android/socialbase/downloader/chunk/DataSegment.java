package com.ss.android.socialbase.downloader.chunk;

/**
 * One buffer of downloaded bytes on its way to the file: the bytes, how many are valid (-1 marks
 * the end of the stream), the writer that takes it and the next segment of its queue.
 */
public class DataSegment {
    public final byte[] buffer;
    public int size;
    public DataSegment next;
    public ChunkFetcher writer;

    public DataSegment(int capacity) {
        this.buffer = new byte[capacity];
    }
}
