/*
 * Runs video preloading through a single background worker thread. The singleton's init builds a
 * 100 MB LRU disk cache under the app cache directory, starts the local proxy server, starts the
 * worker and hands the cache to CacheManager2; init returns false when the disk cache cannot be
 * created. preload turns each VideoParams into a pooled task on a prepare queue. The worker
 * resolves urls and sizes into a pending queue and passes them to VideoPreloader. getCacheUrl
 * gives the proxy url that playback should use for the same source.
 */
package com.bykv.vk.openvk.component.video.core.cache.preload;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.SourceFactory;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.cache.CacheManager2;
import com.bykv.vk.openvk.component.video.cache.ProxyServer;
import com.bykv.vk.openvk.component.video.core.cache.VideoPreloader;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.bytedance.sdk.component.utils.xz;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PreloadManager {

    private WorkerThread worker;

    private HashMap<String, Boolean> statusMap = new HashMap<String, Boolean>();

    /**
     * Read once when the class loads, so later changes to logging do not affect it.
     */
    public final static boolean ENABLED;

    static {
        ENABLED = Logger2.isEnabled();
    }

    /**
     * The holder idiom creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final PreloadManager INSTANCE = new PreloadManager();

    }

    private PreloadManager() {
        init();
    }

    public static PreloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean init() {
        // worker is assigned only inside init, so a non-null worker means setup already got this
        // far and init will not repeat it.
        if (worker != null) return true;
        LruDiskCache diskCache = createDiskCache();
        // A null cache means the directory failed LruDiskCache's checks, and preload will then
        // return false.
        if (diskCache == null) return false;

        CacheManager2.setLogEnabled(true);
        CacheManager2.setStrictMode(true);
        CacheManager2.setLogLevel(1);
        ProxyServer.getInstance().start();


        try {
            worker = new WorkerThread();
            worker.setName(decrypt_string.decrypt(new int[]{18700, 111, 127, 102, 83, 122, 101, 104, 105, 99, 83, 111,
                    109, 111, 100, 105, 83, 124, 126, 105, 96, 99, 109, 104, 105, 126}));
            worker.start();

            CacheManager2.init(diskCache, SourceFactory.getContext());
            VideoPreloader.getInstance().onLoadProgress(30 * 1000L, 30 * 1000L, 30 * 1000L);
        } catch (Exception e) {
            return false;
        }

        // 10 * 1024 * 1024 - 1 is 10485759 bytes, one byte under 10 MB.
        VideoPreloader.getInstance().setPreloadSize(10 * 1024 * 1024 - 1);
        return true;

    }


    public boolean preload(VideoParams source) {
        // Calls init each time, so a failed first setup is retried on the next preload.
        if (init()) {
            worker.enqueue(source);
            return true;
        }

        return false;
    }


    public String getCacheUrl(VideoParams source) {
        if (source == null) return null;
        // Example: with a non-empty cover url X and video path Y, preloadUrl is X and
        // downloadOnPlaying is true; with no cover url, both urls passed on are Y.
        boolean downloadOnPlaying = !TextUtils.isEmpty(source.getCoverUrl());
        String preloadUrl = downloadOnPlaying ? source.getCoverUrl() : source.getVideoPath();
        return ProxyServer.getInstance().getProxyUrl(false, downloadOnPlaying, preloadUrl, source.getVideoPath());
    }

    private static LruDiskCache createDiskCache() {
        File diskCacheDir = new File(SourceFactory.getContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{19686, 150, 148, 137, 158, 159, 185, 133, 135, 133, 142, 131}));
        // mkdirs is done here because the LruDiskCache constructor rejects a directory that does
        // not exist.
        if (!diskCacheDir.exists()) diskCacheDir.mkdirs();

        LruDiskCache diskCache = null;
        try {
            diskCache = new LruDiskCache(diskCacheDir);
            diskCache.setMaxSize(100 * 1024*1024L); //100MB
        } catch (IOException e) {
            e.printStackTrace();
        }

        return diskCache;
    }


    /**
     * Uses two queues. Caller threads add raw tasks to prepareTasks, and the worker itself fills
     * in their fields and moves them to pendingTasks before running them.
     */
    class WorkerThread extends com.bytedance.sdk.component.thread.pool.NamedThread {

        private boolean running = true;

        /**
         * Pool of spent tasks capped at 10; offer simply drops any task beyond that.
         */
        private final Queue<PreloadTask> recycledTasks = new ArrayBlockingQueue<>(10);
        private Queue<PreloadTask> pendingTasks = new LinkedBlockingQueue<>();
        private Queue<PreloadTask> prepareTasks = new LinkedBlockingQueue<>();

        public WorkerThread() {
            super(decrypt_string.decrypt(new int[]{30890, 252, 195, 206, 207, 197, 233, 203, 201, 194, 207, 250, 216,
                    207, 198, 197, 203, 206, 207, 216, 142, 250, 216, 207, 230, 197, 203, 206, 254, 194, 216, 207, 203,
                    206}));
        }

        /**
         * Dispatches on the action code. Every task is recycled afterwards, whatever its action.
         */
        private void run(PreloadTask task) {
            if (task == null) return;

            switch (task.action) {
                case 0: // preload
                    if (task.urls != null && task.urls.length > 0) {
                        ArrayList<String> urlList = new ArrayList<String>();
                        // Only http urls survive, so if none pass, an empty array is passed on.
                        for(String url : task.urls){
                            if(VideoUtils.isHttpUrl(url)){
                                urlList.add(url);
                            }
                        }
                        String[] urls = urlList.toArray(new String[urlList.size()]);
                        // True when the source had a cover url, which preparePending also made the
                        // main url.
                        boolean mainFirst = !TextUtils.isEmpty(task.alternateUrl);

                            VideoPreloader.getInstance().preload(false, mainFirst, task.preloadSize, task.url, urls);
                    }
                    break;
                case 1: // cancel one url
                    VideoPreloader.getInstance().cancel(task.url);
                    break;
                case 2: // cancel all
                    VideoPreloader.getInstance().cancelAll();
                    break;
                case 3: // cancel all and release
                    VideoPreloader.getInstance().cancelAll();
                    if (CacheManager2.getExecutor() != null) {
                        CacheManager2.getExecutor().clearAll();
                    }
                    if (CacheManager2.getConfig() != null) {
                        CacheManager2.getConfig().clear();

                    }
                    break;
                case 4: // cancel all and stop the worker
                    VideoPreloader.getInstance().cancelAll();
                    // Ends the outer loop, but only after the current wait is woken by a later
                    // notify.
                    running = false;
                    break;
                default:
                    break;
            }
            recycleTask(task);
        }

        @Override
        public void run() {
            // Each pass holds the monitor while it prepares and drains tasks, then waits. The
            // notify in enqueueReady wakes it, and since that method needs the same monitor, no
            // notify can slip in between the drain and the wait.
            while (running) {
                synchronized (this) {
                    if (!prepareTasks.isEmpty()) {
                        preparePending();
                    }
                    while (!pendingTasks.isEmpty()) {
                        PreloadTask task = pendingTasks.poll();
                        run(task);
                    }
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


        }

        /**
         * Fills in each task from its source. preloadSize is the extra int, or the bitrate when
         * the extra int is 0 or less; for example, 0 and 500000 give 500000. A non-empty cover url
         * replaces the video path as the main url, but urls keeps only the video path.
         */
        private void preparePending() {
            checkIdle();
            PreloadTask task;
            while ((task = prepareTasks.poll()) != null) {
                task.url = task.source.getVideoPath();
                task.urls = new String[]{task.source.getVideoPath()};
                int preloadSize = task.source.getExtraInt();
                if (preloadSize <= 0)
                    preloadSize = task.source.getBitrate();
                task.preloadSize = preloadSize;
                task.alternateUrl = task.source.getCoverUrl();
                if(!TextUtils.isEmpty(task.source.getCoverUrl())){
                    task.url = task.source.getCoverUrl();
                }
                // The source is cleared once copied, so a queued task no longer holds the caller's
                // VideoParams.
                task.source = null;
                enqueueTask(task);
            }
        }

        /**
         * Called from caller threads; it relies on the queue's own thread safety rather than the
         * worker's monitor.
         */
        private PreloadTask obtainTask(final int action, final VideoParams source) {
            checkAlive();
            String message = decrypt_string.decrypt(new int[]{27473, 33, 62, 62, 61, 107, 113}) + recycledTasks.size();
            xz.f(decrypt_string.decrypt(new int[]{61807, 57, 6, 11, 10, 0, 44, 14, 12, 7, 10, 63, 29, 10, 3, 0, 14,
                    11, 10, 29}), message);

            PreloadTask task = recycledTasks.poll();
            if (task == null) task = new PreloadTask();
            task.action = action;
            task.source = source;
            return task;
        }

        /**
         * alternateUrl and preloadSize are left as they are; preparePending overwrites both before
         * the task is used again.
         */
        private void recycleTask(PreloadTask task) {
            checkIdle();
            task.urls = null;
            task.url = null;
            task.action = -1;
            task.source = null;
            recycledTasks.offer(task);

        }

        /**
         * notify needs the monitor. That holds here only because this is called from
         * preparePending inside run's synchronized block.
         */
        private void enqueueTask(final PreloadTask task) {
            checkIdle();
            if (task == null) return;
            pendingTasks.offer(task);
            notify();

        }


        /**
         * Synchronized so that it can notify the waiting worker loop.
         */
        private synchronized void enqueueReady(final PreloadTask task) {
            checkAlive();
            prepareTasks.add(task);
            notify();
        }


        /**
         * Builds action 0 tasks only; no other action code is created here.
         */
        public void enqueue(VideoParams source) {
            enqueueReady(obtainTask(0, source));
        }

        private void checkAlive() {
        }

        private void checkIdle() {
        }

        /**
         * A mutable holder that is reused through the pool, so its fields must be reset or
         * overwritten before each use.
         */
        private class PreloadTask {
            public VideoParams source;
            public int action;
            public String url;
            public String[] urls;
            public String alternateUrl;
            public int preloadSize;

            public PreloadTask() {
            }
        }

    }

}
