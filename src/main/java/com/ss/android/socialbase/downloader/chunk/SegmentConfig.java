package com.ss.android.socialbase.downloader.chunk;

/** What a multi-segment download reads of its config; chunk.DownloadSettings answers it from JSON. */
public interface SegmentConfig {
    void setThreadCount(int threadCount);
    int getThreadCount();
    boolean isSplitEnabled();
    boolean isStrictSplit();
    int getReadBufferSize();
    int getWriteBufferSize();
    boolean isSequential();
    long getMinSegmentSize();
    long getMaxSegmentSize();
    long getSliceLimit();
    long getTimeoutMillis();
    long getConnectTimeout();
    int getRetryCount();
    float getSpeedFactor();
    int getFlags();
    float getRatio();
}
