/*
 * Reads splitting and network tuning values from a JSON object, falling back to a fixed default
 * for each absent key and clamping or discarding values outside accepted ranges. Segment sizes are
 * read in kilobytes or megabytes and returned in bytes. The split mode from getSplitMode drives
 * both the split flags and computeThreadCount, and threadCount stays 0 until setThreadCount runs.
 */
package com.ss.android.socialbase.downloader.chunk;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadSettings implements SegmentConfig {
    private final JSONObject config;
    private int threadCount;

    private DownloadSettings(JSONObject config) {
        this.config = config;
    }

    public void setThreadCount(int threadCount) {
        // Stores the derived count; the argument only serves as fileSizeMb for computeThreadCount.
        this.threadCount = computeThreadCount(threadCount);
    }

    public int getThreadCount() {
        return threadCount;
    }

    private int getSplitMode() {
        // The default 2 means splitting is on but not strict; 0 or below turns it off and exactly
        // 1 is strict.
        return config.optInt(decrypt_string.decrypt(new int[]{58449, 36, 35, 61, 14, 51, 48, 61, 48, 63, 50, 52}), 2);
    }

    public boolean isSplitEnabled() {
        return getSplitMode() > 0;
    }

    public boolean isStrictSplit() {
        return getSplitMode() == 1;
    }

    public int getReadBufferSize() {
        return config.optInt(decrypt_string.decrypt(new int[]{63308, 46, 57, 42, 42, 41, 62, 19, 47, 35, 57, 34, 56}), 512);
    }

    public int getWriteBufferSize() {
        return config.optInt(decrypt_string.decrypt(new int[]{8660, 182, 161, 178, 178, 177, 166, 139, 167, 189, 174, 177}), 8192);
    }

    public boolean isSequential() {
        return config.optInt(decrypt_string.decrypt(new int[]{60944, 99, 117, 119, 125, 117, 126, 100, 79, 125, 127, 116, 117}), 1) == 0;
    }

    public long getMinSegmentSize() {
        // Kilobytes with a 64 KiB floor: the default 512 gives 524288 bytes, while 32 would give
        // 32768 and be raised to 65536.
        long value = config.optInt(decrypt_string.decrypt(new int[]{58272, 211, 197, 199, 205, 197, 206, 212, 255, 205, 201, 206, 255, 203, 194}), 512) * 1024L;
        return value < 65536L ? 65536L : value;
    }

    public long getMaxSegmentSize() {
        // Megabytes with a 5 MiB floor: the default 10 gives 10485760 bytes and 2 is raised to
        // 5242880.
        long value = config.optInt(decrypt_string.decrypt(new int[]{46956, 31, 9, 11, 1, 9, 2, 24, 51, 1, 5, 2, 51, 5, 2, 5, 24, 51, 1, 14}), 10) * 1048576L;
        return value < 5242880L ? 5242880L : value;
    }

    public long getSliceLimit() {
        long value = config.optInt(decrypt_string.decrypt(new int[]{24204, 255, 233, 235, 225, 233, 226, 248, 211, 225, 237, 244, 211, 231, 238}), 0) * 1048576L;
        // Falls to -1 whenever the product is below getMinSegmentSize, so the default 0 yields -1.
        return value < getMinSegmentSize() ? -1 : value;
    }

    public long getTimeoutMillis() {
        long value = config.optInt(decrypt_string.decrypt(new int[]{13413, 6, 10, 11, 11, 0, 6, 17, 58, 17, 12, 8, 0, 10, 16, 17}), -1);
        // Anything under 2000, the -1 default included, becomes -1; getConnectTimeout applies the
        // same rule at 4000.
        return value >= 2000 ? value : -1;
    }

    public long getConnectTimeout() {
        long value = config.optInt(decrypt_string.decrypt(new int[]{52016, 66, 85, 81, 84, 111, 68, 89, 93, 85, 95, 69, 68}), -1);
        return value >= 4000 ? value : -1;
    }

    public int getRetryCount() {
        return config.optInt(decrypt_string.decrypt(new int[]{7148, 133, 156, 179, 159, 152, 158, 141, 152, 137, 139, 149}), 0);
    }

    // 配置值限制在 16 以内；未配置时按分片模式决定
    private int computeThreadCount(int fileSizeMb) {
        // The default is 4. In strict mode fileSizeMb caps it, so fileSizeMb 3 gives 3 and 10
        // gives 4; in other modes 4 comes back whatever fileSizeMb is.
        int initialThreads = config.optInt(decrypt_string.decrypt(new int[]{33323, 95, 67, 89, 78, 74, 79, 116, 72, 68, 94, 69, 95}), 4);
        if (initialThreads > 16) initialThreads = 16;
        if (initialThreads <= 0) {
            return getSplitMode() > 0 ? fileSizeMb : 1;
        }
        return getSplitMode() == 1 ? Math.min(initialThreads, fileSizeMb) : initialThreads;
    }

    public float getSpeedFactor() {
        return (float) config.optDouble(decrypt_string.decrypt(new int[]{35805, 176, 188, 180, 179, 130, 175, 188, 169, 180, 178}), 0.0);
    }


    public int getFlags() {
        return config.optInt(decrypt_string.decrypt(new int[]{7964, 110, 125, 104, 117, 115, 67, 111, 121, 123, 113, 121, 114, 104}), 0);
    }

    public float getRatio() {
        float ratio = (float) config.optDouble(decrypt_string.decrypt(new int[]{24890, 74, 85, 85, 72, 101, 73, 74, 95, 95, 94, 101, 72, 91, 78, 83, 85}), 0);
        // A configured -0.5 reads as 0 and 1.7 reads as 1.
        return Math.min(Math.max(0, ratio), 1.0f);
    }

    // 静态创建方法
    public static DownloadSettings of(JSONObject config) {
        return new DownloadSettings(config);
    }


}
