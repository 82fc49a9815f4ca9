/*
 * Resolves the cache root on disk and hands out two lazily created VideoCacheManager instances
 * based there. The root is computed once from the storage type in settings and created if missing.
 * Type 1 goes through StorageDirUtils.resolveDir and any other type through resolveDefaultDir.
 * Every path getter then reuses that root. getCacheApi returns the download instance for 1 and the
 * video instance otherwise, and both share the same base directory. getDownloadCacheDirs ignores
 * the cached root and resolves both storage types afresh, and getCacheSizeLimits supplies eight
 * byte limits, as many as the directories that method returns.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheManagerApi;
import com.bykv.vk.openvk.component.video.datasource.VideoCacheManager;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.StorageDirUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.common.decrypt_string;

import java.io.File;

public class FileCacheManager {
    /**
     * Created on first use under the class lock; volatile lets the unlocked null check in the
     * getter see an instance once it has been assigned.
     */
    public volatile static CacheManagerApi videoCacheApi;
    public volatile static CacheManagerApi downloadCacheApi;
    /**
     * Starts at 1 and is replaced from settings only when getCacheRootPath first resolves the
     * root, so getStorageType returns 1 before that.
     */
    private static int storageType = 1;

    public static String cacheRootPath;

    private static CacheManagerApi getVideoCacheApi() {
        if (videoCacheApi == null) {
            synchronized (FileCacheManager.class) {
                if (videoCacheApi == null) {
                    videoCacheApi = new VideoCacheManager();
                    videoCacheApi.setBaseDir(getCacheRootPath());
                }
            }
        }
        return videoCacheApi;
    }

    private static CacheManagerApi getDownloadCacheApi() {
        if (downloadCacheApi == null) {
            synchronized (FileCacheManager.class) {
                if (downloadCacheApi == null) {
                    downloadCacheApi = new VideoCacheManager();
                    downloadCacheApi.setBaseDir(getCacheRootPath());
                }
            }
        }
        return downloadCacheApi;
    }

    private static String getCacheRootPath() {
        // A null or empty root triggers resolution; once set it is reused, so a later settings
        // change does not move the cache.
        if (TextUtils.isEmpty(cacheRootPath)) {
            storageType = AppContextHolder.getSettings().getStorageType();
            cacheRootPath = ensureCacheDir(storageType);
        }
        return cacheRootPath;
    }

    private static String ensureCacheDir(int storageType) {
        Context context = AppContextHolder.getContext();
        String cacheSubdirName = decrypt_string.decrypt(new int[]{24747, 223, 223, 244, 202, 207});
        String logTag = decrypt_string.decrypt(new int[]{7008, 35, 1, 3, 8, 5, 36, 9, 18, 35, 15, 14, 19, 20, 1, 14, 20, 19});
        File cacheDir;
        // Only 1 selects resolveDir; 0 and every other value fall through to resolveDefaultDir.
        // Both resolvers also receive the multi-process flag and the subdirectory name.
        if (storageType == 1) {
            Logger2.logTagged(logTag, decrypt_string.decrypt(new int[]{45118, 130881, 115990, 123323, 73942, 125798, 123030}));
            cacheDir = StorageDirUtils.resolveDir(context, MultiProcessChecker.isMultiProcess(), cacheSubdirName);
        } else {
            Logger2.logTagged(logTag, decrypt_string.decrypt(new int[]{41402, 126661, 119954, 129196, 78162, 129762, 127250}));
            cacheDir = StorageDirUtils.resolveDefaultDir(context, MultiProcessChecker.isMultiProcess(), cacheSubdirName);
        }
        // A plain file at the cache path would stop mkdirs from creating the directory, so it is
        // removed first.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Only 1 maps to the download instance; any other value, including 0, returns the video
     * instance.
     */
    public static CacheManagerApi getCacheApi(int manager) {
        if (manager == 1) {
            return getDownloadCacheApi();
        } else {
            return getVideoCacheApi();
        }
    }

    public static String getMainCacheDir() {
        return getCacheRootPath() + File.separator + decrypt_string.decrypt(new int[]{39327, 233, 246, 251, 250, 240, 192, 253, 237, 254, 241, 251});
    }

    public static String[] getDownloadCacheDirs() {
        // Resolves types 1 and 0 directly, whatever the configured type, and creates both
        // directories as a side effect. The first four entries come from the type-1 root and the
        // last four from the type-0 root. Each call builds new managers that are not cached.
        String videoCacheRoot = ensureCacheDir(1);
        VideoCacheManager dCache = new VideoCacheManager();
        dCache.setBaseDir(videoCacheRoot);
        String downloadCacheRoot = ensureCacheDir(0);
        VideoCacheManager vCache = new VideoCacheManager();
        vCache.setBaseDir(downloadCacheRoot);
        return new String[]{dCache.getPrimaryDir(), dCache.getSecondaryDir(), dCache.getTertiaryDir(), dCache.getQuaternaryDir(), vCache.getPrimaryDir(), vCache.getSecondaryDir(), vCache.getTertiaryDir(), vCache.getQuaternaryDir()};
    }

    public static int getStorageType() {
        return storageType;
    }

    public static String getCacheSubDir(String subPath) {
        return getCacheRootPath() + File.separator + subPath;
    }

    private static String logDirPath;
    private static String dataDirPath;

    public static String getTempDir() {
        // Computed once from the cache root and then kept; the null check is not synchronized.
        if (logDirPath == null) {
            logDirPath = getCacheSubDir(decrypt_string.decrypt(new int[]{15086, 157, 158, 130, 143, 157, 134, 177, 135, 131, 143, 137, 139}));
        }
        return logDirPath;
    }

    public static String getLogDir() {
        if (dataDirPath == null) {
            dataDirPath = getCacheSubDir(decrypt_string.decrypt(new int[]{28782, 7, 3, 15, 9, 11}));
        }
        return dataDirPath;
    }

    public static long[] getCacheSizeLimits() {
        // A new array on each call. The values are 10, 20, 30 and 20 MiB, repeated twice; for
        // example 0x00A00000 = 10 × 1,048,576 bytes.
        return new long[]{0x00A00000L, 0x01400000L, 0x01E00000L, 0x01400000L, 0x00A00000L, 0x01400000L, 0x01E00000L, 0x01400000L};
    }
}
