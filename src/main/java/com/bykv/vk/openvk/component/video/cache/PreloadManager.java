/*
 * Prefetches the first bytes of media or file URLs into a disk cache in the background, one task
 * per cache key, on a small thread pool whose queue hands out the newest task first.
 * preloadInternal checks whether the data is already on disk, already fetched by the ProxyServer
 * or already queued, then builds a PreloadTask and records it in requestMaps under its source type
 * before handing it to the executor. updateKey reacts to a playback key being set or cleared:
 * depending on CacheManager2.priority it cancels running tasks, parks their requests in
 * pendingRequests, and replays those requests once the key is cleared.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.log.Md5Util;
import com.bykv.vk.openvk.component.video.net.cache.common.ActivityTracker;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.cache.disk.BaseSource;
import com.bykv.vk.openvk.component.video.cache.disk.CacheCleaner;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.pool.ManagedThreadPool;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Used as a process-wide singleton through getInstance; the constructor is private.
 */
public class PreloadManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PreloadManager instance;

    /**
     * 预加载：默认160 * 1024
     */
    private volatile int preloadSize = 160 * 1024;

    /**
     * Injected through the package-private setters below; preloadInternal reads downloader for
     * video and fileLoader otherwise, and returns early while the chosen one or listener is still
     * null.
     */
    private volatile LruDiskCache fileLoader;

    private volatile CacheCleaner downloader;

    private volatile PageCache listener;

    /**
     * 当前播放任务的key
     */
    private volatile String preloadKey;

    /**
     * 当前播放任务是否为视频
     */
    private volatile boolean isVideo;
    private volatile PreloadCache currentCache;
    private volatile PreloadCache backupCache;

    /**
     * 缓存池：按类型存放预加载任务
     */
    private final SparseArray<Map<String, PreloadTask>> requestMaps = new SparseArray<Map<String, PreloadTask>>(2);

    /**
     * 等待恢复的预加载请求参数
     */
    private final HashSet<PreloadRequest> pendingRequests = new HashSet<>();

    /**
     * Shared callback for every task built in preloadInternal; when a task finishes it removes the
     * entry stored under task.mimeType from the map of the task's source type, holding requestMaps
     * like every other access to the maps.
     */
    private final PreloadTask.Callback2 taskListener = new PreloadTask.Callback2() {
        @Override
        public void onTaskFinished(final PreloadTask task) {
            final int tType = task.getSourceType();
            synchronized (requestMaps) {
                final Map<String, PreloadTask> taskMap = requestMaps.get(tType);
                if (taskMap != null) {
                    taskMap.remove(task.mimeType);
                }
            }

            if (CacheManager2.DEBUG) {
                Log.d(decrypt_string.decrypt(new int[]{35288, 140, 153, 159, 135, 136, 138, 151, 128, 129, 135, 136, 170, 189, 180, 183, 185, 188, 189, 170}),
                        decrypt_string.decrypt(new int[]{47364, 101, 98, 112, 97, 118, 65, 124, 97, 103, 113, 112, 97, 40, 36, 111, 97, 125, 62, 36}) + task.mimeType);
            }
        }
    };
    /**
     * Work queue of the executor; cancelAll clears it so that queued but not yet started tasks
     * never run.
     */
    private final PreloadQueue<Runnable> taskQueue;
    private final ExecutorService executor;

    private PreloadManager() {
        taskQueue = new PreloadQueue<>();
        // createExecutor only builds the pool; setExecutor then links the queue back to it, and
        // this must happen before the first execute because PreloadQueue.offer reads the pool
        // sizes from that executor.
        executor = createExecutor(taskQueue);
        // 先设置下执行器，然后再添加任务
        taskQueue.setExecutor((ThreadPoolExecutor) executor);
        // One map per source type, 1 for video and 0 otherwise; preloadInternal dereferences
        // requestMaps.get(isVideo ? 1 : 0) without a null check, so both maps must exist from the
        // start.
        requestMaps.put(0, new HashMap<String, PreloadTask>());
        requestMaps.put(1, new HashMap<String, PreloadTask>());
    }

    void setFileLoader(LruDiskCache fileLoader) {
        this.fileLoader = fileLoader;
    }

    void setDownloader(CacheCleaner downloader) {
        this.downloader = downloader;
    }

    void setListener(PageCache listener) {
        this.listener = listener;
    }

    /**
     * Zero or negative values are ignored and the previous value stays; preloadInternal uses this
     * value whenever a caller passes a size of zero or less.
     */
    public void setPreloadSize(int preloadSize) {
        if (preloadSize > 0) {
            this.preloadSize = preloadSize;
        }

        if (CacheManager2.DEBUG) {
            final String msg = decrypt_string.decrypt(new int[]{56059, 182, 154, 131, 171, 137, 158, 151, 148, 154, 159, 168, 146, 129, 158, 193, 219}) + preloadSize;
            Log.i(decrypt_string.decrypt(new int[]{37428, 96, 117, 115, 107, 100, 102, 123, 108, 109, 107, 100, 70, 81, 88, 91, 85, 80, 81, 70}), msg);
        }
    }

    public synchronized void onLoadProgress(long offset, long length, long cached) {
    }

    PreloadCache getCurrentCache() {
        return currentCache;
    }

    PreloadCache getBackupCache() {
        return backupCache;
    }

    /**
     * The unsynchronized first check keeps the common path lock-free; the second check inside the
     * lock stops two threads that both saw null from creating two managers.
     */
    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 更新播放的链接信息：恢复那些因为优先级播放优先级被终止的预加载任务
     */
    void updateKey(boolean isVideo, String key) {
        // Stored before anything else so that preloadInternal, which reads preloadKey together
        // with CacheManager2.priority, starts holding back or dropping new preloads as soon as a
        // key is set.
        this.preloadKey = key;
        this.isVideo = isVideo;

        if (CacheManager2.DEBUG) {
            final String msg = decrypt_string.decrypt(new int[]{5115, 136, 158, 143, 184, 142, 137, 137, 158, 149, 143, 171, 151, 154, 130, 176, 158, 130, 215, 219}) + key;
            Log.i(decrypt_string.decrypt(new int[]{26155, 127, 106, 108, 116, 123, 121, 100, 115, 114, 116, 123, 89, 78, 71, 68, 74, 79, 78, 89}), msg);
        }

        // 如果key为空，则恢复之前被挂起的预加载任务
        if (key == null) {
            // 如果不存在阻塞的下载线程，无需恢复操作
            HashSet<PreloadRequest> pendingRequestsClone = null;
            // The set is copied and cleared under its lock and replayed outside it, so each parked
            // request is replayed once and preloadInternal can take the lock itself; with
            // preloadKey now null, replayed calls skip the priority switch.
            synchronized (pendingRequests) {
                if (!pendingRequests.isEmpty()) {
                    pendingRequestsClone = new HashSet<>(pendingRequests);
                    pendingRequests.clear();
                }
            }
            if (pendingRequestsClone != null) {
                for (final PreloadRequest request : pendingRequestsClone) {
                    // request.url holds the original key and request.size the size already
                    // resolved when it was parked, so the replay does not fall back to a later
                    // preloadSize.
                    preloadInternal(request.isVideo, request.needEncrypt, request.size, request.url, request.headers, request.urls);
                    if (CacheManager2.DEBUG) {
                        final String msg = decrypt_string.decrypt(new int[]{17837, 222, 200, 217, 238, 216, 223, 223, 200, 195, 217, 253, 193, 204, 212, 230, 200, 212, 129, 141, 223, 200, 222, 216, 192, 200, 141, 221, 223, 200, 193, 194, 204, 201, 151, 141}) + request.url;
                        Log.i(decrypt_string.decrypt(new int[]{29274, 14, 27, 29, 5, 10, 8, 21, 2, 3, 5, 10, 40, 63, 54, 53, 59, 62, 63, 40}), msg);
                    }
                }
            }
            return;
        }

        // Priority 2 and 3 stop every running preload while a key is set, and 3 also keeps their
        // requests for resumption; 1 cancels only the task of the playing key; any other value
        // leaves tasks running.
        final int priority = CacheManager2.priority;
        switch (priority) {
            case 2:
            case 3:
                // 暂停其他预加载任务
                Collection<PreloadTask> pendingTasks = null;
                // Tasks are gathered and the maps cleared under the lock, but cancel runs only
                // after the lock is released, so requestMaps is not held while tasks are being
                // cancelled.
                synchronized (requestMaps) {
                    for (int i = 0; i < requestMaps.size(); i++) {
                        final Map<String, PreloadTask> taskMap = requestMaps.get(requestMaps.keyAt(i));
                        if (taskMap != null) {
                            Collection<PreloadTask> tasks = taskMap.values();
                            if (tasks != null && !tasks.isEmpty()) {
                                if (pendingTasks == null) {
                                    pendingTasks = new HashSet<>();
                                }
                                pendingTasks.addAll(tasks);
                            }
                            taskMap.clear();
                        }
                    }
                }

                if (pendingTasks != null && !pendingTasks.isEmpty()) {
                    for (final PreloadTask task : pendingTasks) {
                        task.cancel();
                        if (CacheManager2.DEBUG) {
                            final String msg = decrypt_string.decrypt(new int[]{30311, 20, 2, 19, 36, 18, 21, 21, 2, 9, 19, 55, 11, 6, 30, 44, 2, 30, 75, 71, 4, 6, 9, 4, 2, 11, 71, 23, 21, 2, 11, 8, 6, 3, 93, 71}) + task.url;
                            Log.i(decrypt_string.decrypt(new int[]{49202, 102, 115, 117, 109, 98, 96, 125, 106, 107, 109, 98, 64, 87, 94, 93, 83, 86, 87, 64}), msg);
                        }
                    }
                    //只有等待，才会将请求参数存到 pendingRequests
                    if (priority == 3) {
                        // 备份请求参数
                        synchronized (pendingRequests) {
                            // Only tasks whose tag is a non-null PreloadRequest are parked; since
                            // request equality ignores headers and mirror urls, a request equal to
                            // one already parked is not added a second time.
                            for (PreloadTask task : pendingTasks) {
                                final PreloadRequest request = (PreloadRequest) task.tag;
                                if (request != null) {
                                    pendingRequests.add(request);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                PreloadTask task = null;
                synchronized (requestMaps) {
                    // Only the task stored under exactly key, in the map chosen by
                    // ActivityTracker.getCacheType, is cancelled; all other preloads keep running.
                    final Map<String, PreloadTask> taskMap = requestMaps.get(ActivityTracker.getCacheType(isVideo));
                    if (taskMap != null) {
                        task = taskMap.remove(key);
                    }
                }
                if (task != null) {
                    task.cancel();
                }
                break;
        }
    }


    /**
     * 视频后台缓存等等
     */
    public void preload(final boolean isVideo, final boolean needEncrypt, final int size, final String key, final String... urls) {
        // Same as preloadInternal with no extra request headers.
        preloadInternal(isVideo, needEncrypt, size, key, null, urls);
    }

    /**
     * 预加载播放列表：头部携带的参数
     */
    public void preloadInternal(final boolean isVideo, final boolean needEncrypt, final int size, final String key, final Map<String, String> headers, final String... urls) {
        if (CacheManager2.DEBUG) {
            Log.d(decrypt_string.decrypt(new int[]{29698, 86, 67, 69, 93, 82, 80, 77, 90, 91, 93, 82, 112, 103, 110, 109, 99, 102, 103, 112}), decrypt_string.decrypt(new int[]{60293, 245, 247, 224, 233, 234, 228, 225, 165, 246, 241, 228, 247, 241, 165, 70788, 70788, 70788, 70788}));
        }

        // Source and listener are read into locals once, so a setter running on another thread
        // cannot swap them in the middle of this call.
        BaseSource source = isVideo ? downloader : fileLoader;
        PageCache listener = this.listener;
        if (source == null || listener == null) {
            if (CacheManager2.DEBUG) {
                Log.e(decrypt_string.decrypt(new int[]{15645, 73, 92, 90, 66, 77, 79, 82, 69, 68, 66, 77, 111, 120, 113, 114, 124, 121, 120, 111}),
                        decrypt_string.decrypt(new int[]{16405, 118, 116, 118, 125, 112, 53, 122, 103, 53, 99, 124, 113, 112, 122, 69, 103, 122, 109, 108, 81, 87, 53, 123, 96, 121, 121, 53, 124, 123, 53, 69, 103, 112, 121, 122, 116, 113, 112, 103, 52, 52, 52}));
            }
            return;
        }

        // Without a key or at least one candidate url there is nothing to fetch, and the call
        // returns silently.
        if (TextUtils.isEmpty(key) || urls == null || urls.length <= 0) {
            return;
        }

        // For example size 0 or -1 resolves to preloadSize, by default 160 * 1024 = 163840 bytes,
        // while size 500000 is used as given.
        final int needPreloadSize = size > 0 ? size : preloadSize;

        /**
         * 如果已经下载完毕，则不需要线程再次下载
         */
        final File tmpFile = source.getTempFile(needEncrypt ? key : Md5Util.md5(key));
        // The cache file name is the key itself when needEncrypt is true and its MD5 otherwise; if
        // the temp file already holds the target, e.g. 200000 bytes against 163840, nothing is
        // downloaded.
        if (tmpFile != null && tmpFile.length() >= needPreloadSize) {
            if (CacheManager2.DEBUG) {
                final String msg = decrypt_string.decrypt(new int[]{7583, 241, 240, 191, 241, 250, 250, 251, 191, 239, 237, 250, 243, 240, 254, 251, 179, 191, 249, 246, 243, 250, 191, 236, 246, 229, 250, 165, 191}) + tmpFile.length() + decrypt_string.decrypt(new int[]{48194, 110, 98, 44, 39, 39, 38, 98, 50, 48, 39, 46, 45, 35, 38, 98, 49, 43, 56, 39, 120, 98}) + needPreloadSize;
                Log.i(decrypt_string.decrypt(new int[]{21103, 59, 46, 40, 48, 63, 61, 32, 55, 54, 48, 63, 29, 10, 3, 0, 14, 11, 10, 29}), msg);
            }
            return;
        }

        final ProxyServer proxyServer = ProxyServer.getInstance();
        // A live ProxyServer connection for the same cache type and file name means these bytes
        // are already being fetched, so no preload task is created.
        if (proxyServer.hasConnection(ActivityTracker.getCacheType(isVideo), needEncrypt ? key : Md5Util.md5(key))) {
            if (CacheManager2.DEBUG) {
                final String msg = decrypt_string.decrypt(new int[]{54213, 173, 164, 182, 229, 183, 176, 171, 171, 172, 171, 162, 229, 181, 183, 170, 189, 188, 229, 177, 164, 182, 174, 233, 229, 182, 174, 172, 181, 229, 181, 183, 160, 169, 170, 164, 161, 229, 163, 170, 183, 229, 174, 160, 188, 255, 229}) + key;
                Log.w(decrypt_string.decrypt(new int[]{14323, 167, 178, 180, 172, 163, 161, 188, 171, 170, 172, 163, 129, 150, 159, 156, 146, 151, 150, 129}), msg);
            }
            return;
        }

        PreloadTask currentTask;
        // Duplicate check, priority decision and map insert share one lock, so two concurrent
        // calls for the same key cannot both create a task.
        synchronized (requestMaps) {
            final Map<String, PreloadTask> taskMap = requestMaps.get(isVideo ? 1 : 0);
            if (taskMap.containsKey(needEncrypt ? key : Md5Util.md5(key))) {
                return;
            }

            // Built before the priority check so that priority 3 can park it here, and attached as
            // the task tag so that updateKey can park it later.
            final PreloadRequest request = new PreloadRequest(isVideo, needEncrypt, needPreloadSize, key, headers, urls);
            final String tmpTask = this.preloadKey;
            if (tmpTask != null) {
                final int priority = CacheManager2.priority;
                // While a key is set, priority 3 parks the request until updateKey(null), 2 drops
                // it, and 1 drops it only when its type and file name match the playing key; any
                // other case falls through and the task is started.
                switch (priority) {
                    case 3:
                        // 添加到pending队列中
                        synchronized (pendingRequests) {
                            pendingRequests.add(request);
                        }
                        if (CacheManager2.DEBUG) {
                            final String msg = decrypt_string.decrypt(new int[]{35119, 76, 78, 65, 76, 74, 67, 15, 95, 93, 74, 67, 64, 78, 75, 21, 15}) + key + decrypt_string.decrypt(new int[]{2865, 29, 17, 80, 85, 85, 17, 69, 94, 17, 65, 84, 95, 85, 88, 95, 86, 17, 64, 68, 84, 68, 84});
                            Log.w(decrypt_string.decrypt(new int[]{55849, 125, 104, 110, 118, 121, 123, 102, 113, 112, 118, 121, 91, 76, 69, 70, 72, 77, 76, 91}), msg);
                        }
                        return;
                    case 2:
                        if (CacheManager2.DEBUG) {
                            final String msg = decrypt_string.decrypt(new int[]{33986, 161, 163, 172, 161, 167, 174, 226, 178, 176, 167, 174, 173, 163, 166, 248, 226}) + key;
                            Log.w(decrypt_string.decrypt(new int[]{50272, 52, 33, 39, 63, 48, 50, 47, 56, 57, 63, 48, 18, 5, 12, 15, 1, 4, 5, 18}), msg);
                        }
                        return;
                    case 1:
                        if ((this.isVideo == isVideo) && tmpTask.equals((needEncrypt ? key : Md5Util.md5(key)))) {
                            if (CacheManager2.DEBUG) {
                                final String msg = decrypt_string.decrypt(new int[]{5734, 5, 7, 8, 5, 3, 10, 70, 22, 20, 3, 10, 9, 7, 2, 92, 70}) + key + decrypt_string.decrypt(new int[]{42905, 181, 185, 240, 237, 185, 240, 234, 185, 233, 245, 248, 224, 240, 247, 254});
                                Log.w(decrypt_string.decrypt(new int[]{10395, 207, 218, 220, 196, 203, 201, 212, 195, 194, 196, 203, 233, 254, 247, 244, 250, 255, 254, 233}), msg);
                            }
                            return;
                        }
                }
            }

            // Request headers become a list without the ignored ones; each non-null entry is
            // copied into a new PlaylistEntry so the task gets its own list, and a null list
            // leaves the task with null headers.
            final List<ProxyPlaylist.PlaylistEntry> headerList = VideoUtils.removeIgnoredHeaders(VideoUtils.toHeaderList(headers));
            List<ProxyPlaylist.PlaylistEntry> headerList2 = null;
            if (headerList != null) {
                headerList2 = new ArrayList<>(headerList.size());
                for (int i = 0, count = headerList.size(); i < count; i++) {
                    final ProxyPlaylist.PlaylistEntry entry = headerList.get(i);
                    if (entry != null) {
                        final ProxyPlaylist.PlaylistEntry newEntry = new ProxyPlaylist.PlaylistEntry(entry.key, entry.value);
                        headerList2.add(newEntry);
                    }
                }
            }
            // setUrl gets the original key while setFileName gets the cache file name; the
            // UrlSelector works over the filtered candidate urls, and setSizeLimit caps the
            // download at the resolved target size.
            currentTask = new PreloadTask.Builder()
                    .setStorage(listener)
                    .setRequestConfig(source)
                    .setUrl(key)
                    .setFileName(needEncrypt ? key : Md5Util.md5(key))
                    .setConnector(new UrlSelector(VideoUtils.filterValidUrls(urls)))
                    .setHeaders(headerList2)
                    .setSizeLimit(needPreloadSize)
                    .setListener(taskListener)
                    .setTag(request)
                    .build();
            // Registered before it runs so that duplicate checks, remove and cancelAll also see a
            // task still waiting in the queue; execute itself is called after the lock is
            // released.
            taskMap.put(needEncrypt ? key : Md5Util.md5(key), currentTask);
        }
        /**
         * 执行下载任务
         */
        executor.execute(currentTask);
    }

    /**
     * 取消“预加载”的任务
     */
    public void cancel(final String key) {
        // Always treats the key as a non-video entry whose file name is its MD5; video or
        // needEncrypt keys have to go through remove.
        remove(false, false, key);
    }

    /**
     * 删除：正在进行的异步http请求
     */
    public void remove(final boolean isVideo, final boolean needEncrypt, final String key) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Lookup and cancel run on a TaskExecutor thread, so this returns before the task is
        // cancelled; cancel itself is called outside the requestMaps lock.
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{40841, 234, 232, 231, 234, 236, 229, 169, 235, 169, 235, 169, 218})) {
            @Override
            public void run() {
                PreloadTask task = null;
                synchronized (requestMaps) {
                    final Map<String, PreloadTask> taskMap = requestMaps.get(ActivityTracker.getCacheType(isVideo));
                    if (taskMap != null) {
                        task = taskMap.remove(needEncrypt ? key : Md5Util.md5(key));
                    }
                }
                if (task != null) {
                    task.cancel();
                }
            }
        });
    }

    /**
     * 删除：所有正在进行的异步http请求
     */
    public void cancelAll() {
        // Runs asynchronously. Maps and taskQueue are cleared under requestMaps, so every recorded
        // task is cancelled below and those still waiting in the queue are also removed before the
        // pool can pick them up.
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{52430, 173, 175, 160, 173, 171, 162, 143, 162, 162})) {
            @Override
            public void run() {
                final List<PreloadTask> tasks = new ArrayList<>();
                synchronized (requestMaps) {
                    for (int i = 0; i < requestMaps.size(); i++) {
                        final Map<String, PreloadTask> taskMap = requestMaps.get(requestMaps.keyAt(i));
                        if (taskMap != null) {
                            tasks.addAll(taskMap.values());
                            taskMap.clear();
                        }
                    }
                    taskQueue.clear();
                }

                for (final PreloadTask task : tasks) {
                    task.cancel();
                    if (CacheManager2.DEBUG) {
                        final String msg = decrypt_string.decrypt(new int[]{39202, 114, 80, 71, 78, 77, 67, 70, 118, 67, 81, 73, 24, 2}) + task + decrypt_string.decrypt(new int[]{46440, 68, 72, 11, 9, 6, 11, 13, 4, 13, 12, 73, 73, 73});
                        Log.w(decrypt_string.decrypt(new int[]{54652, 40, 61, 59, 35, 44, 46, 51, 36, 37, 35, 44, 14, 25, 16, 19, 29, 24, 25, 14}), msg);
                    }
                }
            }
        });
    }

    /**
     * Thread bound is the CPU core count clamped to 1..4, e.g. 8 cores gives 4, 2 gives 2, 0 gives
     * 1; the pool takes 0 and that bound, a 60 second idle keep-alive, the PreloadQueue and
     * PreloadThreadFactory.
     */
    private static ExecutorService createExecutor(final PreloadQueue<Runnable> queue) {
        final int cpuCore = VideoUtils.getCpuCoreCount();
        final int coreSize = cpuCore < 1 ? 1 : (cpuCore > 4 ? 4 : cpuCore);
        return new ManagedThreadPool(
                0,
                coreSize,
                60, TimeUnit.SECONDS,
                queue,
                new PreloadThreadFactory(),
                new RejectedExecutionHandler() {
                    // Rejected tasks go straight to the head of the deque through offerFirst,
                    // bypassing the overridden offer, so they wait for a free thread instead of
                    // being dropped; any failure here is only printed.
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        try {
                            queue.offerFirst(r);

                            if (CacheManager2.DEBUG) {
                                Log.i(decrypt_string.decrypt(new int[]{64547, 119, 98, 100, 124, 115, 113, 108, 123, 122, 124, 119, 119}), decrypt_string.decrypt(new int[]{49625, 173, 184, 170, 178, 249, 171, 188, 179, 188, 186, 173, 188, 189, 249, 176, 183, 249, 169, 171, 188, 181, 182, 184, 189, 188, 171, 245, 249, 169, 172, 173, 249, 191, 176, 171, 170, 173, 248, 248, 248}));
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Deque used as a stack: accepted work is put at the head, so the most recently requested
     * preload runs first, and offer also decides when the pool grows.
     */
    static final class PreloadQueue<T> extends LinkedBlockingDeque<T> {
        private ThreadPoolExecutor executor;

        private PreloadQueue() {
        }

        /**
         * May be set only once: a null executor throws NullPointerException and a second call
         * throws IllegalStateException.
         */
        public void setExecutor(ThreadPoolExecutor executor) {
            synchronized (this) {
                if (this.executor == null) {
                    if (executor != null) {
                        this.executor = executor;
                    } else {
                        throw new NullPointerException(decrypt_string.decrypt(new int[]{30205, 152, 133, 152, 158, 136, 137, 146, 143, 221, 156, 143, 154, 136, 144, 152, 147, 137, 221, 158, 156, 147, 218, 137, 221, 159, 152, 221, 147, 136, 145, 145, 220}));
                    }
                } else {
                    throw new IllegalStateException(decrypt_string.decrypt(new int[]{9096, 209, 231, 253, 168, 235, 233, 230, 168, 231, 230, 228, 241, 168, 235, 233, 228, 228, 168, 251, 237, 252, 205, 240, 237, 235, 253, 252, 231, 250, 160, 161, 168, 231, 230, 235, 237, 169}));
                }
            }
        }

        @Override
        public boolean offer(T r) {
            // In ThreadPoolExecutor a false return makes execute try to add a thread; that happens
            // when every thread is busy and the pool is below its maximum, e.g. 2 threads, 2
            // active, max 4. At start 0 >= 0 and 0 < max, so the first task starts a thread; with
            // 2 threads and 1 active the task waits at the head.
            synchronized (this) {
                final int currentSize = executor.getPoolSize();
                final int workCount = executor.getActiveCount();
                final int maxSize = executor.getMaximumPoolSize();
                if (workCount >= currentSize && currentSize < maxSize) {
                    if (CacheManager2.DEBUG) {
                        Log.i(decrypt_string.decrypt(new int[]{17676, 88, 77, 75, 83, 92, 94, 67, 84, 85, 83, 88, 88}), decrypt_string.decrypt(new int[]{31262, 125, 108, 123, 127, 106, 123, 62, 112, 123, 105, 62, 110, 108, 123, 114, 113, 127, 122, 123, 108, 62, 106, 118, 108, 123, 127, 122}));
                    }
                    return false;
                }
            }

            return offerFirst(r);
        }
    }

    /**
     * Snapshot of preloadInternal's arguments with the size already resolved, kept in
     * pendingRequests and as the task tag so a preload can be replayed.
     */
    private static final class PreloadRequest {
        final boolean isVideo;
        final boolean needEncrypt;
        final int size;
        final String url;
        final Map<String, String> headers;
        final String[] urls;

        PreloadRequest(boolean isVideo, boolean needEncrypt, int size, String url, Map<String, String> headers,
                       String[] urls) {
            this.isVideo = isVideo;
            this.needEncrypt = needEncrypt;
            this.size = size;
            this.url = url;
            this.headers = headers;
            this.urls = urls;
        }

        /**
         * Identity is isVideo, needEncrypt, size and url; headers and urls are ignored, so
         * requests that differ only in those count as one in pendingRequests. url must not be
         * null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PreloadRequest that = (PreloadRequest) o;

            if (isVideo != that.isVideo) return false;
            if (needEncrypt != that.needEncrypt) return false;
            if (size != that.size) return false;
            return url.equals(that.url);

        }

        /**
         * Built from the same four fields as equals, so equal requests land in the same HashSet
         * bucket.
         */
        @Override
        public int hashCode() {
            int result = isVideo ? 1 : 0;
            result = 31 * result + (needEncrypt ? 1 : 0);
            result = 31 * result + size;
            result = 31 * result + url.hashCode();
            return result;
        }
    }
}
