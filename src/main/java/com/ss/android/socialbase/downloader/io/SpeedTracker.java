package com.ss.android.socialbase.downloader.io;

/**
 * Samples of a growing byte count over time (the last 64), so the bytes moved in a time window can
 * be read back: bytesBetween(from, to) is the count at the last sample not after to minus the
 * count at the last sample not after from (the oldest sample when none is that old).
 */
public class SpeedTracker {
    private static final int MAX = 64;
    private final long[] bytes = new long[MAX];
    private final long[] times = new long[MAX];
    private int count;
    private int head;

    public synchronized void record(long totalBytes, long now) {
        int pos = (head + count) % MAX;
        if (count == MAX) {
            head = (head + 1) % MAX;
        } else {
            count++;
        }
        bytes[pos] = totalBytes;
        times[pos] = now;
    }

    public synchronized long bytesBetween(long from, long to) {
        if (count == 0) return 0;
        long atFrom = bytes[head];
        long atTo = -1;
        for (int i = 0; i < count; i++) {
            int p = (head + i) % MAX;
            if (times[p] <= from) atFrom = bytes[p];
            if (times[p] <= to) atTo = bytes[p];
        }
        if (atTo < 0) return 0;
        return Math.max(0, atTo - atFrom);
    }

    /** Bytes between the oldest and the newest sample. */
    public synchronized long getWindowBytes() {
        if (count == 0) return 0;
        return bytes[(head + count - 1) % MAX] - bytes[head];
    }
}
