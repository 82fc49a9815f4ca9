package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;

/**
 * Small files go in one range; from 1 MiB up one more range per 4 MiB, at most 5.
 * For example 600 KiB gives 1, 3 MiB gives 2 and 40 MiB gives 5.
 */
public class DefaultChunkCntCalculator implements ChunkCntCalculator {

    private static final long ONE_RANGE_LIMIT = 1024L * 1024;
    private static final long BYTES_PER_RANGE = 4L * 1024 * 1024;
    private static final int MAX_RANGES = 5;

    @Override
    public int calculateChunkCount(long totalBytes) {
        if (totalBytes < ONE_RANGE_LIMIT) {
            return 1;
        }
        long count = 2 + totalBytes / BYTES_PER_RANGE;
        return (int) Math.min(count, MAX_RANGES);
    }
}
