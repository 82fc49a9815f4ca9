/*
 * Keeps a cache of downloaded files that is bounded by size and age. It tracks the files in an
 * in-memory map keyed by a hash of each URL and mirrors every change to an append-only index file
 * in the app cache directory. Callers run persistEntries first to replay the index into the map.
 * After that, addToCache moves a finished download from its temporary path to its final path and
 * records it, and loadCached checks whether a matching file is already stored. Because each change
 * is appended as a new line, the last line for a key decides that key's state on reload.
 * addToCache and persistEntries share one static lock; both evict expired entries and then trim
 * the oldest-inserted entries while the total size is over the limit.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadFileHelper;
import com.vivo.mobilead.util.StringHashUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager2 {

    //缓存条目，以url哈希为key
    private final LinkedHashMap<String, CacheEntry> entries;
    //缓存大小上限
    private long sizeLimit = 1024 * 3000L;
    //缓存时间上限
    private long maxAge = 1000 * 60 * 60 * 24 * 3L;
    /**
     * Sum of the sizes of the entries kept by evictExpired. It is rebuilt from zero at the start
     * of each pass, lowered as entries are trimmed, and set back to 0 when no trimming is needed.
     */
    private long totalSize;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CacheManager2 instance = new CacheManager2();
    /**
     * Shared monitor for addToCache and persistEntries; loadCached reads the map without taking
     * it.
     */
    private static final byte[] lock = new byte[0];

    private CacheManager2() {
        entries = new LinkedHashMap<>();
        Collections.synchronizedMap(entries);
    }

    public static CacheManager2 getInstance() {
        return instance;
    }

    /**
     * Moves the file from the temporary path (always in the internal cache directory) to the final
     * path chosen by getFilePath. It returns false if the temporary file is missing, the rename
     * fails or anything throws.
     */
    private boolean renameToCompleted(Context context, String url) {
        try {
            File oldFile = new File(getCacheFilePath(context, url));
            File newFile = new File(getFilePath(context, url));
            if (oldFile.exists()) {
                return oldFile.renameTo(newFile);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Delegates the check to DownloadFileHelper and deletes the file stored for originUrl when the
     * check fails, so a rejected download is not kept.
     */
    public boolean isRawFileValid(Context context, String originUrl, long size) {
        boolean isValid = DownloadFileHelper.isRawFileValid(context, originUrl, size);
        if (!isValid) {
            DownloadFileHelper.deleteFile(originUrl);
        }

        return isValid;
    }

    /**
     * Returns false at once for a null context, an empty URL or a size of zero or less. Otherwise
     * it returns true only when the URL ends up recorded in both the map and the index.
     */
    public boolean addToCache(Context context, String url, long filesize) {
        if (context != null && !TextUtils.isEmpty(url) && filesize > 0L) {
            // The base64 form of the URL names the files on disk and becomes the entry path, while
            // the hash is the map key, so each URL has at most one entry.
            String key = DownloadFileHelper.encodeBase64(url);
            String cacheUrl = StringHashUtil.hash(url);
            CacheEntry entry = this.createEntry(key, cacheUrl, filesize);
            synchronized (lock) {
                // Evicting before the lookup means an old entry that has already expired is gone
                // here, and the URL is handled as new.
                this.evictExpired(context);
                CacheEntry oldEntry = this.entries.get(cacheUrl);
                if (oldEntry != null) {
                    // A stored size within 10 of the new one counts as the same file. For example,
                    // stored 5000 and new 5004 match, so the entry is refreshed without touching
                    // any file.
                    boolean isEqual = this.isWithinTolerance(oldEntry.size, filesize);
                    if (isEqual) {
                        this.putEntry(entry, decrypt_string.decrypt(new int[]{52557, 24}), cacheUrl, context);
                        return true;
                    } else {
                        // A size mismatch means the stored file is stale: the old record is
                        // marked, its file is deleted and the change is appended to the index
                        // before the new download is moved in.
                        oldEntry.status = decrypt_string.decrypt(new int[]{14256, 226});
                        oldEntry.timestamp = System.currentTimeMillis();
                        this.deleteCacheFile(context, key);
                        this.writeEntry(context, oldEntry);
                        if (renameToCompleted(context, url)) {
                            this.putEntry(entry, decrypt_string.decrypt(new int[]{51804, 29}), cacheUrl, context);
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    // The entry is recorded only if the temporary download was moved into place;
                    // otherwise the map and index are left unchanged for this URL.
                    if (renameToCompleted(context, url)) {
                        this.putEntry(entry, decrypt_string.decrypt(new int[]{6558, 223}), cacheUrl, context);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Despite its name, this reads the index into the map, creates the cache directory and evicts
     * expired or excess entries. It also sets the allowed concurrent downloads to 10.
     */
    public void persistEntries(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            this.loadEntries(context, this.entries);
            this.ensureCacheDir(context);
            this.evictExpired(context);
        }
    }

    /**
     * Calling put with an existing key in a LinkedHashMap keeps that key's original position, so a
     * refreshed entry does not move later in the eviction order.
     */
    private void putEntry(CacheEntry entry, String status, String url, Context context) {
        entry.status = status;
        this.entries.put(url, entry);
        this.writeEntry(context, entry);
    }

    /**
     * Takes minutes and stores milliseconds. For example, 30 becomes 1,800,000 ms, and zero or a
     * negative value becomes one minute. The default is three days.
     */
    public void setCacheMaxAge(int maxAge) {
        if (maxAge <= 0) {
            this.maxAge = 1000 * 60;
        } else {
            this.maxAge = maxAge * 60 * 1000L;
        }

    }

    /**
     * Runs in two passes. The first removes entries older than maxAge and totals the sizes of the
     * rest. The second trims entries in insertion order while that total exceeds sizeLimit.
     */
    private void evictExpired(Context context) {
        if (this.entries != null && this.entries.size() != 0) {
            this.totalSize = 0L;
            Iterator<String> keyIterator = this.entries.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                CacheEntry entry = this.entries.get(key);
                if (entry != null) {
                    if (System.currentTimeMillis() - entry.timestamp > this.maxAge) {
                        // An expired entry whose file cannot be deleted stays in the map and is
                        // left out of totalSize.
                        if (this.deleteCacheFile(context, entry.path)) {
                            entry.status = decrypt_string.decrypt(new int[]{29962, 78});
                            entry.timestamp = System.currentTimeMillis();
                            this.writeEntry(context, entry);
                            keyIterator.remove();

                        }
                    } else {
                        this.totalSize += entry.size;
                    }
                }
            }
            int length = this.entries.size();
            // Trimming needs at least two entries, so the last remaining entry is never removed
            // for size alone.
            if (this.totalSize > this.sizeLimit && length > 1) {
                Iterator<Map.Entry<String, CacheEntry>> entryIterator = this.entries.entrySet().iterator();

                CacheEntry entry;
                // Skips null values and entries whose file deletion fails, and stops when the
                // total fits, one entry is left or the iterator runs out. For example, with the
                // default limit of 3,072,000 and sizes 2,000,000 then 1,500,000, only the first is
                // removed.
                do {
                    do {
                        do {
                            if (!entryIterator.hasNext()) {
                                return;
                            }

                            Map.Entry<String, CacheEntry> nextEntry = entryIterator.next();
                            entry = nextEntry.getValue();
                        } while (entry == null);
                    } while (!this.deleteCacheFile(context, entry.path));

                    entryIterator.remove();
                    --length;
                    entry.timestamp = System.currentTimeMillis();
                    entry.status = decrypt_string.decrypt(new int[]{25812, 134});
                    this.writeEntry(context, entry);
                    this.totalSize -= entry.size;
                } while (this.totalSize > this.sizeLimit && length != 1);

            } else {
                this.totalSize = 0L;
            }
        }
    }

    /**
     * The entry must exist and match the size within the tolerance before the more costly file
     * check in DownloadFileHelper runs.
     */
    public boolean loadCached(Context context, String originUrl, long filesize) {
        String url = StringHashUtil.hash(originUrl);
        CacheEntry entry = this.entries.get(url);
        if (entry != null && this.isWithinTolerance(entry.size, filesize)) {
            return DownloadFileHelper.isCacheFileValid(context, originUrl, filesize);
        } else {
            return false;
        }
    }

    /**
     * Builds the final location of a completed download from the base64 form of the URL.
     */
    private String getFilePath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String cacheDirName = decrypt_string.decrypt(new int[]{16949, 26, 84, 81, 113, 90, 66, 91, 89, 90, 84, 81, 26});
            String path = context.getCacheDir() + cacheDirName + DownloadFileHelper.encodeBase64(url);
            // Before Android N the file goes under external storage; if that lookup throws, the
            // internal cache path built above is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    path = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{54448, 159, 230, 217, 198, 223, 241, 212}) + cacheDirName + DownloadFileHelper.encodeBase64(url);
                } catch (Exception e) {
                }
            }
            return path;
        } else {
            return decrypt_string.decrypt(new int[]{40042});
        }

    }

    /**
     * Resolves the name through DownloadFileHelper.getCachePath and reports whether the file was
     * removed. A missing file gives false, which the eviction loops treat as not evictable.
     */
    private boolean deleteCacheFile(Context context, String path) {
        String filePath = DownloadFileHelper.getCachePath(context, path);
        File file = new File(filePath);

        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * mkdirs returns false when the directory already exists, so false does not mean the directory
     * is missing; persistEntries ignores the result.
     */
    private boolean ensureCacheDir(Context context) {
        if (context == null) {
            return false;
        } else {
            String cacheDirName = decrypt_string.decrypt(new int[]{15147, 4, 74, 79, 111, 68, 92, 69, 71, 68, 74, 79, 4});
            String path = context.getCacheDir() + cacheDirName;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    path = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{47936, 111, 22, 41, 54, 47, 1, 36}) + cacheDirName;
                } catch (Exception e) {
                    path = decrypt_string.decrypt(new int[]{7125});
                }
            }
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                try {
                    return file.mkdirs();
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Returns true if the index exists or was just created; any I/O error gives false, and
     * writeEntry then skips the write.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        } else {
            String filePath = getIndexFilePath(context);
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            } else {
                try {
                    return file.createNewFile();
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    /**
     * The first argument is stored as path and the second as key, so addToCache passes the base64
     * name first and the hash second. The timestamp is the creation time.
     */
    private CacheEntry createEntry(String url, String path, long size) {
        CacheEntry entry = new CacheEntry();
        entry.path = url;
        entry.key = path;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * Takes kilobytes and stores bytes. For example, 500 becomes 512,000, a negative value becomes
     * 1024, and zero gives a limit of 0.
     */
    public void setCacheMaxSizeKb(int maxSize) {
        if (maxSize < 0) {
            this.sizeLimit = 1024L;
        } else {
            this.sizeLimit = maxSize * 1024L;
        }


    }

    /**
     * Appends one line per change instead of rewriting the file, so the index grows until
     * loadEntries compacts it. Failures are swallowed and the in-memory map is unaffected.
     */
    private void writeEntry(Context context, CacheEntry entry) {
        if (context != null) {
            if (entry != null) {
                File file = new File(getIndexFilePath(context));
                if (this.ensureIndexFile(context)) {
                    FileWriter fw = null;
                    try {
                        fw = new FileWriter(file, true);
                        // The field order here must match the positions read back in parseEntry:
                        // status, path, key, size, timestamp.
                        String writeString = entry.status + decrypt_string.decrypt(new int[]{22169, 185, 185}) + entry.path +
                                decrypt_string.decrypt(new int[]{22169, 185, 185})
                                + entry.key + decrypt_string.decrypt(new int[]{22169, 185, 185}) + entry.size +
                                decrypt_string.decrypt(new int[]{22169, 185, 185}) + entry.timestamp;
                        fw.write(writeString + decrypt_string.decrypt(new int[]{31686, 204}));
                    } catch (Exception ignored) {

                    } finally {
                        if (fw != null) {
                            try {
                                fw.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clamps the value to the range 1 to 50, so 0 becomes 1 and 80 becomes 50.
     */
    public void setConcurrentDownloads(int downloads) {
        if (downloads < 1) {
            downloads = 1;
        }

        if (downloads > 50) {
            downloads = 50;
        }

        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(downloads);
    }

    /**
     * Temporary download location in the internal cache directory on every SDK level, named by the
     * base64 form of the URL.
     */
    private String getCacheFilePath(Context context, String url) {
        return context == null || TextUtils.isEmpty(url) ? decrypt_string.decrypt(new int[]{19122}) : context.getCacheDir() +
                decrypt_string.decrypt(new int[]{32295, 8, 83, 66, 74, 87,
                        102, 67, 99, 72, 80, 73, 75, 72, 70, 67, 8})
                + DownloadFileHelper.encodeBase64(url);
    }

    /**
     * The index always lives in the internal cache directory, even before Android N. Context must
     * be non-null here, and every caller checks this first.
     */
    private String getIndexFilePath(Context context) {
        return context.getCacheDir() + decrypt_string.decrypt(new int[]{60068, 139, 197, 192, 224, 203, 211, 202, 200, 203, 197, 192, 139}) + decrypt_string.decrypt(new int[]{10162, 216, 221, 199, 192, 220, 211, 222, 156, 222, 221, 213});
    }

    /**
     * Replays the index into the given map. A missing index is created and leaves the map
     * unchanged.
     */
    private void loadEntries(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context != null) {
            if (entries != null) {
                File file = new File(this.getIndexFilePath(context));
                if (!file.exists()) {
                    this.ensureIndexFile(context);
                    return;
                }

                FileReader fr = null;

                try {
                    int linesCount = 0;
                    CacheEntry entry = null;
                    fr = new FileReader(file);
                    BufferedReader reader = new BufferedReader(fr);

                    // Reading stops at end of file or at the first blank line, since
                    // TextUtils.isEmpty is true for both null and an empty string.
                    for (String lineStr = null; !TextUtils.isEmpty(lineStr = reader.readLine()); entry = null) {
                        ++linesCount;
                        entry = this.parseEntry(lineStr);
                        // Later lines override earlier ones for the same key, so each key ends in
                        // the state of its last record: two status values drop the key and any
                        // other keeps it.
                        if (this.isEntryValid(entry)) {
                            if (decrypt_string.decrypt(new int[]{26993, 53}).equals(entry.status)) {
                                entries.remove(entry.key);
                                continue;
                            }

                            if (!decrypt_string.decrypt(new int[]{25324, 190}).equals(entry.status)) {
                                entries.put(entry.key, entry);
                                continue;
                            }

                            entries.remove(entry.key);
                        }
                    }

                    // 记录过多时重建索引文件
                    if (linesCount > 500 && entries.size() > 0 && file.delete() && this.ensureIndexFile(context)) {
                        Iterator<String> keyIterator = entries.keySet().iterator();

                        CacheEntry refreshEntry;
                        while (keyIterator.hasNext()) {
                            String key = keyIterator.next();
                            refreshEntry = entries.get(key);
                            if (refreshEntry != null) {
                                refreshEntry.status = decrypt_string.decrypt(new int[]{52291, 2});
                                this.writeEntry(context, refreshEntry);
                            }
                        }
                    }
                } catch (Exception ignored) {

                } finally {
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (Exception e) {
                        }
                    }

                }
            }
        }
    }

    /**
     * Lines with an empty field, or a size or timestamp left at zero by a failed parse, are
     * dropped.
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(entry.status) && !TextUtils.isEmpty(entry.path) && !TextUtils.isEmpty(entry.key) &&
                    entry.size > 0L && entry.timestamp > 0L;
        }
    }

    /**
     * Fields map by position, and fields after the fifth are ignored. Empty fields keep the
     * constructor defaults, and numbers that fail to parse stay 0. The separator is passed to
     * String.split and is therefore read as a regular expression.
     */
    private CacheEntry parseEntry(String entryString) {
        CacheEntry entry = null;
        String[] split = entryString.split(decrypt_string.decrypt(new int[]{39067, 187, 187}));
        if (split != null) {
            entry = new CacheEntry();

            for (int i = 0; i < split.length; ++i) {
                String curString = split[i];
                if (!TextUtils.isEmpty(curString)) {
                    switch (i) {
                        case 0:
                            entry.status = curString;
                            break;
                        case 1:
                            entry.path = curString;
                            break;
                        case 2:
                            entry.key = curString;
                            break;
                        case 3:
                            try {
                                entry.size = Long.parseLong(curString);
                            } catch (Exception ignored) {
                            }
                            break;
                        case 4:
                            try {
                                entry.timestamp = Long.parseLong(curString);
                            } catch (Exception ignored) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return entry;
    }

    /**
     * Both bounds are exclusive. For a target of 1000, values 991 to 1009 match, while 990 and
     * 1010 do not.
     */
    private boolean isWithinTolerance(long value, long target) {
        long tolerance = 10L;
        return value > target - tolerance && value < target + tolerance;
    }

}
