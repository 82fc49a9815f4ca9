/*
 * Tracks one byte range of a download: a fixed start, an inclusive end (-1 when unknown), an
 * atomic write position and a cached position that an attached SegmentWorker can push ahead.
 * Setters clamp the write position into [start, end + 1] and getCurrentOffset caps it on read. The
 * range round-trips through a three-key JSONObject via toJson and the JSON constructor. joinRanges
 * sorts a list by start and renders it as one string.
 */
package com.ss.android.socialbase.downloader.chunk;

import android.util.Log;

import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentRange {
    volatile SegmentWorker source; // 关联的下载线程

    /**
     * start 起始位置, currentOffset 当前读写位置
     */
    private final long startOffset;
    private final AtomicLong currentOffset = new AtomicLong();

    private JSONObject json; // 用于缓存自身转换成的json对象，避免多次进行转换
    private volatile long cachedOffset;

    int flags;
    int useCount = 0; // 引用计数
    private long endOffset; // 结束位置

    public SegmentRange(long startOffset, long endOffset) {
        this.startOffset = startOffset;
        this.currentOffset.set(startOffset);
        this.cachedOffset = startOffset;
        // An end before start marks the range as open: SegmentRange(100, 50) stores end -1.
        if (endOffset >= startOffset) {
            this.endOffset = endOffset;
        } else {
            this.endOffset = -1L;
        }
    }

    /**
     * Copies offsets and flags only; source, useCount and the JSON cache start fresh.
     */
    public SegmentRange(SegmentRange r) {
        this.startOffset = r.startOffset;
        this.endOffset = r.endOffset;
        this.currentOffset.set(r.currentOffset.get());
        this.cachedOffset = this.currentOffset.get();
        this.flags = r.flags;
    }

    /**
     * Missing keys read as 0. setEnd runs after start is known, so an end below start is logged
     * and, unless it is -1, leaves endOffset at its default 0.
     */
    public SegmentRange(JSONObject jsonObject) {
        this.startOffset = jsonObject.optLong(decrypt_string.decrypt(new int[] { 9822, 45, 42 }));
        long end = jsonObject.optLong(decrypt_string.decrypt(new int[] { 13934, 11, 0 }));
        setEnd(end);
        long current = jsonObject.optLong(decrypt_string.decrypt(new int[] { 33636, 7, 17 }));
        setCurrentOffset(current);
        setCachedOffset(getCurrentOffset());
    }

    public long getDownloadedBytes() {
        long start = this.startOffset;
        long current = this.currentOffset.get();
        return current - start;
    }

    /**
     * The end is inclusive and the cached position counts as done: start 0, end 99 and cached 40
     * give 60; an open range gives -1.
     */
    public long getRemaining() {
        long end = this.endOffset;
        long start = this.startOffset;
        return end >= start ? (end - getCachedOffset()) + 1 : -1L;
    }

    public long getStart() {
        return this.startOffset;
    }

    /**
     * Caps a position that addOffset pushed past the end: with end 99, a stored 120 reads as 100.
     * With end 0 or -1 no cap applies.
     */
    public long getCurrentOffset() {
        long current = this.currentOffset.get();
        long end = this.endOffset;
        return (end <= 0 || current <= end + 1) ? current : end + 1;
    }

    /**
     * Returns the larger of cachedOffset and the attached worker's current offset, or cachedOffset
     * alone when no worker is set.
     */
    public long getCachedOffset() {
        long workerOffset;
        SegmentWorker sw = this.source;
        long cachedOffset = this.cachedOffset;
        return (sw == null || (workerOffset = sw.getCurrentOffset()) <= cachedOffset) ? cachedOffset : workerOffset;
    }

    /**
     * Clamps into [start, end + 1], with the upper bound applied only when end > 0: for start 100
     * and end 199, 50 becomes 100 and 300 becomes 200.
     */
    public void setCurrentOffset(long offset) {
        long limit;
        long start = this.startOffset;
        if (offset <= start) {
            offset = start;
        }
        long end = this.endOffset;
        if (end > 0 && offset > (limit = end + 1)) {
            offset = limit;
        }
        this.currentOffset.set(offset);
    }

    /**
     * Adds without clamping; getCurrentOffset and toJson cap the value on read.
     */
    void addOffset(long delta) {
        this.currentOffset.addAndGet(delta);
    }

    public long getEnd() {
        return this.endOffset;
    }

    void setEnd(long end) {
        if (end >= this.startOffset) {
            this.endOffset = end;
            return;
        }
        String tag = decrypt_string.decrypt(new int[] { 20062, 45, 59, 42, 27, 48, 58, 17, 56, 56, 45, 59, 42, 100, 126, 59, 48, 58, 17, 56, 56, 45, 59, 42, 126, 99, 126 });
        String msg = tag + end + decrypt_string.decrypt(new int[] { 44641, 77, 65, 18, 4, 6, 12, 4, 15, 21, 65, 92, 65 })
                + this;
        Log.w(decrypt_string.decrypt(new int[] { 64765, 174, 152, 154, 144, 152, 147, 137 }), msg);
        if (end == -1L) {
            this.endOffset = end;
        }
    }

    /**
     * Values below the current write position are ignored, so the cache is never set behind it.
     */
    public void setCachedOffset(long offset) {
        if (offset >= this.currentOffset.get()) {
            this.cachedOffset = offset;
        }
    }

    public int getFlags() {
        return this.flags;
    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    void incrementUseCount() {
        this.useCount++;
    }

    void decrementUseCount() {

        this.useCount--;
    }

    int getUseCount() {
        return this.useCount;
    }

    void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] { 18044, 47, 25, 27, 17, 25, 18, 8, 7, 15, 8, 29, 14, 8, 51, 26, 26, 15, 25, 8, 65 }) + this.startOffset
                + decrypt_string.decrypt(new int[] { 65028, 40, 13, 36, 103, 113, 118, 118, 97, 106, 112, 75, 98, 98, 119, 97, 112, 57 }) + this.currentOffset
                + decrypt_string.decrypt(new int[] { 15765, 185, 156, 181, 246, 224, 231, 231, 240, 251, 225, 218, 243, 243, 230, 240, 225, 199, 240, 244, 241, 168 }) + getCachedOffset()
                + decrypt_string.decrypt(new int[] { 43328, 108, 73, 96, 37, 46, 36, 15, 38, 38, 51, 37, 52, 125 }) + this.endOffset
                + '}';
    }

    /**
     * Sorts the caller's list in place by start, then appends each range's toString followed by a
     * separator; null or empty input returns null.
     */
    public static String joinRanges(List<SegmentRange> segmentRangeList) {
        if (segmentRangeList == null || segmentRangeList.isEmpty()) {
            return null;
        }

        Collections.sort(segmentRangeList, new Comparator<SegmentRange>() {
            @Override
            public int compare(SegmentRange r1, SegmentRange r2) {
                long start1 = r1.getStart();
                long start2 = r2.getStart();
                return Long.compare(start1, start2);
            }
        });

        StringBuilder sb = new StringBuilder();
        for (SegmentRange r : segmentRangeList) {
            sb.append(r).append(decrypt_string.decrypt(new int[] { 52572, 81, 86 }));
        }
        return sb.toString();
    }

    /**
     * Reuses one cached JSONObject, so every call overwrites the same three keys and earlier
     * returned references see the new values. The current offset is written as capped by
     * getCurrentOffset.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject result = this.json;
        if (result == null) {
            result = new JSONObject();
            this.json = result;
        }
        long startOffset = this.getStart();
        result.put(decrypt_string.decrypt(new int[] { 20344, 11, 12 }), startOffset);
        long currentOffset = this.getCurrentOffset();
        result.put(decrypt_string.decrypt(new int[] { 64426, 201, 223 }), currentOffset);
        long endOffset = this.getEnd();
        result.put(decrypt_string.decrypt(new int[] { 23127, 50, 57 }), endOffset);
        return result;
    }
}
