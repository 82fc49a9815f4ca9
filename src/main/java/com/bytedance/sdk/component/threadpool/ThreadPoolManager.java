package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the main queued pool, the backup executor used after an out-of-memory, and the listener
 * told of one.
 */
public enum ThreadPoolManager {
    INSTANCE;

    private volatile ThreadPoolExecutor mainExecutor;
    private volatile ExecutorService backupExecutor;
    private volatile boolean useBackup;
    private volatile boolean stopDynamicOnOom = true;
    private volatile OutOfMemoryListener outOfMemoryListener;

    public int getSafeCoreSize() {
        return Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
    }

    public ThreadPoolExecutor getMainExecutor() {
        if (mainExecutor == null) {
            synchronized (this) {
                if (mainExecutor == null) {
                    final AtomicInteger count = new AtomicInteger();
                    mainExecutor = new QueuedThreadPool(getSafeCoreSize(), TaskExecutor.maxCorePoolSize, 20L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "tt-pool-" + count.incrementAndGet());
                                }
                            });
                }
            }
        }
        return mainExecutor;
    }

    public ExecutorService getBackupExecutor() {
        if (backupExecutor == null) {
            synchronized (this) {
                if (backupExecutor == null) {
                    backupExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return backupExecutor;
    }

    public boolean shouldUseBackup() {
        return useBackup;
    }

    public void setUseBackup(boolean useBackup) {
        this.useBackup = useBackup;
    }

    public boolean shouldStopDynamicOnOom() {
        return stopDynamicOnOom;
    }

    public OutOfMemoryListener getOutOfMemoryListener() {
        return outOfMemoryListener;
    }

    public void setOutOfMemoryListener(OutOfMemoryListener listener) {
        this.outOfMemoryListener = listener;
    }
}
