/*
 * Holds process-wide video cache settings in volatile static fields and connects a disk cache, a
 * page store, a proxy server and a preload manager during init. Each init call stores the
 * application context, but only the first call with a config installs it. That call registers a
 * listener so that URLs removed from the disk cache are also removed from the store. It then hands
 * the config, the store and the current executor to the ProxyServer and PreloadManager singletons.
 * If executor is already set when init runs, its directory must differ from the config's
 * directory.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.disk.CacheCleaner;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bytedance.sdk.component.utils.DebugUtils;
import com.common.decrypt_string;

import java.util.Set;

public class CacheManager2 {

    /**
     * Read once when the class loads; it gates the log output in the cache listener registered by
     * init.
     */
    public static final boolean DEBUG = DebugUtils.isDebug();

    /**
     * Volatile so that a value set from one thread is seen by the others; the setters below write
     * these fields without locking.
     */
    static volatile boolean strictMode;
    static volatile CacheCleaner executor;
    static volatile LruDiskCache cacheConfig;
    private static volatile PageCache storage;
    private static volatile Context appContext;
    /**
     * Logging starts enabled at level 0 until setLogEnabled or setLogLevel change it.
     */
    static volatile boolean logEnabled = true;
    static volatile int logLevel = 0;
    public static volatile boolean debugEnabled;

    public static volatile Integer retryCount;
    public static volatile int priority = 3;

    public static Context getContext() {
        return appContext;
    }

    public static void setLogEnabled(boolean logEnabled) {
        CacheManager2.logEnabled = logEnabled;
    }

    public static void setStrictMode(boolean strictMode) {
        CacheManager2.strictMode = strictMode;
    }

    public static void setLogLevel(int logLevel) {
        CacheManager2.logLevel = logLevel;
    }

    /**
     * Both arguments must be non-null, or an IllegalArgumentException is thrown before any state
     * changes.
     */
    public static void init(LruDiskCache config, Context context) {
        if (config == null || context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{48228, 32, 13, 23, 15, 40, 22, 17, 39, 5, 7, 12, 1, 68, 5, 10, 0, 68, 39, 11, 10, 16, 1, 28, 16, 68, 7, 5, 10, 67, 16, 68, 6, 1, 68, 10, 17, 8, 8, 68, 69, 69, 69}));
        }

        // The context is stored before the early return, so a repeated init still replaces the
        // stored context even though its config is ignored.
        appContext = context.getApplicationContext();

        // Only the first config is kept; later calls return here without error and do not
        // re-register listeners or rewire the singletons.
        if (cacheConfig != null) {
            return;
        }

        // Read once into a local so that the directory check and setDownloader use the same
        // executor reference; it may be null, in which case no check is made.
        final CacheCleaner exec = executor;
        //两者使用同一目录时抛出异常
        if (exec != null && exec.directory.getAbsolutePath().equals(config.directory.getAbsolutePath())) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{36344, 188, 145, 139, 147, 180, 138, 141, 187, 153, 155, 144, 157, 216, 153, 150, 156, 216, 188, 145, 139, 147, 187, 153, 155, 144, 157, 216, 155, 153, 150, 223, 140, 216, 141, 139, 157, 216, 140, 144, 157, 216, 139, 153, 149, 157, 216, 156, 145, 138}));
        }
        //初始化属性
        cacheConfig = config;
        //初始化存储
        storage = PageCache.getInstance(context);

        // The listener keeps the store in step with the disk cache: each batch of URLs removed
        // from disk is passed to storage.removeKeys with 0.
        cacheConfig.addListener(new LruDiskCache.CacheListener() {
            @Override
            public void onFileCreated(String url) {
                if (DEBUG) {
                    String text = decrypt_string.decrypt(new int[]{2340, 74, 65, 83, 4, 71, 69, 71, 76, 65, 4, 71, 86, 65, 69, 80, 65, 64, 30, 4}) + url;
                    Log.i(decrypt_string.decrypt(new int[]{7427, 87, 66, 68, 92, 83, 81, 76, 91, 90, 92, 71, 106, 112, 104, 79, 113, 118, 64, 98, 96, 107, 102}), text);
                }
            }

            @Override
            public void onFilesRemoved(Set<String> urls) {
                storage.removeKeys(urls, 0);
                if (DEBUG) {
                    String text = decrypt_string.decrypt(new int[]{29540, 7, 5, 7, 12, 1, 68, 2, 13, 8, 1, 68, 22, 1, 9, 11, 18, 1, 0, 72, 68}) + urls;
                    Log.i(decrypt_string.decrypt(new int[]{54527, 171, 190, 184, 160, 175, 173, 176, 167, 166, 160, 187, 150, 140, 148, 179, 141, 138, 188, 158, 156, 151, 154}), text);
                }
            }
        });

        // The proxy server and the preload manager both receive the same config and store
        // instances, so they share this cache state.
        final ProxyServer proxyServer = ProxyServer.getInstance();
        proxyServer.setProxyLogger(config);
        proxyServer.setProxyConfig(storage);

        final PreloadManager preloadManager = PreloadManager.getInstance();
        preloadManager.setFileLoader(config);
        preloadManager.setDownloader(exec);
        preloadManager.setListener(storage);
    }

    public static LruDiskCache getConfig() {
        return cacheConfig;
    }

    public static CacheCleaner getExecutor() {
        return executor;
    }
}
