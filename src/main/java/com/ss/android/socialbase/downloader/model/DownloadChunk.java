/*
 * Models one byte range of a download, with start and end offsets, a length, a progress position
 * and a status, and can split a range into child ranges that refer back to it. A status of -1
 * marks a chunk as new; a chunk given a parent takes the parent's priority as its status. The
 * parent-aware methods canStart, getNextStartOffset and getFirstChunk walk the parent's child
 * list, while getCurrentOffset on a new parent derives progress from its children. The fields are
 * carried through a Parcel, ContentValues or an SQLiteStatement, each in its own fixed order.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.worker.DownloadRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadChunk implements Parcelable {

    private static final String TAG = "f";

    private int index;
    /**
     * 片段的初始偏移量
     */
    private long startOffset;
    /**
     * 实际下载的
     */
    private AtomicLong downloadedBytes;
    private long endOffset;
    private long length;
    private long startTime; //记录片的开始
    private int priority;
    private DownloadChunk parent;
    private List<DownloadChunk> children;
    private AtomicInteger status;
    private AtomicBoolean paused;
    private boolean reserved;
    private DownloadRunnable callback;

    /**
     * Running placeholder index for bindStatement; it is reset on each call so the seven values
     * bind to positions 1 through 7.
     */
    private int bindCounter;

    /**
     * Reads in exactly the order writeToParcel writes; startTime, parent, children, callback and
     * paused are not carried, and the null-checking accessors cover the missing paused flag.
     */
    protected DownloadChunk(Parcel in) {
        this.index = in.readInt();
        this.startOffset = in.readLong();
        this.downloadedBytes = new AtomicLong(in.readLong());
        this.endOffset = in.readLong();
        this.length = in.readLong();
        this.priority = in.readInt();
        this.status = new AtomicInteger(in.readInt());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeLong(startOffset);
        // Null atomics are written as 0 and -1 so the reader's fixed layout still lines up.
        dest.writeLong(downloadedBytes != null ? downloadedBytes.get() : 0);
        dest.writeLong(endOffset);
        dest.writeLong(length);
        dest.writeInt(priority);
        dest.writeInt(status != null ? status.get() : -1);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            return new DownloadChunk(in);
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };

    private DownloadChunk(Builder builder) {
        if (builder == null) return;
        this.index = builder.index;
        this.startOffset = builder.start;
        this.downloadedBytes = new AtomicLong(builder.downloaded);
        this.endOffset = builder.end;
        this.length = builder.length;
        this.priority = builder.priority;
        this.startTime = builder.startTime;
        // Every built chunk starts new; setParent then overwrites the status with the parent's
        // priority when one is set, so these two lines must stay in this order.
        this.status = new AtomicInteger(-1);
        this.setParent(builder.parent);
        this.paused = new AtomicBoolean(false);
    }



    public DownloadChunk(Cursor cursor) {
        if (cursor == null) return;
        this.index = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58384, 79, 121, 116})));
        this.priority = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{23723, 200, 195, 222, 197, 192, 226, 197, 207, 206, 211})));
        this.startOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{26612, 135, 128, 149, 134, 128, 187, 146, 146, 135, 145, 128})));
        // The progress, status and length columns are optional: when absent, progress reads 0,
        // status -1 and length stays 0.
        int index = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{9391, 204, 218, 221, 224, 201, 201, 220, 202, 219}));
        if (index != -1) {
            this.downloadedBytes = new AtomicLong(cursor.getLong(index));
        } else {
            downloadedBytes = new AtomicLong(0);
        }
        this.endOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{21293, 72, 67, 73, 98, 75, 75, 94, 72, 89})));
        int statusIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53615, 7, 0, 28, 27, 44, 7, 26, 1, 4, 38, 1, 11, 10, 23}));
        if (statusIndex != -1) {
            this.status = new AtomicInteger(cursor.getInt(statusIndex));
        } else {
            status = new AtomicInteger(-1);
        }
        int lengthIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53273, 122, 113, 108, 119, 114, 90, 118, 119, 109, 124, 119, 109, 85, 124, 119}));
        if (lengthIndex != -1) {
            this.length = cursor.getLong(lengthIndex);
        }
        this.paused = new AtomicBoolean(false);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{40303, 48, 6, 11}), index);
        values.put(decrypt_string.decrypt(new int[]{45414, 5, 14, 19, 8, 13, 47, 8, 2, 3, 30}), priority);
        values.put(decrypt_string.decrypt(new int[]{61172, 135, 128, 149, 134, 128, 187, 146, 146, 135, 145, 128}), startOffset);
        // Saves getCurrentOffset rather than the raw progress field, so a new parent is stored
        // with the progress derived from its children.
        values.put(decrypt_string.decrypt(new int[]{44222, 221, 203, 204, 241, 216, 216, 205, 219, 202}), getCurrentOffset());
        values.put(decrypt_string.decrypt(new int[]{57829, 128, 139, 129, 170, 131, 131, 150, 128, 145}), endOffset);
        values.put(decrypt_string.decrypt(new int[]{44538, 153, 146, 143, 148, 145, 185, 149, 148, 142, 159, 148, 142, 182, 159, 148}), length);
        values.put(decrypt_string.decrypt(new int[]{28692, 124, 123, 103, 96, 87, 124, 97, 122, 127, 93, 122, 112, 113, 108}), getStatus());
        return values;
    }

    public void bindStatement(SQLiteStatement statement) {
        if (statement == null) return;
        bindCounter = 0;
        statement.clearBindings();
        // The bind order index, priority, start, current offset, end, length, status must match
        // the placeholders of the statement passed in.
        statement.bindLong(++bindCounter, index);
        statement.bindLong(++bindCounter, priority);
        statement.bindLong(++bindCounter, startOffset);
        statement.bindLong(++bindCounter, getCurrentOffset());
        statement.bindLong(++bindCounter, endOffset);
        statement.bindLong(++bindCounter, length);
        statement.bindLong(++bindCounter, getStatus());
    }

    public int getStatus() {
        return status == null ? -1 : status.get();
    }

    public void setStatus(int status) {
        if (this.status == null) {
            this.status = new AtomicInteger(status);
        } else {
            this.status.set(status);
        }
    }

    public boolean isPaused() {
        return paused == null ? false : paused.get();
    }

    public void setCallback(DownloadRunnable callback) {
        this.callback = callback;
        recordStartTime();
    }

    public void setPaused(boolean value) {
        if (paused == null) {
            this.paused = new AtomicBoolean(value);
        } else {
            this.paused.set(value);
        }
        // Any pause change drops the callback; setCallback must run again to reattach it and
        // refresh startTime.
        this.callback = null;
    }

    public void setParent(DownloadChunk parent) {
        this.parent = parent;
        // A child therefore counts as new only when its parent's priority is -1.
        if (null != parent) setStatus(parent.getPriority());
    }

    public boolean isNew() {
        return getStatus() == -1;
    }

    public DownloadChunk getFirstChunk() {
        // A non-new chunk is treated as a child and resolves to its parent's first child; null
        // comes back when that chunk is missing or has no children.
        DownloadChunk chunk = isNew() ? this : parent;
        if (chunk != null && chunk.hasChildren()) {
            return chunk.getChildren().get(0);
        }
        return null;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public void setChildren(List<DownloadChunk> children) {
        this.children = children;
    }

    public List<DownloadChunk> getChildren() {
        return children;
    }

    public boolean canStart() {
        // A child may start only once every non-null sibling before it in the parent's list is
        // complete: with children A, B, C, C returns false while B is unfinished. A chunk missing
        // from the list, or one whose parent has no children, gets false; a chunk without a parent
        // may always start.
        if (parent == null) {
            return true;
        }
        if (!parent.hasChildren()) {
            return false;
        }
        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadChunk chunk = parent.getChildren().get(i);
            if (chunk == null) continue;
            int index = parent.getChildren().indexOf(this);
            if (index > i && !chunk.isComplete()) {
                return false;
            }
            if (index == i) {
                return true;
            }
        }
        return false;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public boolean isComplete() {
        // For a new chunk, progress counts from startTime when it lies beyond startOffset.
        // Example: startOffset 0, startTime 300 and length 200 make the chunk complete at current
        // offset 500 but not at 450.
        long offset = startOffset;
        if (isNew()) {
            if (startTime > startOffset) {
                offset = startTime;
            }
        }
        return getCurrentOffset() - offset >= length;
    }

    public long getNextStartOffset() {
        // Finds the first non-null sibling after this one and returns its current offset; -1 means
        // no parent, no child list or no such sibling.
        if (parent != null && parent.getChildren() != null) {
            int index = parent.getChildren().indexOf(this);
            boolean next = false;
            for (int i = 0; i < parent.getChildren().size(); i++) {
                DownloadChunk chunk = parent.getChildren().get(i);
                if (chunk == null) continue;
                if (next) {
                    return chunk.getCurrentOffset();
                }
                if (index == i) {
                    next = true;
                }
            }
        }
        return -1;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getDownloadedBytes() {
        return downloadedBytes != null ? downloadedBytes.get() : 0;
    }

    public long getCurrentOffset() {
        // For a new chunk with children, progress is the value of the first incomplete child in
        // list order, or the largest child value once all are complete. Example: a complete child
        // at 250 followed by an unfinished one at 320 gives 320. The progress field is used as an
        // absolute file position, not a count.
        if (isNew() && hasChildren()) {
            long offset = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadChunk chunk = children.get(i);
                if (chunk == null) continue;
                if (!chunk.isComplete()) {
                    return chunk.getDownloadedBytes();
                } else if (offset < chunk.getDownloadedBytes()) {
                    offset = chunk.getDownloadedBytes();
                }
            }
            return offset;
        }
        return getDownloadedBytes();
    }

    public void setDownloadedBytes(long currentOffset) {
        if (downloadedBytes != null) {
            this.downloadedBytes.set(currentOffset);
        } else {
            downloadedBytes = new AtomicLong(currentOffset);
        }
    }

    public long getRemainingBytes() {
        // Gives the bytes covered so far: current offset minus startOffset, or, with children, the
        // sum of each child's current offset minus its start. Children starting at 0 and 500 with
        // offsets 250 and 620 give 370.
        long remaining = getCurrentOffset() - startOffset;
        if (hasChildren()) {
            remaining = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadChunk chunk = children.get(i);
                if (chunk == null) continue;
                remaining += chunk.getCurrentOffset() - chunk.getStartOffset();
            }
        }
        return remaining;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getLength() {
        return length;
    }

    public void recordStartTime() {
        // startTime holds an offset: the progress position at the moment a callback was attached.
        this.startTime = getCurrentOffset();
    }

    public long calculateRemaining(boolean totalIfNoChange) {
        long offset = getCurrentOffset();
        // Length minus the progress made since startTime. When nothing has moved since then and
        // totalIfNoChange is false, progress since startOffset is subtracted instead. Example:
        // length 1000, startOffset 0, and startTime and current both at 400 give 1000 with true
        // and 600 with false; negative results clamp to 0 on return.
        long currentLength = length - (offset - startTime);
        if (!totalIfNoChange && offset == startTime) {
            currentLength = length - (offset - startOffset);
        }
        DownloadLogger.log(decrypt_string.decrypt(new int[]{5558, 242, 217, 193, 216, 218, 217, 215, 210, 245, 222, 195, 216, 221}), decrypt_string.decrypt(new int[]{53752, 155, 151, 150, 140, 157, 150, 140, 180, 157, 150, 159, 140, 144, 194}) + length + decrypt_string.decrypt(new int[]{16423, 7, 68, 82, 85, 104, 65, 65, 84, 66, 83, 29}) + getCurrentOffset() +
                        decrypt_string.decrypt(new int[]{12583, 7, 72, 75, 67, 104, 65, 65, 84, 66, 83, 29}) + startTime + decrypt_string.decrypt(new int[]{18355, 147, 193, 214, 199, 210, 218, 221, 255, 214, 221, 137}) + currentLength);
        return currentLength < 0 ? 0 : currentLength;
    }

    /**
     * Collects values for the private constructor; anything not set stays 0, or null for parent,
     * and a chunk built without a parent is new.
     */
    public static class Builder {
        private int index;
        private long start;
        private long end;
        private long downloaded;
        private long length;
        private long startTime;
        private int priority;
        private DownloadChunk parent;


        public Builder(int index) {
            this.index = index;
        }

        public Builder setStart(long start) {
            this.start = start;
            return this;
        }

        public Builder setDownloaded(long download) {
            this.downloaded = download;
            return this;
        }

        public Builder setEnd(long end) {
            this.end = end;
            return this;
        }

        public Builder setLength(long length) {
            this.length = length;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setParent(DownloadChunk downloadChunk) {
            this.parent = downloadChunk;
            return this;
        }

        public Builder setStartTime(long start) {
            this.startTime = start;
            return this;
        }

        public DownloadChunk build() {
            return new DownloadChunk(this);
        }
    }


    public int getPriority() {
        return priority;
    }

    /**
     * 把当前片的剩余量拆分为多个子片，并调整当前片
     *
     * @param threadCount    子片数量
     * @param totalBytesRead 结束偏移为 0 时用于计算首个子片长度
     * @return 子片；已拆分或不是新片时为 null
     */
    public List<DownloadChunk> split(final int threadCount, long totalBytesRead) {
        if (!isNew() || hasChildren()) {
            return null;
        }
        List<DownloadChunk> chunks = new ArrayList<>();
        // The raw progress field; with no children yet it equals getCurrentOffset.
        long offset = getDownloadedBytes();
        long rangeSize = calculateRemaining(true);
        // Integer division, so threadCount must be positive; the remainder of rangeSize ends up in
        // the last child only when that child runs to endOffset.
        long segment = rangeSize / threadCount;
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{52685, 191, 168, 185, 172, 164, 163, 129, 168, 163, 247}) + rangeSize + decrypt_string.decrypt(new int[]{54258, 210, 150, 155, 132, 155, 150, 151, 177, 154, 135, 156, 153, 180, 157, 128, 160, 151, 135, 129, 151, 210, 145, 154, 135, 156, 153, 161, 155, 136, 151, 200}) + segment + decrypt_string.decrypt(new int[]{8814, 78, 13, 27, 28, 28, 11, 0, 26, 78, 6, 1, 29, 26, 78, 10, 1, 25, 0, 2, 1, 15, 10, 45, 6, 27, 0, 5, 78, 7, 0, 10, 11, 22, 84}) + priority);
        for (int i = 0; i < threadCount; i++) {
            long start;
            long end;
            long currentValue;

            // Trace: startOffset 0, progress 0, startTime 0, length 1000, endOffset 999 and
            // threadCount 4 give rangeSize 1000, segment 250 and children 0-249, 250-499, 500-749,
            // 750-999. With threadCount 1 only this first branch runs, so the sole child ends at
            // offset + segment - 1, not at endOffset.
            if (i == 0) {
                // The first child starts at this chunk's startOffset rather than at offset; its
                // length is recomputed after the loop.
                start = getStartOffset();
                end = offset + segment - 1; // 设置包容的结束索引
                currentValue = segment;
            } else if (i == threadCount - 1) {
                // 最后一个分片，需要处理 endOffset
                start = offset;
                end = getEndOffset();
                // When endOffset is not past offset, for example 0, the length falls back to what
                // is left of rangeSize after the other children: 1000 minus 3 × 250 gives 250.
                currentValue = end > offset ? end - offset + 1 : rangeSize - (threadCount - 1) * segment;
            } else {
                start = offset;
                end = offset + segment - 1; // 设置包容的结束索引
                currentValue = segment;
            }

            // Each child keeps this index, gets priority -1, -2 and so on by position, starts its
            // progress and startTime at offset, and through setParent takes this chunk's priority
            // as its status.
            DownloadChunk chunk = new DownloadChunk.Builder(index)
                    .setPriority(-i - 1)
                    .setStart(start)
                    .setDownloaded(offset)
                    .setStartTime(offset)
                    .setEnd(end)
                    .setLength(currentValue)
                    .setParent(this)
                    .build();

            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{16404, 112, 125, 98, 125, 112, 113, 52, 103, 97, 118, 52, 119, 124, 97, 122, 127, 52, 46, 52}) + i + decrypt_string.decrypt(new int[]{20102, 166, 245, 242, 231, 244, 242, 201, 224, 224, 245, 227, 242, 188}) + start +
                            decrypt_string.decrypt(new int[]{1111, 119, 52, 34, 37, 24, 49, 49, 36, 50, 35, 109}) + offset + decrypt_string.decrypt(new int[]{61879, 151, 210, 217, 211, 248, 209, 209, 196, 210, 195, 141}) + end + decrypt_string.decrypt(new int[]{38239, 127, 60, 48, 49, 43, 58, 49, 43, 19, 58, 49, 101}) + currentValue);

            chunks.add(chunk);
            offset += segment;
        }

        long allTotal = 0;
        // The loop stops at i > 0, so every child except the first is summed.
        for (int i = chunks.size() - 1; i > 0; i--) {
            DownloadChunk c = chunks.get(i);
            if (c == null) continue;
            allTotal = allTotal + c.getLength();
        }
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{32110, 28, 11, 27, 29, 11, 45, 6, 27, 0, 5, 45, 1, 0, 26, 11, 0, 26, 34, 11, 0, 84}) + allTotal);

        DownloadChunk chunk = chunks.get(0);
        if (chunk != null) {
            // The first child gets whatever part of this chunk's full range the others don't
            // cover; in the trace, len 1000 minus allTotal 750 leaves 250.
            long len = getEndOffset() == 0 ? totalBytesRead - getStartOffset() : getEndOffset() - getStartOffset() + 1;
            chunk.setLength(len - allTotal);
            // The first child keeps this chunk's priority instead of -1.
            chunk.setPriority(priority);
            if (callback != null) {
                // Runs only with a callback attached; it passes the first child's end and this
                // chunk's length minus the others' share.
                callback.onProgress(chunk.getEndOffset(), this.getLength() - allTotal);
            }
        }
        // Once children are set, split returns null on later calls and, for a new chunk,
        // getCurrentOffset and getRemainingBytes draw on the children.
        setChildren(chunks);
        return chunks;
    }

}
