/*
 * Frees disk space in the resource, temp and config directories when their combined size reaches a
 * configured limit. trimCache sums their sizes, and when the sum is at or above the limit,
 * cleanFiles walks each directory with a shrinking byte budget. clearFilesUntil recurses
 * depth-first, deletes only entries last modified before an expiry cutoff, takes older entries
 * first, and removes directories left empty. The limit and the expiry window come from integer
 * settings in PluginManager's store, with defaults of 500 MB and 72 hours.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
    private static final String TAG = "o1";

    /**
     * Returns the bytes of regular files actually deleted under file, stopping once bytesToFree is
     * reached; removed empty directories add nothing.
     */
    long clearFilesUntil(File file, long bytesToFree, FileFilter fileFilter, Comparator<File> comparator) {
        long freed = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        String deletePrefix = decrypt_string.decrypt(new int[]{34076, 120, 121, 112, 121, 104, 121, 60, 38});
        if (file.isDirectory()) {
            // An already-empty directory is deleted and counts as zero bytes freed.
            if (file.listFiles().length == 0) {
                Logger2.debugMessage(TAG, deletePrefix + file.getAbsolutePath());
                file.delete();
                return 0;
            }
            // The filter applies to subdirectories too, so a directory whose own lastModified is
            // not before the cutoff is skipped along with its contents; a null listing returns 0.
            File[] listFiles = file.listFiles(fileFilter);
            if (listFiles == null) {
                return 0;
            }
            Arrays.sort(listFiles, comparator);
            for (File file2 : listFiles) {
                // Each child gets only the remaining budget; for example, with 10 MB wanted and 7
                // MB already freed, the next child is asked for 3 MB.
                if (freed < bytesToFree) {
                    freed += clearFilesUntil(file2, bytesToFree - freed, fileFilter, comparator);
                }
            }
            // Deleted here only if the recursion emptied it; directories holding unexpired files
            // stay.
            if (file.listFiles().length == 0) {
                Logger2.debugMessage(TAG, deletePrefix + file.getAbsolutePath());
                file.delete();
            }
            return freed;
        } else if (!file.isFile()) {
            return 0;
        } else {
            try {
                // The length is read before deleting, because File.length reports 0 once the file
                // is gone.
                long length = file.length();
                if (file.delete()) {
                    Logger2.debugMessage(TAG, deletePrefix + file.getAbsolutePath());
                    return length;
                }
                return 0;
            } catch (Exception e) {
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{27348, 176, 177, 184, 177, 160, 177, 244, 178, 181, 189, 184, 248, 244, 178, 189, 184, 177, 244, 164, 181, 160, 188, 244, 233, 244}) + file.getAbsolutePath(), e);
                return 0;
            }
        }
    }

    long totalSize(List<File> list) {
        long total = 0;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        for (File file : list) {
            total += FileUtils2.getDirSize(file);
        }
        return total;
    }

    public void clean(long bytesToFree) {
        cleanFiles(getCacheDirs(), bytesToFree);
    }

    /**
     * A null or empty list or a non-positive budget does nothing.
     */
    void cleanFiles(List<File> list, long bytesToFree) {
        List<File> dirs = list;
        long remaining = bytesToFree;
        if (dirs != null && !list.isEmpty() && remaining > 0) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{1087, 75, 80, 75, 94, 83, 123, 90, 83, 90, 75, 90, 108, 86, 69, 90, 31, 86, 76, 31}));
            sb.append(FormatUtils.formatMegabytes(bytesToFree));
            Logger2.debugMessage(str, sb.toString());
            // Computed once, so every entry is compared against the same cutoff.
            final long expireTime = getExpireTime();
            final int expireHours = getExpireHours();
            Comparator<File> lastModifiedComparator = getLastModifiedComparator();
            // only files modified before the expire time may be deleted
            FileFilter expiredFilter = new FileFilter() {
                public boolean accept(File file) {
                    if (file.lastModified() < expireTime) {
                        return true;
                    }
                    Logger2.debugMessage(CacheCleaner.TAG, decrypt_string.decrypt(new int[]{5307, 207, 211, 210, 200, 155, 221, 210, 215, 222, 155, 204, 218, 200, 155, 214, 212, 223, 210, 221, 210, 222, 223, 155, 210, 213, 155}) + expireHours + decrypt_string.decrypt(new int[]{27039, 191, 247, 240, 234, 237, 236, 191, 179, 191, 251, 240, 241, 184, 235, 191, 251, 250, 243, 250, 235, 250, 179, 191, 239, 254, 235, 247, 165}) + file.getAbsolutePath());
                    return false;
                }
            };
            long freed = 0;
            for (File file : list) {
                // Directories are drained in list order; for example, with 100 MB needed and 70 MB
                // freed from the resource directory, the temp directory is asked for only 30 MB.
                if (freed < remaining) {
                    freed += clearFilesUntil(file, remaining - freed, expiredFilter, lastModifiedComparator);
                }
            }
            Object[] objArr = {FormatUtils.formatMegabytes(freed)};
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{36060, 191, 176, 185, 189, 174, 252, 191, 179, 177, 172, 176, 185, 168, 185, 240, 252, 175, 181, 166, 185, 252, 225, 252, 249, 175}), objArr);
        }
    }

    // true when the current size has reached the limit
    boolean hasEnoughSpace(long size, long maxSize) {
        // A zero or negative limit logs and returns false, which makes trimCache treat it as
        // nothing to trim.
        if (maxSize > 0) {
            return size >= maxSize;
        }
        Object[] objArr = {maxSize};
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{40184, 156, 151, 150, 223, 140, 216, 155, 148, 157, 153, 138, 212, 216, 149, 153, 128, 171, 145, 130, 157, 216, 197, 216, 221, 156}), objArr);
        return false;
    }

    /**
     * This order decides which directory the budget is spent on first.
     */
    List<File> getCacheDirs() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(FileUtils2.getResourceDir());
        arrayList.add(FileUtils2.getTempDir());
        arrayList.add(FileUtils2.getConfigDir());
        return arrayList;
    }

    public long getCacheSize() {
        return totalSize(getCacheDirs());
    }

    int getExpireHours() {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{11141, 243, 228, 230, 232, 241}), 72);
    }

    Comparator<File> getLastModifiedComparator() {
        // Sorts by ascending lastModified, so the oldest entries are deleted first.
        return new Comparator<File>() {
            public int compare(File file, File file2) {
                long lastModified = file.lastModified();
                long lastModified2 = file2.lastModified();
                if (lastModified < lastModified2) {
                    return -1;
                }
                return lastModified == lastModified2 ? 0 : 1;
            }
        };
    }

    long getExpireTime() {
        // The 60L makes the product long before it can overflow int; the default 72 hours gives a
        // cutoff 259,200,000 ms before now.
        return System.currentTimeMillis() - getExpireHours() * 60L * 60 * 1000;
    }

    long getMaxSize() {
        // The setting is in megabytes and is widened to long before scaling; the default 500
        // becomes 524,288,000 bytes.
        return ((long) PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{57256, 222, 201, 197, 203, 219}), 500)) * 1024 * 1024;
    }

    public void trimCache() {
        String str = TAG;
        Logger2.debugMessage(str, decrypt_string.decrypt(new int[]{16737, 18, 21, 0, 19, 21}));
        try {
            List cacheDirs = getCacheDirs();
            long totalSize = totalSize(cacheDirs);
            long maxSize = getMaxSize();
            if (!hasEnoughSpace(totalSize, maxSize)) {
                String format = decrypt_string.decrypt(new int[]{55476, 208, 219, 218, 147, 192, 148, 218, 209, 209, 208, 148, 215, 216, 209, 213, 198, 152, 148, 215, 213, 215, 220, 209, 231, 221, 206, 209, 148, 137, 148, 145, 199, 152, 148, 217, 213, 204, 247, 213, 215, 220, 209, 231, 221, 206, 209, 148, 137, 148, 145, 199});
                Object[] objArr = {FormatUtils.formatMegabytes(totalSize), FormatUtils.formatMegabytes(maxSize)};
                Logger2.debugFormat(str, format, objArr);
                return;
            }
            // The budget is the excess over the limit; for example, 600 MB against 500 MB asks for
            // 104,857,600 bytes, and because unexpired files are kept, the cache can remain above
            // the limit.
            cleanFiles(cacheDirs, totalSize - maxSize);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{54401, 226, 237, 228, 224, 243, 161, 226, 224, 226, 233, 228, 161, 228, 243, 243, 238, 243}), e);
        }
    }
}
