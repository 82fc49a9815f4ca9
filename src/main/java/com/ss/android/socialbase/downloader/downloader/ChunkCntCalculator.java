package com.ss.android.socialbase.downloader.downloader;

/** Decides in how many byte ranges (chunks) a download of this length is fetched. */
public interface ChunkCntCalculator {
    int calculateChunkCount(long totalBytes);
}
