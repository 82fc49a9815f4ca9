/*
 * Identifies a download by url, name and the isSingle flag, and carries mutable bookkeeping for
 * it: the SegmentWorker list, an acquire count, a busy flag and a byte counter. equals and
 * hashCode both go through buildKey, so two keys are equal exactly when url, name (or a
 * placeholder when null) and isSingle match. dir and all bookkeeping fields are left out of that
 * comparison. The list, count and flag are changed only inside synchronized methods, while the
 * byte counter is atomic.
 */
package com.ss.android.socialbase.downloader.chunk;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class DownloadKey {
    final String url;
    final String name;
    final String dir;
    final boolean isSingle;
    private final List<SegmentWorker> streams = new ArrayList<>();
    private final AtomicLong bytesAdded = new AtomicLong();
    private int hash;
    private String cachedKey;
    private int acquireCount;
    private boolean busy;

    public DownloadKey(String url, String name) {
        this.url = url;
        this.isSingle = false;
        this.name = name;
        this.dir = extractDirectory(name);
    }

    /**
     * Keys built here have no name or dir, so buildKey puts the placeholder in the name position.
     */
    public DownloadKey(String url, boolean isSingle) {
        this.url = url;
        this.isSingle = isSingle;
        this.name = null;
        this.dir = null;
    }

    /**
     * Returns the part of name before the last occurrence of the separator string, or null when
     * name is empty, lacks the separator, or starts with it (index 0). For example, a separator at
     * index 5 yields characters 0 through 4.
     */
    private String extractDirectory(String name) {
        String path;
        int separatorIndex;
        if (!TextUtils.isEmpty(name)
                && (separatorIndex = name.lastIndexOf((path = decrypt_string.decrypt(new int[] {
                50532, 74
        })))) > 0 && separatorIndex < name.length()) {
            try {
                return name.substring(0, separatorIndex);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    public synchronized void addStream(SegmentWorker c) {
        streams.add(c);
    }

    public synchronized void removeStream(SegmentWorker sw) {
        try {
            streams.remove(sw);
        } catch (Throwable th) {
        }
    }

    public synchronized int streamCount() {
        return streams.size();
    }

    /**
     * acquireCount is cumulative: release clears busy but never lowers the count, which only
     * toString reports.
     */
    public synchronized void acquire() {
        acquireCount++;
        busy = true;
    }

    public synchronized void release() {
        busy = false;
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public void addBytes(long n) {
        bytesAdded.addAndGet(n);
    }

    /**
     * Caches the String hash of buildKey; a computed value of 0 is simply recomputed on every
     * call. Both caches are written without locking, but every thread derives the same value from
     * final fields.
     */
    @Override public int hashCode() {
        if (hash == 0) {
            hash = buildKey().hashCode();
        }
        return hash;
    }


    /**
     * Joins url, a separator, name or a placeholder, the separator again and isSingle, once per
     * instance.
     */
    private String buildKey() {
        if (cachedKey == null) {
            cachedKey = new StringBuilder()
                    .append(url)
                    .append(decrypt_string
                            .decrypt(new int[] { 15805, 226 })).append(name == null ? decrypt_string
                            .decrypt(
                                    new int[] { 2542 }) : name)
                    .append(decrypt_string
                            .decrypt(new int[] { 15805, 226 })).append(isSingle).toString();
        }
        return cachedKey;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadKey)) {
            return false;
        }
        String mykey = buildKey();
        String otherkey = ((DownloadKey)obj).buildKey();
        if (!mykey.equals(otherkey)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return decrypt_string
                .decrypt(
                        new int[] { 57249, 244, 211, 205, 243, 196, 194, 206, 211, 197, 218, 212, 211, 205, 156, 134 })
                + url
                + '\''
                + decrypt_string
                .decrypt(
                        new int[] { 22917, 169, 165, 236, 245, 184, 162 })
                + name
                + '\''
                + decrypt_string
                .decrypt(
                        new int[] { 44194, 142, 130, 203, 210, 228, 195, 207, 203, 206, 219, 159, 133 })
                + dir
                + '\''
                + decrypt_string
                .decrypt(
                        new int[] { 8021, 121, 117, 60, 38, 24, 52, 60, 59, 0, 39, 57, 104 })
                + isSingle
                + decrypt_string
                .decrypt(
                        new int[] { 38023, 171, 167, 225, 230, 238, 235, 226, 227, 211, 238, 234, 226, 244, 186
                        })
                + acquireCount
                + decrypt_string
                .decrypt(new int[] { 48420, 8, 4, 77, 87, 103, 81, 86, 86, 65, 74, 80, 98, 69, 77, 72, 65, 64, 25 })
                + busy
                + '}';
    }
}
