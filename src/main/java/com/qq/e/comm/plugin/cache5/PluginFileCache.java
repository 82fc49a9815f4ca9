/*
 * Turns a URI into an open stream on a locally cached file, downloading the file on a miss when
 * settings allow. resolveStream routes each URI by host. Hosts in the loadBlockedHosts set, or
 * URIs matching a prefix rule, are treated as images. Hosts in the loadAllowedHosts set keep the
 * cache type StringUtil derives for them. Other named hosts get nothing, and a missing host gets a
 * local image lookup only. Images live in cacheDir and are fetched through ImageLoader3.preload,
 * while other types live in storageDir and are fetched through PageCache. downloadAndOpen turns
 * either asynchronous FileCallback result into a blocking call bounded at three seconds. Every
 * setting-derived field is read once per singleton through double-checked locking on volatile
 * fields.
 */
package com.qq.e.comm.plugin.cache5;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.util.BitmapLoader;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton; obtain it through getInstance, since the constructor is private.
 */
public class PluginFileCache {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile PluginFileCache INSTANCE;

    /**
     * Boxed so that null means "not yet read from settings". After the first read the value is
     * kept for the life of the instance, so later setting changes are not seen.
     */
    private volatile Boolean enabled;
    /**
     * Host sets parsed from settings on first use and then reused. Hosts in blockedHosts are
     * routed to the image path, and hosts in allowedHosts keep their own cache type.
     */
    private volatile Set<String> blockedHosts;
    private volatile Set<String> allowedHosts;

    /**
     * Host-plus-path prefixes that send a URI down the image path in resolveStream.
     */
    private volatile Set<String> prefixRules;

    /**
     * Prefixes checked only by the public matchesSecondaryRule, not by resolveStream.
     */
    private volatile Set<String> secondaryRules;
    /**
     * Download flags. downloadAllowed lets image misses download. remoteAllowed lets misses of any
     * type download. fallbackAllowed only controls whether an unmatched host is reported.
     */
    private volatile Boolean downloadAllowed;
    private volatile Boolean remoteAllowed;
    private volatile Boolean fallbackAllowed;

    private static final String TAG = "l";

    /**
     * cacheDir holds image entries and is checked by preload. storageDir holds every other type
     * and is where downloadFile writes.
     */
    private File cacheDir;
    private File storageDir;

    private PluginFileCache() {
        // createCacheDir assigns cacheDir itself and creates the directory if it is missing; the
        // assignment here just stores the same value again.
        cacheDir = createCacheDir();
        storageDir = FileUtils2.getImageCacheDir();
    }    private File findCachedFile(String key) {
        return findFileIn(key, cacheDir);
    }

    /**
     * Maps the key to a file name with FileUtils2.resolveName and returns the file only if it
     * exists and is non-empty. A zero-length file is deleted so the caller sees a clean miss and a
     * later download can rewrite it. A failed delete is logged and still counts as a miss.
     */
    private File findFileIn(String key, File source) {
        File candidate = new File(source, FileUtils2.resolveName(key));
        if (candidate.exists()) {
            if (candidate.length() > 0L) {
                return candidate;
            }

            // An empty file is treated as a broken cache entry
            try {
                candidate.delete();
            } catch (Exception err) {
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[] {2906, 61, 63, 46, 28, 51, 54, 63, 13, 51, 46, 50, 15, 40, 54, 122 }), err);
            }
        }

        return null;
    }
    /**
     * Same lookup as openStreamWithFallback, but with downloading on a miss permitted.
     */
    private FileInputStream openStream(String key, StringUtil.CacheType cacheType) {
        return openStreamWithFallback(key, cacheType, true);
    }    private FileInputStream openStreamWithFallback(String key, StringUtil.CacheType cacheType, boolean allowDownloadFallback) {
        File source;
        if (cacheType == StringUtil.CacheType.IMAGE) {
            source = findCachedFile(key);
        } else {
            source = getCacheFile(key);
        }

        if (source != null) {
            reportCacheEvent(cacheType, 1);
            try {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {53781, 114, 112, 97, 53, 103, 112, 102, 101, 122, 123, 102, 112, 53, 115, 103, 122, 120, 53, 118, 116, 118, 125, 112, 47, 53 }) + key);
                if (cacheType == StringUtil.CacheType.IMAGE && BitmapLoader.isAvifFile(source)) {
                    return null;
                }

                return new FileInputStream(source);
            } catch (IOException err) {
                err.printStackTrace();
            }
        } else {
            reportCacheEvent(cacheType, -1);
            if (allowDownloadFallback) {
                if (cacheType == StringUtil.CacheType.IMAGE && isDownloadAllowed()) {
                    return downloadAndOpen(key, cacheType);
                }

                if (isRemoteAllowed()) {
                    return downloadAndOpen(key, cacheType);
                }
            }
        }

        return null;
    }    private void reportDownloadResult(int actionType, File source, long delay, FileCallback cb) {
        IntParamBuilder builder = new IntParamBuilder(actionType);
        builder.setLongParam(delay);
        if (source.exists()) {
            // size in kilobytes
            builder.setIntParam((int) (source.length() >> 10));
            if (cb != null) {
                cb.onSuccess(source);
            }
        } else {
            builder.setIntParam(-1);
            if (cb != null) {
                cb.onFailure(new Exception(decrypt_string.decrypt(new int[] {6731, 98252, 87229, 87110, 82195, 85347 })), 32768);
            }
        }

        AdStats.report(builder);
    }

    /**
     * Event id depends on cache type, so image and non-image hit rates are counted separately;
     * result is 1 for a hit and -1 for a miss.
     */
    private void reportCacheEvent(StringUtil.CacheType cacheType, int result) {
        AdStats.report(cacheType == StringUtil.CacheType.IMAGE ? 1110108 : 1110104, null, result, null);
    }

    /**
     * Reports the key, the exception message and the status code, then passes the same exception
     * and code to the caller's callback, if any.
     */
    private void reportError(String key, FileCallback cb, Exception err, int statusCode) {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[] {58836, 161, 166, 184 }), key);
        String msg = err.getMessage();
        params.put(decrypt_string.decrypt(new int[] {38320, 221, 195, 215 }), msg);
        AdStats.reportWithParams(1110106, null, statusCode, params);
        if (cb != null) {
            cb.onFailure(err, statusCode);
        }

    }

    /**
     * Makes an asynchronous download synchronous. The callback stores the file in holder and
     * releases the latch, and the caller then waits. Images go through preload and other types
     * through downloadFile, which sets the reported action to 2 instead of 1. Failure callbacks
     * release the latch without setting holder.file, so failure and timeout end up on the same
     * path.
     */
    private FileInputStream downloadAndOpen(String key, StringUtil.CacheType cacheType) {
        final CountDownLatch latch = new CountDownLatch(1);
        int reportAction = 1;
        final FileHolder holder = new FileHolder();
        FileCallback cb = new FileCallback() {
            @Override
            public void onSuccess(File source) {
                holder.file = source;
                latch.countDown();
            }

            @Override
            public void onFailure(Exception err, int statusCode) {
                latch.countDown();
                Logger2.debugMessage(PluginFileCache.TAG, err.getMessage());
            }
        };
        if (cacheType == StringUtil.CacheType.IMAGE) {
            preload(key, cb);
        } else {
            reportAction = 2;
            downloadFile(key, cb);
        }

        try {
            // The boolean result of await is not used; holder.file alone decides success. A file
            // that arrives after three seconds is not returned by this call.
            long start = System.currentTimeMillis();
            // Waits at most three seconds for the download to finish
            latch.await(3L, TimeUnit.SECONDS);
            // countDown in the callback happens-before the return from await, so the plain field
            // write in holder is visible here when the callback finished in time.
            if (holder.file != null) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {65308, 120, 115, 107, 114, 112, 115, 125, 120, 60, 127, 115, 113, 108, 112, 121, 104, 121, 120, 48, 60, 104, 117, 113, 121, 60, 33, 60 }) + (System.currentTimeMillis() - start));

                try {
                    return new FileInputStream(holder.file);
                } catch (FileNotFoundException notFound) {
                    return null;
                }
            }

            // Covers both a timeout and a failed download; the reported value tells which route
            // was tried, 1 for images and 2 for other types.
            Logger2.warn(TAG, decrypt_string.decrypt(new int[] {19340, 232, 227, 251, 226, 224, 227, 237, 232, 172, 216, 229, 225, 233, 227, 249, 248, 201, 244, 239, 233, 252, 248, 229, 227, 226, 160, 172, 249, 254, 224, 172, 177, 172 }) + key);
            AdStats.report(1110107, null, reportAction, null);
        } catch (InterruptedException interrupted) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[] {31976, 140, 135, 159, 134, 132, 135, 137, 140, 200, 161, 134, 156, 141, 154, 154, 157, 152, 156, 141, 140, 173, 144, 139, 141, 152, 156, 129, 135, 134, 196, 200, 157, 154, 132, 200, 213, 200 }) + key, interrupted);
        }

        return null;
    }

    /**
     * Lazily resolves the plugin cache directory and creates it if needed. The result of mkdirs is
     * not checked.
     */
    private File createCacheDir() {
        if (cacheDir == null) {
            cacheDir = FileUtils2.getPluginCacheDir();
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Local-only image lookup used for URIs without a host, so a miss never starts a download; the
     * result is logged as hit or miss.
     */
    private FileInputStream openLocalStream(String key) {
        FileInputStream stream = this.openStreamWithFallback(key, StringUtil.CacheType.IMAGE, false);
        Logger2.debugArgs(TAG, decrypt_string.decrypt(new int[] {31522, 86, 80, 91, 101, 71, 86, 100, 75, 78, 71, 107, 76, 82, 87, 86, 113, 86, 80, 71, 67, 79, 24, 2, 7, 81, 14, 2, 87, 80, 78, 2, 31, 2, 7, 81 }), new Object[] {stream != null ? decrypt_string.decrypt(new int[] {19884, 223, 217, 207, 207, 201, 223, 223 }) : decrypt_string.decrypt(new int[] {8324, 226, 229, 237, 232 }), key });
        return stream;
    }

    /**
     * Builds host followed by path and checks whether it starts with any rule. For example, host
     * a.com and path /img/x.png give a.com/img/x.png, which the rule a.com/img matches. An empty
     * rule set always gives false.
     */
    private boolean matchesPrefixRule(Uri uri) {
        Set<String> rules = this.loadPrefixRules();
        if (rules.size() <= 0) {
            return false;
        } else {
            String target = uri.getHost() + uri.getPath();
            Iterator it = rules.iterator();

            String rule;
            do {
                if (!it.hasNext()) {
                    return false;
                }

                rule = (String) it.next();
            } while (!target.startsWith(rule));

            return true;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads from both constructing.
     */
    public static PluginFileCache getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginFileCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginFileCache();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Reads the rule string once. An empty value gives an empty set; otherwise the string is split
     * on the separator and duplicates collapse in the HashSet.
     */
    private Set<String> loadPrefixRules() {
        if (prefixRules == null) {
            synchronized (this) {
                if (prefixRules == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    String raw = store.getStringOrDefault(decrypt_string.decrypt(new int[] {51963, 140, 146, 150, 156, 142, 139 }), decrypt_string.decrypt(new int[] {286 }));
                    if (TextUtils.isEmpty(raw)) {
                        prefixRules = new HashSet();
                    } else {
                        List parts = Arrays.asList(TextUtils.split(raw, decrypt_string.decrypt(new int[] {19953, 221 })));
                        prefixRules = new HashSet(parts);
                    }
                }
            }
        }

        return prefixRules;
    }

    /**
     * Unlike loadPrefixRules, there is no empty-string branch; the stored or default string is
     * split directly.
     */
    private Set<String> loadSecondaryRules() {
        if (secondaryRules == null) {
            synchronized (this) {
                if (secondaryRules == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    String rules = store.getStringOrDefault(decrypt_string.decrypt(new int[] {28355, 180, 182, 179, 161, 175 }), decrypt_string.decrypt(new int[] {23274, 155, 144, 153, 196, 141, 142, 158, 131, 135, 141, 196, 137, 133, 135, 197, 159, 132, 131, 133, 132, 197, 152, 143, 153, 197, 159, 132, 131, 133, 132, 181, 153, 131, 158, 143, 197, 154, 139, 141, 143, 197, 171, 164, 188, 131, 142, 143, 133, 175, 132, 142, 137, 139, 152, 142, 197 }));
                    List parts = Arrays.asList(TextUtils.split(rules, decrypt_string.decrypt(new int[] {56812, 192 })));
                    secondaryRules = new HashSet(parts);
                }
            }
        }

        return secondaryRules;
    }

    /**
     * True only when the stored integer is exactly 1; a missing key defaults to 0, meaning off.
     */
    private boolean isDownloadAllowed() {
        if (downloadAllowed == null) {
            synchronized (this) {
                if (downloadAllowed == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    downloadAllowed = store.getInt(decrypt_string.decrypt(new int[] {12848, 71, 85, 82, 111, 64, 66, 95, 72, 73, 111, 89, 93, 87, 111, 83, 81, 83, 88, 85 }), 0) == 1;
                }
            }
        }

        return downloadAllowed;
    }

    /**
     * Same one-time read-and-cache pattern as isDownloadAllowed, for a separate setting.
     */
    private boolean isRemoteAllowed() {
        if (remoteAllowed == null) {
            synchronized (this) {
                if (remoteAllowed == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    remoteAllowed = store.getInt(decrypt_string.decrypt(new int[] {15224, 15, 29, 26, 39, 8, 10, 23, 0, 1, 39, 10, 29, 11, 39, 27, 25, 27, 16, 29 }), 0) == 1;
                }
            }
        }

        return remoteAllowed;
    }

    /**
     * Same pattern again; the flag only decides whether an unmatched host is reported in
     * resolveStream.
     */
    private boolean isFallbackAllowed() {
        if (fallbackAllowed == null) {
            synchronized (this) {
                if (fallbackAllowed == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    fallbackAllowed = store.getInt(decrypt_string.decrypt(new int[] {57835, 156, 142, 137, 180, 155, 153, 132, 147, 146, 180, 133, 132, 159, 180, 131, 130, 159, 180, 142, 157, 142, 133, 159 }), 0) == 1;
                }
            }
        }

        return fallbackAllowed;
    }

    /**
     * Returns null for an empty URI string or for an unmatched non-empty host; otherwise it
     * returns a Pair whose stream may still be null, so callers must check both. Routing order
     * matters: the blocked-host and prefix checks run before the allowed-host check, so a host in
     * both sets is treated as an image.
     */
    public Pair<FileInputStream, StringUtil.CacheType> resolveStream(Uri uri) {
        String key = uri.toString();
        if (TextUtils.isEmpty(key)) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {46777, 204, 203, 213, 153, 132, 132, 153, 215, 204, 213, 213, 153, 214, 203, 153, 220, 212, 201, 205, 192 }));
            return null;
        } else {
            String host = StringUtil.getHost(uri);
            StringUtil.CacheType cacheType = StringUtil.getCacheType(host);
            FileInputStream stream;
            if (!this.loadBlockedHosts().contains(host) && !this.matchesPrefixRule(uri)) {
                if (!this.loadAllowedHosts().contains(host)) {
                    // An unmatched host with a name is refused outright. Only a URI with no host,
                    // for example a relative or opaque one, falls through to the local lookup.
                    if (!TextUtils.isEmpty(host)) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {32612, 20, 22, 11, 28, 29, 68, 2, 5, 13, 8, 94, 68 }) + key);
                        if (this.isFallbackAllowed()) {
                            ReportEvent event = new ReportEvent(1110105);
                            event.setParams((new ReportParams2()).put(decrypt_string.decrypt(new int[] {47852, 153, 158, 128 }), key));
                            AdStats.report(event);
                        }

                        return null;
                    }

                    // cacheType here is still whatever StringUtil derived from the empty host,
                    // though the lookup itself is always done as an image.
                    stream = this.openLocalStream(key);
                } else {
                    Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {63290, 74, 72, 85, 66, 67, 26, 72, 95, 73, 85, 79, 72, 89, 95, 0, 26 }) + key);
                    stream = this.openStream(key, cacheType);
                }
            } else {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {2880, 48, 50, 47, 56, 57, 96, 41, 45, 33, 39, 37, 122, 96 }) + key);
                // Forces the image type so the lookup uses cacheDir and the image download rules.
                cacheType = StringUtil.CacheType.IMAGE;
                stream = this.openStream(key, cacheType);
            }

            return new Pair(stream, cacheType);
        }
    }

    /**
     * Starts an image download unless a file with the resolved name already exists in cacheDir. In
     * the empty-key and already-present cases the callback is never invoked. Errors go to
     * reportError. Success reports whether the image was freshly fetched, then passes the loader's
     * file through reportDownloadResult with the time since start.
     */
    public void preload(String key, FileCallback callback) {
        if (TextUtils.isEmpty(key)) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {6197, 81, 90, 66, 91, 89, 90, 84, 81, 124, 88, 84, 82, 80, 21, 64, 71, 89, 21, 92, 70, 21, 80, 88, 69, 65, 76, 21, 90, 71, 21, 91, 64, 89, 89 }));
        } else {
            String fileName = FileUtils2.resolveName(key);
            File existing = new File(this.createCacheDir(), fileName);
            if (existing.exists()) {
                Logger2.debugMessage(TAG, key + decrypt_string.decrypt(new int[] {29344, 154, 128, 76121, 76852, 66596, 71463, 80982, 71052, 75152, 77650, 76280, 75144 }));
            } else {
                // Captured before the asynchronous load so the elapsed time covers the whole
                // fetch.
                long start = System.currentTimeMillis();
                ImageLoader3.getInstance().preload(key, new ImageCallback() {
                    @Override
                    public void onError(String url, int errorCode, Exception err) {
                        onFailed(url, errorCode, err);
                    }

                    public void onFailed(String url, int errorCode, Exception err) {
                        PluginFileCache.this.reportError(url, callback, err, errorCode);
                    }

                    @Override
                    public void onComplete(String url, ImageView imageView, ImageResult cacheImage) {
                        onLoaded(url, imageView, cacheImage);
                    }

                    public void onLoaded(String url, ImageView imageView, ImageResult cacheImage) {
                        if (!cacheImage.isCached()) {
                            AdStats.report(9130005, null, 1);
                        }

                        PluginFileCache.this.reportDownloadResult(2060001, cacheImage.getFile(), System.currentTimeMillis() - start, callback);
                    }
                });
            }
        }
    }    public File getCacheFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return findFileIn(key, storageDir);
        }
    }

    /**
     * Writes into storageDir under the same resolveName mapping that getCacheFile uses, so a
     * completed download is found by later lookups. The download is not resumable and shows no
     * notification. Cancellation fails the callback with code 64, a download error forwards the
     * error's code through reportError, and completion passes the file and delay to
     * reportDownloadResult.
     */
    public void downloadFile(String key, final FileCallback callback) {
        BaseRequest request = (new BaseRequest.DownloadRequestBuilder()).setDirectory(storageDir).setFileName(FileUtils2.resolveName(key)).setNotificationEnabled(false).setResumable(false).setUrl(key).build();
        PageCache.getInstance().load(request, new DownloadListener3() {
            @Override
            public void onCancelled() {
                if (callback != null) {
                    callback.onFailure(new Exception(decrypt_string.decrypt(new int[] {42220, 125671, 76689, 76871, 128826, 117092 })), 64);
                }

            }

            @Override
            public void onFailed(AdError2 err) {
                Logger2.warn(PluginFileCache.TAG, decrypt_string.decrypt(new int[] {20701, 185, 178, 170, 179, 177, 178, 188, 185, 253, 187, 188, 180, 177, 241, 253, 168, 175, 177, 253, 224, 253 }) + key + decrypt_string.decrypt(new int[] {12928, 160, 172, 229, 242, 242, 239, 242, 195, 239, 228, 229, 186 }) + err.getCode() + decrypt_string.decrypt(new int[] {16051, 159, 147, 214, 193, 193, 220, 193, 254, 192, 212, 137 }) + err.getMessage());
                PluginFileCache.this.reportError(key, callback, new Exception(err.getMessage(), err.getCause()), err.getCode());
            }

            @Override
            public void onCompleted(File file, long delay) {
                Logger2.debugMessage(PluginFileCache.TAG, decrypt_string.decrypt(new int[] {46436, 0, 11, 19, 10, 8, 11, 5, 0, 68, 23, 17, 7, 7, 1, 23, 23, 72, 68, 17, 22, 8, 89 }) + key + decrypt_string.decrypt(new int[] {57693, 113, 125, 41, 52, 48, 56, 125, 96, 125 }) + delay);
                PluginFileCache.this.reportDownloadResult(2060003, file, delay, callback);
            }
        });
    }

    /**
     * Read-once flag exposed to callers; nothing in this class consults it.
     */
    public boolean isEnabled() {
        if (enabled == null) {
            synchronized (this) {
                if (enabled == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    enabled = store.getInt(decrypt_string.decrypt(new int[] {1359, 56, 42, 45, 16, 63, 61, 32, 55, 54 }), 0) == 1;
                }
            }
        }

        return enabled;
    }

    /**
     * Same host-plus-path prefix matching as matchesPrefixRule, but against the secondary rule
     * set.
     */
    public boolean matchesSecondaryRule(Uri uri) {
        Set<String> rules = this.loadSecondaryRules();
        if (rules.size() <= 0) {
            return false;
        } else {
            String target = uri.getHost() + uri.getPath();
            Iterator it = rules.iterator();

            String rule;
            do {
                if (!it.hasNext()) {
                    return false;
                }

                rule = (String) it.next();
            } while (!target.startsWith(rule));

            return true;
        }
    }

    /**
     * An empty or missing setting falls back to a built-in host list before splitting, so this set
     * is normally non-empty.
     */
    public Set<String> loadBlockedHosts() {
        if (blockedHosts == null) {
            synchronized (this) {
                if (blockedHosts == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    String raw = store.getStringOrNull(decrypt_string.decrypt(new int[] {64798, 105, 123, 124, 65, 110, 108, 113, 102, 103, 65, 119, 115, 121, 65, 109, 107, 120, 120, 119, 102 }));
                    if (TextUtils.isEmpty(raw)) {
                        raw = decrypt_string.decrypt(new int[] {32997, 143, 149, 130, 201, 143, 149, 128, 130, 201, 149, 139, 130 });
                    }

                    List parts = Arrays.asList(TextUtils.split(raw, decrypt_string.decrypt(new int[] {16038, 138 })));
                    blockedHosts = new HashSet(parts);
                }
            }
        }

        return blockedHosts;
    }

    /**
     * Same fallback-then-split logic as loadBlockedHosts, with its own setting and default.
     */
    public Set<String> loadAllowedHosts() {
        if (allowedHosts == null) {
            synchronized (this) {
                if (allowedHosts == null) {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    String raw = store.getStringOrNull(decrypt_string.decrypt(new int[] {7460, 83, 65, 70, 123, 84, 86, 75, 92, 93, 123, 86, 65, 87, 123, 87, 81, 66, 66, 77, 92 }));
                    if (TextUtils.isEmpty(raw)) {
                        raw = decrypt_string.decrypt(new int[] {49557, 253, 225, 248, 249, 185, 255, 230, 185, 246, 230, 230 });
                    }

                    List parts = Arrays.asList(TextUtils.split(raw, decrypt_string.decrypt(new int[] {20383, 179 })));
                    allowedHosts = new HashSet(parts);
                }
            }
        }

        return allowedHosts;
    }

    /**
     * Result contract for preload and downloadFile. Failure codes come from the loader or
     * downloader, or are 64 for a cancelled download and 32768 for a file missing after reported
     * success.
     */
    public interface FileCallback {
        void onSuccess(File file);

        void onFailure(Exception error, int code);
    }

    /**
     * Mutable box, because the anonymous callback in downloadAndOpen cannot assign a local
     * variable; visibility comes from the latch, not from the field.
     */
    private static final class FileHolder {
        File file;

        private FileHolder() {
        }
    }
}
