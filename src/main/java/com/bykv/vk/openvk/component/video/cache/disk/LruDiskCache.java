/*
 * Keeps a size-bounded disk cache of files whose names are their keys, evicting least recently
 * used files first. The constructor validates the directory and then loads existing files in the
 * background, oldest first, so they start out as the eviction candidates. getFile hands out paths
 * and registers new keys, and every change schedules a debounced trim on the main handler that
 * later runs trim on a worker task. trim skips keys held through retain/release, renames evicted
 * files under the write lock, tells listeners which keys went, and deletes the renamed files in
 * another background task.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache.CacheManager2;
import com.bykv.vk.openvk.component.video.core.cache.VideoPreloader;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds an async LRU disk cache
 */
public class LruDiskCache extends BaseSource {
    public final File directory;
    /**
     * Access-ordered map, so iteration runs from least to most recently used. Because get also
     * reorders entries, lookups take the write lock rather than the read lock.
     */
    private final LinkedHashMap<String, File> entries = new LinkedHashMap<String, File>(0, 0.75f, true);
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
    private final Set<CacheListener> listeners = Collections.newSetFromMap(
            new ConcurrentHashMap<CacheListener, Boolean>()
    );
    private volatile long maxSize = 100 * 1024 * 1024L; //100 MB default
    /**
     * Share of maxSize to trim down to once the limit is passed; with the 100 MB default, trimming
     * stops at 50 MB.
     */
    private volatile float trimRatio = 0.5f; //50%
    /**
     * Keys currently in use are protected from eviction while their count is above zero.
     */
    private final ReferenceCounter referenceCounter = new ReferenceCounter();
    /**
     * Posted on the main thread but only registers a background task, so the file scan in trim
     * never runs on the main looper. It reads maxSize at run time, so the latest setMaxSize value
     * applies.
     */
    private final Runnable trimRunnable = new Runnable() {
        @Override
        public void run() {
            TaskExecutor.register(new AsyncTask2(decrypt_string.decrypt(new int[]{13322, 105, 102, 111, 107, 100, 127, 122, 73, 103, 110}), 1) {
                @Override
                public void run() {
                    trim(maxSize);
                }
            });

        }
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    //constructor
    public LruDiskCache(File directory) throws IOException {
        // Any one failed check rejects the directory, and the message reports the state of all
        // four checks.
        if (directory == null || !directory.exists() || !directory.isDirectory() ||
                !directory.canRead() || !directory.canWrite()) {
            String detail = directory == null ?
                    decrypt_string.decrypt(new int[]{9101, 173, 233, 228, 255, 173, 227, 248, 225, 225})
                    : decrypt_string.decrypt(new int[]{51497, 76, 81, 64, 90, 93, 90, 19, 9}) + directory.exists() +
                    decrypt_string.decrypt(new int[]{46532, 232, 228, 173, 183, 128, 173, 182, 161, 167, 176, 171,
                            182, 189, 254, 228}) + directory.isDirectory() +
                    decrypt_string.decrypt(new int[]{43120, 92, 80, 19, 17, 30, 34, 21, 17, 20, 74, 80})
                    + directory.canRead() +
                    decrypt_string.decrypt(new int[]{45573, 41, 37, 102, 100, 107, 82, 119, 108, 113, 96, 63, 37})
                    + directory.canWrite();
            throw new IOException(decrypt_string.decrypt(new int[]{59107, 135, 138, 145, 195, 134, 145, 145, 140,
                    145, 194, 195, 195}) + detail);
        }
        this.directory = directory;

        // Loading runs asynchronously, so entries may still be empty right after construction and
        // early lookups will not see files already on disk.
        TaskExecutor.register(new AsyncTask2(decrypt_string.decrypt(new int[]{27442, 118, 91, 65, 89, 126, 64, 71, 113, 83, 81, 90, 87}), 5) {
            @Override
            public void run() {
                loadExistingFiles();
            }
        });
    }

    public void addListener(CacheListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    //Load existing cache files from the directory, oldest first
    private void loadExistingFiles() {
        writeLock.lock();
        try {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                // Each lastModified is read once so that the comparator sees stable values even if
                // a file is touched during the sort.
                final HashMap<File, Long> modifiedTimes = new HashMap<File, Long>(files.length);
                ArrayList<File> fileList = new ArrayList<File>(files.length);
                for (File file : files) {
                    if (file.isFile()) {
                        fileList.add(file);
                        modifiedTimes.put(file, file.lastModified());
                    }
                }

                // Oldest first: in the access-ordered map, insertion order then puts the oldest
                // files first for eviction.
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File first, File second) {
                        long time = modifiedTimes.get(first) - modifiedTimes.get(second);
                        return time < 0 ? -1 : time > 0 ? 1 : 0;
                    }
                });
                for (File file : fileList) {
                    // The key is the bare file name, the same form getFile uses for a url.
                    entries.put(keyOf(file), file);
                }

            }

        } finally {
            writeLock.unlock();
        }

        // Runs after the unlock so a trim is scheduled even when the directory held no files.
        scheduleTrim();


    }

    /**
     * Shrinking the limit takes effect only after the trim delay, not immediately.
     */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        scheduleTrim();

    }

    private void scheduleTrim() {
        // Removing first makes this a debounce: each call restarts the 10-second delay, so a burst
        // of getFile calls leads to a single trim.
        mainHandler.removeCallbacks(trimRunnable);
        mainHandler.postDelayed(trimRunnable, 1000L * 10L);
    }

    /**
     * Reset disk cache. All file deleted asynchronously
     */
    public void clear() {
        VideoPreloader.getInstance().cancelAll();
        Context context = CacheManager2.getContext();
        if (context != null) {
            PageCache.getInstance(context).clearType(0);
        }

        // With a target of 0, trim's stop size is 0 * trimRatio = 0, so it walks the whole map and
        // evicts every unreferenced file.
        final long targetSize = 0;
        // Drops any pending delayed trim so it cannot run on its own alongside this full clear.
        mainHandler.removeCallbacks(trimRunnable);
        TaskExecutor.register(new AsyncTask2(decrypt_string.decrypt(new int[]{1424, 243, 252, 245, 241, 226}), 1) {
            @Override
            public void run() {
                trim(targetSize);
            }
        });

    }

    @Override
    public void retain(String key) {
        // Empty keys are ignored, so they can never be protected from eviction.
        if (!TextUtils.isEmpty(key))
            referenceCounter.increment(key);
    }

    @Override
    public void release(String key) {
        if (!TextUtils.isEmpty(key))
            referenceCounter.decrement(key);
    }

    /**
     * Get the cache file for the url.
     *
     * @param url not null
     */
    @Override
    public File getFile(String url) {
        // The write lock is needed even for this lookup, because get moves the entry to the most
        // recently used end.
        writeLock.lock();
        File file = entries.get(url);
        writeLock.unlock();
        if (file != null) {
            return file;
        } else {
            // Only a path is made here; no file is created on disk, and an absent file counts as
            // zero bytes during trim.
            file = new File(directory, url);

            writeLock.lock();
            entries.put(url, file);
            writeLock.unlock();
            // Listeners are called after the lock is released, on the caller's thread.
            for (CacheListener listener : listeners) {
                listener.onFileCreated(url);
            }

            scheduleTrim();
            return file;

        }

    }

    /**
     * Get the cached file for the url, or null if there is none or the lock is busy
     */
    @Override
    public File getTempFile(String url) {
        // Never blocks and never registers the url. A null result means either that the key is
        // unknown or that another thread holds the lock.
        if (writeLock.tryLock()) {
            File file = entries.get(url);
            writeLock.unlock();
            return file;
        }
        return null;

    }

    /**
     * The parameter shadows the field, so clear can pass 0 while timed trims pass the current
     * limit.
     */
    private void trim(final long maxSize) {
        HashSet<String> files = null;
        final HashSet<File> cacheFiles = new HashSet<File>();
        writeLock.lock();
        try {
            long currentSize = 0;
            // Sums the current lengths of all tracked files; File.length gives 0 for files that do
            // not exist.
            for (Map.Entry<String, File> entry : entries.entrySet()) {

                currentSize += entry.getValue().length();
            }

            // Below or at the limit nothing changes: the finally block unlocks, and listeners and
            // deletion are skipped.
            if (currentSize > maxSize) {
                // Example: maxSize 100 MB and ratio 0.5 give a target of 50 MB, so eviction
                // continues until at most 50 MB remain.
                long target = (long) (maxSize * trimRatio);
                files = new HashSet<String>();

                for (Iterator<Map.Entry<String, File>> iter = entries.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry<String, File> next = iter.next();
                    File file = next.getValue();
                    // Entries whose file is gone are dropped from the map; they added nothing to
                    // currentSize.
                    if (file == null || !file.exists()) {
                        files.add(next.getKey());
                        continue;
                    }

                    // Referenced files are skipped but stay in the map, so a large file in use can
                    // keep the total above target.
                    if (!referenceCounter.isReferenced(keyOf(file))) {
                        final long size = file.length();

                        //Files are only renamed here; the renamed files are deleted later in a background task
                        File cacheFile = new File(file.getAbsolutePath()
                                + decrypt_string.decrypt(new int[]{11303, 10, 83, 74, 87}));
                        if (file.renameTo(cacheFile)) {
                            cacheFiles.add(cacheFile);
                            // Size is subtracted only after a successful rename; a failed rename
                            // leaves both the entry and the count unchanged.
                            currentSize -= size;
                            files.add(next.getKey());
                        }

                    }

                    // Checked after every entry, skipped ones included, so the walk ends as soon
                    // as enough has been freed.
                    if (currentSize <= target) {
                        break;
                    }

                }

                // Removal happens after the walk, not through the iterator, using the keys
                // gathered above.
                for (String key : files) {
                    entries.remove(key);
                }

            } else {
                return;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }

        // Listeners are told after the unlock, on the trim worker thread.
        for (CacheListener listener : listeners) {
            listener.onFilesRemoved(files);
        }

        // The renamed files are deleted on a separate task; each failure is ignored and the walk
        // goes on.
        TaskExecutor.register(new AsyncTask2(decrypt_string.decrypt(new int[]{52317, 41, 47, 52, 48, 14, 52, 39, 56}), 1) {
            @Override
            public void run() {
                for (File file : cacheFiles) {
                    try {
                        file.delete();
                    } catch (Throwable e) {

                    }
                }
            }
        });

    }

    /**
     * Uses only the name, so it matches getFile keys only when a url contains no path separators.
     */
    private String keyOf(File file) {
        return file.getName();
    }

    public interface CacheListener {
        void onFileCreated(String key);

        void onFilesRemoved(Set<String> keys);
    }

    //save reference info for async lru trim
    private static final class ReferenceCounter {

        private final Map<String, Integer> counts = new HashMap<>();

        synchronized void increment(String key) {
            if (TextUtils.isEmpty(key)) return;

            Integer count = counts.get(key);
            if (count == null) {
                counts.put(key, 1);
            } else {
                counts.put(key, count + 1);
            }
        }

        /**
         * Decrementing an unknown key does nothing, so an extra release cannot drive a count
         * negative.
         */
        synchronized void decrement(String key) {
            if (TextUtils.isEmpty(key)) return;
            Integer count = counts.get(key);
            if (count != null) {
                if (count == 1) {
                    counts.remove(key);
                } else {
                    counts.put(key, count - 1);
                }
            }
        }

        synchronized boolean isReferenced(String key) {
            return !TextUtils.isEmpty(key) && counts.containsKey(key);
        }
    }


}
