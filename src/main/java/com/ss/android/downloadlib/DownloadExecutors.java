/*
 * Routes Runnables to four lazily created pools: a main pool, a background pool, a data pool for
 * I/O work and a scheduled pool for delayed tasks. Each pool getter uses double-checked locking on
 * the class object over a volatile field, so a pool is built at most once and the fully built pool
 * is visible to threads that skip the lock. clearAllDownloadData runs on the main pool under that
 * same class lock, clearing a fixed set of preference files and every cached download record. Null
 * runnables are dropped silently by the immediate execute methods.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bytedance.sdk.component.executor.pool.ManagedThreadPool;
import com.bytedance.sdk.component.executor.pool.ReporterManager;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.impls.DownloadManagerProxy;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.worker.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */

public class DownloadExecutors {

    private volatile ExecutorService mainPool;
    private volatile ExecutorService backgroundPool;
    private volatile ScheduledExecutorService scheduledPool;
    private volatile ExecutorService dataPool;

    public static DownloadExecutors getInstance() {
        return DownloadExecutorsHolder.INSTANCE;
    }

    private DownloadExecutors() {

    }

    public void execute(Runnable runnable) {
        executeMaybeSync(runnable, false);
    }

    public void executeInBackground(Runnable runnable) {
        executeInBackgroundMaybeSync(runnable, false);
    }

    /**
     * The task runs inline only when the flag is true and the current thread is not the main
     * thread. In every other case, including flag true on the main thread, it goes to the main
     * pool.
     */
    public void executeMaybeSync(Runnable runnable, boolean isOnMainThread) {
        if (runnable == null) {
            return;
        }
        if (isOnMainThread && !JsonUtils2.isMainThread()) {
            runnable.run();
        } else {
            getMainPool().execute(runnable);
        }
    }

    /** The ad layer's name for executeIo. */
    public void execute3(Runnable runnable) {
        executeIo(runnable);
    }

    public void executeIo(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getDataPool().execute(runnable);
    }

    /**
     * Follows the same rule as executeMaybeSync, but falls back to the background pool.
     */
    public void executeInBackgroundMaybeSync(Runnable runnable, boolean isOnCurrentThread) {
        if (runnable == null) {
            return;
        }
        if (isOnCurrentThread && !JsonUtils2.isMainThread()) {
            runnable.run();
        } else {
            getBackgroundPool().execute(runnable);
        }
    }

    /**
     * The delay is in milliseconds. Any Throwable from schedule, for example the
     * NullPointerException it throws for a null runnable, is printed instead of propagated, so the
     * caller cannot tell that the task was not scheduled.
     */
    public void executeDelayed(Runnable runnable, long delay) {
        try {
            getScheduledPool().schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public ExecutorService getMainPool() {
        if (mainPool == null) {
            synchronized (DownloadExecutors.class) {
                if (mainPool == null) {
                    // This write happens inside the lock after the second null check. Because the
                    // field is volatile, threads that see it non-null on the first check also see
                    // a fully constructed pool.
                    mainPool =
                            new ManagedThreadPool(
                                    0,
                                    Integer.MAX_VALUE,
                                    30L,
                                    TimeUnit.SECONDS,
                                    new SynchronousQueue<>(),
                                    new NamedThreadFactory(DownloadCore.class.getName() + decrypt_string.decrypt(new int[]{42345, 68, 42, 57, 60, 61, 1, 27, 12, 8, 13, 57, 6, 6, 5}))
                            );
                }
            }
        }
        return mainPool;
    }

    public ExecutorService getBackgroundPool() {
        if (backgroundPool == null) {
            synchronized (DownloadExecutors.class) {
                if (backgroundPool == null) {
                    backgroundPool =
                            new ManagedThreadPool(
                                    0,
                                    Integer.MAX_VALUE,
                                    30L,
                                    TimeUnit.SECONDS,
                                    new SynchronousQueue<>(),
                                    new NamedThreadFactory(DownloadCore.class.getName() + decrypt_string.decrypt(new int[]{61451, 38, 66, 68, 95, 99, 121, 110, 106, 111, 91, 100, 100, 103}))
                            );
                }
            }
        }
        return backgroundPool;
    }

    public ScheduledExecutorService getScheduledPool() {
        if (scheduledPool == null) {
            synchronized (DownloadExecutors.class) {
                if (scheduledPool == null) {
                    scheduledPool = new ReporterManager(0,
                            new NamedThreadFactory(DownloadCore.class.getName() + decrypt_string.decrypt(new int[]{45383, 106, 20, 36, 47, 34, 35, 50, 43, 34, 35, 19, 47, 53, 34, 38, 35, 23, 40, 40, 43})));
                }
            }
        }
        return scheduledPool;
    }

    public ExecutorService getDataPool() {
        if (dataPool == null) {
            synchronized (DownloadExecutors.class) {
                if (dataPool == null) {
                    dataPool =
                            new ManagedThreadPool(
                                    5,
                                    Integer.MAX_VALUE,
                                    30L,
                                    TimeUnit.SECONDS,
                                    new SynchronousQueue<>(),
                                    new NamedThreadFactory(DownloadCore.class.getName() + decrypt_string.decrypt(new int[]{11163, 182, 210, 245, 232, 239, 250, 247, 247, 221, 242, 245, 242, 232, 243, 216, 243, 254, 248, 240, 216, 203, 206, 207, 243, 233, 254, 250, 255, 203, 244, 244, 247}))
                            );
                }
            }
        }
        return dataPool;
    }


    public void clearAllDownloadData() {
        // The clearing runs asynchronously on the main pool, so data may still be present when
        // this method returns.
        this.execute(new Runnable() {
            @Override
            public void run() {
                // Taking the class lock means a pool getter that must create its pool on another
                // thread waits until the clearing is done.
                synchronized (DownloadExecutors.class) {
                    String[] sharedPreferenceNames = new String[]{
                            decrypt_string.decrypt(new int[]{11115, 24, 27, 52, 10, 15, 52, 15, 4, 28, 5, 7, 4, 10, 15, 52, 14, 29, 14, 5, 31}),
                            decrypt_string.decrypt(new int[]{53916, 239, 236, 195, 248, 243, 235, 242, 240, 243, 253, 248, 195, 250, 245, 242, 245, 239, 244, 195, 255, 253, 255, 244, 249}),
                            decrypt_string.decrypt(new int[]{52401, 194, 193, 238, 213, 212, 221, 208, 200, 238, 222, 193, 212, 195, 208, 197, 216, 222, 223, 238, 216, 223, 215, 222}),
                            decrypt_string.decrypt(new int[]{21474, 145, 146, 189, 150, 150, 134, 141, 149, 140, 142, 141, 131, 134, 135, 144, 189, 143, 134, 215}),
                            decrypt_string.decrypt(new int[]{35615, 108, 111, 64, 113, 126, 114, 122, 64, 118, 113, 108, 107, 126, 115, 115, 122, 123, 64, 126, 111, 111}),
                            decrypt_string.decrypt(new int[]{13023, 178, 182, 172, 188, 128, 188, 176, 177, 185, 182, 184}),
                            decrypt_string.decrypt(new int[]{39, 84, 87, 120, 70, 67, 120, 78, 73, 84, 83, 70, 75, 75, 120, 69, 70, 68, 76, 120, 67, 78, 70, 75, 72, 64}),
                            decrypt_string.decrypt(new int[]{27182, 93, 94, 113, 90, 90, 74, 65, 89, 64, 66, 65, 79, 74, 75, 92, 113, 77, 66, 75, 79, 64}),
                            decrypt_string.decrypt(new int[]{15119, 124, 127, 80, 96, 125, 107, 106, 125, 80, 107, 96, 120, 97, 99, 96, 110, 107}),
                            decrypt_string.decrypt(new int[]{17471, 76, 79, 96, 94, 96, 93, 96, 92}),
                            decrypt_string.decrypt(new int[]{53973, 166, 165, 138, 180, 189, 138, 182, 186, 187, 179, 188, 178}),
                            decrypt_string.decrypt(new int[]{23923, 0, 3, 44, 23, 28, 4, 29, 31, 28, 18, 23, 44, 26, 29, 21, 28}),
                            decrypt_string.decrypt(new int[]{63205, 150, 149, 186, 132, 149, 149, 129, 138, 146, 139, 137, 138, 132, 129, 128, 151})
                    };
                    try {
                        // A Throwable from any file or download entry stops the rest of the
                        // clearing, because the single catch below sits outside both loops.
                        for (String name : sharedPreferenceNames) {
                            SharedPreferences sharedPreferences = AdGlobals.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                // apply commits the cleared map in memory at once and writes the
                                // file to disk in the background.
                                sharedPreferences.edit().clear().apply();
                            }
                        }
                        DownloadDatabase downloader = DownloaderManager.getDownloadEngine();
                        // Cached download records are cleared only when the engine is a
                        // DownloadManagerProxy. With any other engine, only the preference files
                        // are wiped.
                        if (downloader instanceof DownloadManagerProxy) {
                            SparseArray<DownloadInfo> downloadCache = ((DownloadManagerProxy) downloader).getCache().getAll();
                            // Walks from the last index down. If clearing an entry removes it from
                            // this same array, the indexes still to visit stay valid.
                            for (int i = downloadCache.size() - 1; i >= 0; i--) {
                                // Entries are looked up by their key rather than by index; null
                                // entries are skipped.
                                DownloadInfo info = downloadCache.get(downloadCache.keyAt(i));
                                if (info != null) {
                                    Downloader.getInstance(AdGlobals.getContext()).clearDownloadData(info.getId());
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        });

    }


    private static class DownloadExecutorsHolder {
        private static DownloadExecutors INSTANCE = new DownloadExecutors();
    }
}
