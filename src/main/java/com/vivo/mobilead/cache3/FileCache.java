/*
 * Stores downloaded content in three size-limited DiskLruCache stores and in one directory of
 * extracted archives, all under the app cache directory, and reads it back as bitmaps, image
 * bounds, bytes, files or paths. init must run first. Until openCache has set a store, the methods
 * that use it log and return null, false, 1 or -1, or fail inside their try blocks. Every lookup
 * and write passes the caller's key through hashKey, so one key gives the same entry name in every
 * store. The archive directory is tracked by pathLruCache, which holds at most 50 paths and
 * deletes the files of an evicted entry.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.BaseLoader;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.CacheLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片缓存
 *
 */
public class FileCache {

    private static final String TAG = "c";

    /**
     * Main store, opened with a 20 MB limit; it is the only store that decoding, bounds,
     * sample-size, byte and file lookups read.
     */
    private DiskLruCache mainDiskCache;
    /**
     * Second store, opened with a 10 MB limit; it is reached only through putInSecondCache,
     * containsInSecondCache and getSecondCachePath.
     */
    private DiskLruCache secondDiskCache;
    /**
     * Third store, opened with a 10 MB limit; it is reached only through putInThirdCache,
     * containsInThirdCache and getThirdCachePath.
     */
    private DiskLruCache thirdDiskCache;
    /**
     * Directory for extracted archives, set only by openCache case 4; saveToPathCache and
     * getCachedPath build entry paths as this directory plus the hashed key.
     */
    private File cacheDir;
    /**
     * Maps hashed keys to absolute paths of extracted entries. No sizeOf override is present, so
     * each entry counts as 1 and the limit of 50 is an entry count, not a byte size.
     */
    private LruCache<String, String> pathLruCache;


    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization makes
     * the single construction happen once even across threads.
     */
    private static class SingletonHolder {
        private static final FileCache INSTANCE = new FileCache();
    }

    private FileCache() {

    }

    public static FileCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Opens the four stores in order. A failure is logged inside openCache, so a failed store
     * stays null and the later stores still open. Every call passes appVersion 1 and valueCount 1,
     * so each entry has a single value at index 0, which is the index every reader below uses.
     */
    public void init(Context context) {
        // 20MB
        openCache(1, context, decrypt_string.decrypt(new int[]{33624,119,55,40,61,54,7,57,60,43,60,51}), 1, 1, 1024 * 1024 * 20);
        // 10MB
        openCache(2, context, decrypt_string.decrypt(new int[]{53514,37,101,122,111,100,85,107,110,121,110,97,85,107,105,126,99,101,100}), 1, 1, 1024 * 1024 * 10);
        //第三级缓存  10M
        openCache(3, context, decrypt_string.decrypt(new int[]{13705,166,230,249,236,231,214,232,237,250,237,226,214,250,253,240,229,236}), 1, 1, 1024 * 1024 * 10);
        // For case 4 the last argument becomes the LruCache capacity, so 50L means 50 entries here
        // rather than 50 bytes.
        openCache(4, context, decrypt_string.decrypt(new int[]{10298,21,85,74,95,84,101,91,94,73,94,81,101,64,81,101,91,89,78,83,85,84}), 1, 1, 50L);
    }

    /**
     * which chooses what is set up: 1 to 3 open a DiskLruCache into the matching field, and 4 sets
     * cacheDir and builds pathLruCache. Any other value only creates the directory.
     */
    private void openCache(int which, Context context, String name, int appVersion, int valueCount, long maxSize) {
        // getAbsolutePath has no trailing separator, so name is joined directly onto it and must
        // begin with its own separator to land inside the cache directory.
        String cacheDirPath = context.getCacheDir().getAbsolutePath() + name;
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // mkdir creates only the last directory level and may fail, so existence is checked again
        // before anything is opened on it.
        if (cacheDir.exists()) {
            try {
                if (which == 1) {
                    mainDiskCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (which == 2) {
                    secondDiskCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (which == 3) {
                    thirdDiskCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (which == 4) {
                    this.cacheDir = cacheDir;
                    // Every removal is logged, but only a size eviction deletes the old path's
                    // files. A put that replaces an existing key passes evicted false, so the
                    // replaced path's files stay on disk.
                    this.pathLruCache = new LruCache<String, String>((int) maxSize) {
                        @Override
                        protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            VADLog.e(TAG, key + decrypt_string.decrypt(new int[]{55605,21,24,24,24,24,24,24,24,21,90,89,81,99,84,89,64,80,21,8,21}) + oldValue + decrypt_string.decrypt(new int[]{21515,43,101,110,124,93,106,103,126,110,43,54,43}) + newValue);
                            if (evicted) {
                                ZipUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Re-registers archives left from earlier runs, keyed by file name. These
                    // names are the hashed keys that saveToPathCache used, so getCachedPath finds
                    // them. If more than 50 exist, the earliest puts are evicted and deleted at
                    // once, and which files those are depends on the listing order.
                    File[] listFiles = cacheDir.listFiles();
                    for (File file : listFiles) {
                        pathLruCache.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{4857,144,151,144,141,217,157,144,138,146,149,139,140,154,152,154,145,156,217,159,152,144,149,156,157,216}) + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{4857,144,151,144,141,217,157,144,138,146,149,139,140,154,152,154,145,156,217,159,152,144,149,156,157,216}) + e.getMessage());
            }
        }
    }

    /**
     * Decodes only the image header of the main entry (inJustDecodeBounds), so no pixel memory is
     * allocated, and returns {width, height}. Returns null for an empty key, an unopened store, a
     * missing entry or an exception. For data BitmapFactory cannot read, the out fields stay -1,
     * giving {-1, -1}.
     */
    public int[] getBitmapBounds(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainDiskCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{28076,200,197,223,199,192,222,217,207,205,207,196,201,140,197,223,140,194,217,192,192}));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainDiskCache.get(hashKey);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{37640,111,109,124,40,106,97,124,101,105,120,40,109,122,122,103,122,36,40}) + e.getMessage());
        } finally {
            // The stream is closed before the snapshot, each in its own try, so a failing close of
            // one still lets the other run.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{22444,203,201,216,238,197,216,193,205,220,140,202,205,197,192,201,200,150,140}) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{22444,203,201,216,238,197,216,193,205,220,140,202,205,197,192,201,200,150,140}) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取主缓存中条目可读取的字节数，失败返回 -1
     *
     * @param key 缓存键
     */
    public int getAvailableSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            if (mainDiskCache != null) {
                String videoKey = hashKey(key);
                snapshot = mainDiskCache.get(videoKey);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        return inputStream.available();
                    }
                }
            }
        } catch (Exception e) {
            VADLog.w(TAG, decrypt_string.decrypt(new int[]{4321,134,132,149,162,128,130,137,132,172,128,149,132,147,136,128,141,178,136,155,132,219,193,135,128,136,141,132,133,205,193}) + e.getMessage());
        } finally {
            try {
                // Closes the stream and the snapshot in one call, whichever of them were obtained.
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                VADLog.w(TAG, decrypt_string.decrypt(new int[]{10311,32,34,51,4,38,36,47,34,10,38,51,34,53,46,38,43,20,46,61,34,125,103,36,43,40,52,34,103,52,51,53,34,38,42,103,33,38,46,43,34,35,107,103}) + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Computes an inSampleSize for decodeBitmap(key, sampleSize) from the stored image's pixel
     * size. The two targets are divided straight into pixel dimensions, with no density conversion
     * here. Returns 1 for an empty key, for both targets being zero, for an unopened store, for a
     * missing entry and on exceptions.
     */
    public int getSampleSize(String key, float widthDp, float heightDp) {
        if (TextUtils.isEmpty(key) || (widthDp == 0 && heightDp == 0)) {
            return 1;
        }
        if (mainDiskCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{29333,241,252,230,254,249,231,224,246,244,246,253,240,181,252,230,181,251,224,249,249}));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainDiskCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int width = options.outWidth;
                int height = options.outHeight;

                // Example: a 1080x720 image with targets 300 and 300 gives scaleX floor(3.6)=3 and
                // scaleY floor(2.4)=2, and the minimum, 2, is returned. Taking the minimum keeps
                // both decoded sides at or above their targets. A zero target gives that axis 1,
                // so the minimum is then at most 1 and the result is 1.
                int scaleX = widthDp == 0 ? 1 : (int) Math.floor(width / widthDp);
                int scaleY = heightDp == 0 ? 1 : (int) Math.floor(height / heightDp);
                int scale = Math.min(scaleX, scaleY);
                // A scale of 0 (target larger than the image) or a negative one (from undecodable
                // -1 bounds) falls through to the final return of 1, so callers never receive a
                // value below 1.
                if (scale > 1) {
                    return scale;
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{1948,251,249,232,188,254,245,232,241,253,236,188,249,238,238,243,238,176,188}) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{62312,15,13,28,42,1,28,5,9,24,72,14,9,1,4,13,12,82,72}) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{62312,15,13,28,42,1,28,5,9,24,72,14,9,1,4,13,12,82,72}) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Each put method hashes the key in writeToCache and returns false when its store was never
     * opened.
     */
    public boolean putInMainCache(String url, InputStream inputStream) {
        return writeToCache(mainDiskCache, url, inputStream);
    }

    public boolean putInSecondCache(String key, InputStream inputStream) {
        return writeToCache(secondDiskCache, key, inputStream);
    }

    public boolean putInThirdCache(String key, InputStream inputStream) {
        return writeToCache(thirdDiskCache, key, inputStream);
    }

    /**
     * Each contains method returns true only when its store holds an entry for the hashed key; it
     * returns false for an empty key or an unopened store.
     */
    public boolean containsInMainCache(String key) {
        return hasEntry(mainDiskCache, key);
    }

    public boolean containsInSecondCache(String key) {
        return hasEntry(secondDiskCache, key);
    }

    public boolean containsInThirdCache(String key) {
        return hasEntry(thirdDiskCache, key);
    }

    /**
     * Returns a new list of the URLs that have no main-store entry, keeping their order and
     * duplicates. Returns null, not an empty list, for null or empty input. When the main store is
     * unopened, hasEntry returns false for every URL, so all of them are returned; empty strings
     * are always included.
     */
    public ArrayList<String> filterUncached(ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        ArrayList<String> result = new ArrayList<>();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            boolean containsInCache = containsInMainCache(url);
            if (!containsInCache) {
                result.add(url);
            }
        }

        return result;
    }

    public void queueLoad(String key, int sampleSize, BaseLoader.LoadCallback callback) {
        if ((TextUtils.isEmpty(key) || mainDiskCache == null) && callback != null) {
            callback.onResult(key, null);
        }

        // The key, sample size and callback go to a CacheLoadTask submitted through
        // AdLoaderHelper.
        AdLoaderHelper.submit(new CacheLoadTask(key, sampleSize, callback));
    }

    /**
     * When the key is empty or the main store is unopened and a callback exists, it reports (key,
     * null) at once and returns without queueing. With a null callback the task is queued even in
     * those cases.
     */
    public void queueLoadChecked(String key, int sampleSize, BaseLoader.LoadCallback callback) {
        if ((TextUtils.isEmpty(key) || mainDiskCache == null) && callback != null) {
            callback.onResult(key, null);
            return;
        }

        AdLoaderHelper.submit(new CacheLoadTask(key, sampleSize, callback));
    }

    public Bitmap loadBitmap(String key) {
        return decodeBitmap(key);
    }

    /**
     * Decodes the main entry at full size. Returns null for an empty key, an unopened store, a
     * missing entry, data that decodeStream cannot read, or an exception.
     */
    public Bitmap decodeBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainDiskCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{21604,0,13,23,15,8,22,17,7,5,7,12,1,68,13,23,68,10,17,8,8}));
            return null;
        }

        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainDiskCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{42803,84,86,71,19,81,90,71,94,82,67,19,86,65,65,92,65,31,19}) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{29860,195,193,208,230,205,208,201,197,212,132,194,197,205,200,193,192,158,132}) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{29860,195,193,208,230,205,208,201,197,212,132,194,197,205,200,193,192,158,132}) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Same lookup and return rules as decodeBitmap(key). Any sampleSize of 1 or less, including 0
     * and negative values, decodes at full size.
     */
    public Bitmap decodeBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainDiskCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{27224,60,49,43,51,52,42,45,59,57,59,48,61,120,49,43,120,54,45,52,52}));
            return null;
        }

        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainDiskCache.get(hashKey);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // With inSampleSize 2, each side is decoded at half size and memory drops to
                    // about a quarter; Android may round the factor down to a power of two.
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{65010,149,151,134,210,144,155,134,159,147,130,210,151,128,128,157,128,222,210}) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{28966,65,67,82,100,79,82,75,71,86,6,64,71,79,74,67,66,28,6}) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{28966,65,67,82,100,79,82,75,71,86,6,64,71,79,74,67,66,28,6}) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Turns a key into an entry name: the hex digest of the key's bytes in the platform default
     * charset, using an algorithm whose name is a decoded string. If digesting throws, the decimal
     * String.hashCode is used instead, which can be negative, such as "-1234". The result depends
     * only on the key, so one key maps to the same name in every store and in the path cache.
     */
    public String hashKey(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null key returns a decoded constant without digesting.
            return decrypt_string.decrypt(new int[]{2254});
        }
        String md5Key;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{31996,177,184,201}));
            messageDigest.update(url.getBytes());
            md5Key = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            md5Key = String.valueOf(url.hashCode());
        } catch (Exception e) {
            md5Key = String.valueOf(url.hashCode());
        }
        return md5Key;
    }

    /**
     * Builds lowercase hex with exactly two characters per byte.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return decrypt_string.decrypt(new int[]{21560});
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 removes sign extension: byte -1 becomes 255, which gives "ff"
            // rather than a negative value.
            int byteToHex = bytes[i] & 255;
            String hexString = Integer.toHexString(byteToHex);
            int hexStringLength = hexString.length();
            // A single-digit result gets a leading zero, so byte 10 gives "a" and is written as
            // "0a".
            if (hexStringLength == 1) {
                hex.append('0');
            }
            hex.append(hexString);
        }
        return hex.toString();
    }

    /**
     * Builds a path from the cache directory, two decoded segments, the hashed key and a decoded
     * suffix, but only if the third store holds the entry when it is checked. Otherwise, or if
     * building the path throws, the decoded default is returned.
     */
    public String getThirdCachePath(Context context, String url) {
        String videoPath = decrypt_string.decrypt(new int[]{59334});
        if (containsInThirdCache(url)) {
            try {
                videoPath = context.getCacheDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{13508,235,171,180,161,170,155,165,160,183,160,175,155,183,176,189,168,161}) + decrypt_string.decrypt(new int[]{26438,105}) + hashKey(url) + decrypt_string.decrypt(new int[]{54746,244,234});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{33239,176,178,163,247,167,182,163,191,247,178,165,165,184,165,237,247}) + e.getMessage());
            }
        }
        return videoPath;
    }

    /**
     * Same as getThirdCachePath, but it checks the second store and uses that store's decoded
     * segments.
     */
    public String getSecondCachePath(Context context, String url) {
        String videoPath = decrypt_string.decrypt(new int[]{15764});
        if (containsInSecondCache(url)) {
            try {
                videoPath = context.getCacheDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{41254,9,73,86,67,72,121,71,66,85,66,77,121,71,69,82,79,73,72}) + decrypt_string.decrypt(new int[]{35512,151}) + hashKey(url) + decrypt_string.decrypt(new int[]{25907,29,3});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{27563,204,206,223,139,219,202,223,195,139,206,217,217,196,217,145,139}) + e.getMessage());
            }
        }
        return videoPath;
    }

    /**
     * If a non-empty path is already recorded for the hashed key, it returns true without reading
     * the stream. Otherwise ZipUtils.extractZip unpacks into cacheDir plus the hashed key, and the
     * path is recorded only when that succeeds. Every exception is swallowed and gives false,
     * including the one thrown when init has not set pathLruCache.
     */
    public boolean saveToPathCache(String key, InputStream inputStream) {
        try {
            key = hashKey(key);
            String path = pathLruCache.get(key);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            path = cacheDir.getAbsolutePath() + File.separator + key;
            if (ZipUtils.extractZip(path, inputStream)) {
                // This put can evict another entry, and that entry's files are then deleted.
                pathLruCache.put(key, path);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Asks the main store for the file of value 0 under the hashed key. Returns null on any
     * exception, including a never-opened store.
     */
    public File getMainCacheFile(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            String cacheKey = hashKey(key);
            return mainDiskCache.getFile(cacheKey, 0);
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{36602,157,159,142,184,131,142,159,137,218,156,155,147,150,159,158,192,218}) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
        }
        return null;
    }

    /**
     * Looks in memory first and then on disk at cacheDir plus the hashed key; a file found on disk
     * is registered again, which may evict and delete another entry. Returns a decoded default
     * when neither has it. Nothing here catches exceptions, so calling it before init throws to
     * the caller.
     */
    public String getCachedPath(String key) {
        key = hashKey(key);
        String path = pathLruCache.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }

        path = cacheDir.getAbsolutePath() + File.separator + key;
        File pathFile = new File(path);
        if (pathFile.exists()) {
            String absolutePath = pathFile.getAbsolutePath();
            pathLruCache.put(key, absolutePath);
            return absolutePath;
        }

        return decrypt_string.decrypt(new int[]{43827});
    }

    /**
     * Reads all of value 0 of the main entry into a new array. Returns null on any failure,
     * including a missing entry or an unopened store.
     */
    public byte[] getMainBytes(String key) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        byte[] bytes = null;
        try {
            String cacheKey = hashKey(key);
            snapshot = mainDiskCache.get(cacheKey);
            // a missing entry fails here and is logged below
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                outputStream = new ByteArrayOutputStream();
                // The entry length, cast to int, sizes the read buffer, so a single read can take
                // the whole value.
                int length = (int) snapshot.getLength(0);
                byte[] data = new byte[length];
                inputStream.mark(length);
                int readLength;
                // Each read fills data from offset 0 and is written out at once, so the one buffer
                // is reused until the stream reports end of data.
                while (length > 0 && (readLength = inputStream.read(data, 0, length)) != -1) {
                    outputStream.write(data, 0, readLength);
                }
                outputStream.flush();
                bytes = outputStream.toByteArray();
                return bytes;
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{6406,97,99,114,68,127,114,99,117,38,96,103,111,106,99,98,60,38}) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{25449,14,12,29,43,16,29,12,26,73,11,8,6,26,73,10,5,6,26,12,73,15,8,0,5,12,13,83,73}) + e.getMessage());
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{36520,207,205,220,234,209,220,205,219,136,193,198,216,221,220,251,220,218,205,201,197,136,203,196,199,219,205,136,206,201,193,196,205,204,146,136}) + e.getMessage());
            }
        }
        return bytes;
    }

    /**
     * Copies the stream into value 0 of the hashed key's entry and returns true only after commit.
     * A null editor skips the write and gives false. Closing the BufferedInputStream also closes
     * the caller's stream, but only when the wrapper was created, so with a null editor the
     * caller's stream is left open.
     */
    public boolean writeToCache(DiskLruCache cache, String key, InputStream inputStream) {
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{41915,223,210,200,208,215,201,206,216,218,216,211,222,155,210,200,155,213,206,215,215}));
            return false;
        }

        boolean isWriteSuccess = false;
        key = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            editor = cache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                output = new BufferedOutputStream(outputStream, 8 * 1024);
                input = new BufferedInputStream(inputStream, 8 * 1024);

                int data;
                while ((data = input.read()) != -1) {
                    output.write(data);
                }
                // Buffered bytes must reach the entry's stream before commit; without this flush
                // the last bytes, up to 8 KB, could be missing from the committed value.
                output.flush();
                editor.commit();

                isWriteSuccess = true;
            }
            // The store itself is flushed even when no editor was obtained.
            cache.flush();
        } catch (IOException e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{5272,255,253,236,184,253,252,241,236,184,254,249,241,244,253,252,162,184}) + e.getMessage());
            // On an I/O failure the edit is aborted so a partly written value is not committed.
            // Other exceptions are only logged.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{5573,160,161,172,177,229,160,161,172,177,170,183,229,163,164,172,169,160,161,255,229}) + e.getMessage());
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{5272,255,253,236,184,253,252,241,236,184,254,249,241,244,253,252,162,184}) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(output);
                IoUtils.closeQuietly(input);
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{65106,59,60,114,61,32,114,61,39,38,114,49,62,61,33,55,114,52,51,59,62,55,54,104,114}) + e.getMessage());
            }
        }
        return isWriteSuccess;
    }

    /**
     * Returns true only when get yields a snapshot. The snapshot is closed in finally right away,
     * so this only checks for the entry and never reads it. It returns false for an empty URL, an
     * unopened store or any exception.
     */
    public boolean hasEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{31375,235,230,252,228,227,253,250,236,238,236,231,234,175,230,252,175,225,250,227,227}));
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(url);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }
            snapshot = cache.get(hashKey);
            return snapshot != null;
        } catch (IOException e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{62767,70,92,107,64,88,65,67,64,78,75,21,15}) + e.getMessage());
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{62767,70,92,107,64,88,65,67,64,78,75,21,15}) + e.getMessage());
        } finally {
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{7959,100,121,118,103,100,127,120,99,55,114,111,116,114,103,99,126,120,121,45,55}) + e.getMessage());
            }
        }
        return false;
    }



    /** The same as loadBitmap. */
    public Bitmap getBitmap(String key) {
        return loadBitmap(key);
    }
}
