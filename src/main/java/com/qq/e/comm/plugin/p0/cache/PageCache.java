/*
 * Keeps one process-wide registry of cache downloads and the results they produce. load checks the
 * URL and Wi-Fi requirement, wraps the caller's listener in a ListenerProxy and either joins an
 * existing task for the same hashed request key (raising its ratio and replacing its listener) or
 * creates a DownloadTask2 and submits it. Urgent tasks go to a single-thread executor and the rest
 * to a shared pool; the request's high-priority flag separately picks the secure or the non-secure
 * HTTP client. Tasks feed results back through callbacks: the target file into files, the task end
 * into tasks removal, errors into completedKeys and cache records into fileInfos, which the public
 * getters read.
 */
package com.qq.e.comm.plugin.p0.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.CacheRecordListener;
import com.qq.e.comm.plugin.download.DownloadListener2;
import com.qq.e.comm.plugin.download.HttpClient;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PageCache implements DownloadTask2.CompleteListener {
    private static volatile PageCache instance;

    /**
     * Target file per request URL, filled by each task's file callback before its download starts;
     * a null file removes the entry.
     */
    private final Map<String,File> files = new ConcurrentHashMap<>();
    /**
     * List that ListenerProxy appends the request key to on every error, so the same value can
     * appear several times; load removes all copies of a URL when it starts a new task.
     */
    private final List<String> completedKeys = new CopyOnWriteArrayList<>();
    /**
     * Per request key, the URL and duration last reported through onCacheRecord.
     */
    private final Map<String, Pair <String,Long>> fileInfos = new ConcurrentHashMap<>();
    /**
     * Tasks keyed by hashKey of the request key; an entry exists from submission until the task
     * calls onComplete.
     */
    private final Map<String, DownloadTask2> tasks = new ConcurrentHashMap<>();
    private final HttpClient httpClient;
    private final HttpClient plainHttpClient;
    /**
     * Runs urgent tasks one at a time in submission order.
     */
    private final ExecutorService singleExecutor;

    private PageCache() {
        // A single pool of 15 threads is shared by both HTTP clients built below.
        ExecutorService poolExecutor = Executors.newFixedThreadPool(
                15,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, decrypt_string.decrypt(new int[]{32105, 46, 45, 61, 54, 45, 38, 62, 39, 37, 38, 40, 45, 54, 61, 33, 59, 44, 40, 45}));
                    }
                });

        httpClient = new HttpClient.HttpClientBuilder()
                .executor(poolExecutor)
                .readTimeout(10000)
                .connectTimeout(10000)
                .build();
        // Same timeouts of 10000 as the first client, but built with secure(false); load picks it
        // when the request is not high priority.
        plainHttpClient = new HttpClient.HttpClientBuilder()
                .executor(poolExecutor)
                .readTimeout(10000)
                .connectTimeout(10000)
                .secure(false)
                .build();

        singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, decrypt_string.decrypt(new int[]{42270, 89, 90, 74, 65, 90, 81, 73, 80, 82, 81, 95, 90, 65, 74, 86, 76, 91, 95, 90}));
            }
        });
    }

    public static PageCache getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache();
                }
            }
        }
        return instance;
    }

    private void validateRequest(BaseRequest request) throws IllegalArgumentException {

    }

    private void submitTask(DownloadTask2 task, boolean highPriority) {
        // highPriority here is the request's urgent flag, not its high-priority flag, which load
        // uses only to pick the client.
        ExecutorService executor = highPriority ? singleExecutor : ThreadPools.commonPool;
        executor.submit(task);
    }

    private String hashKey(String key) {
        // A null key throws NullPointerException instead of returning a key.
        Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{39586, 246, 195, 197, 130, 193, 195, 204, 133, 214, 130, 192, 199, 130, 204, 215, 206, 206, 131}));
        // The key is the decimal form of String.hashCode, e.g. "a" gives "97"; different keys with
        // the same hash, such as "Aa" and "BB" (both 2112), share one task entry.
        return String.valueOf(key.hashCode());
    }

    /**
     * Synchronized so concurrent loads of the same key cannot both find no task and create two.
     */
    public synchronized void load(BaseRequest request, DownloadListener2 listener) {
        validateRequest(request);
        // An empty or null URL, or a Wi-Fi-only request off Wi-Fi, is rejected with error code 4
        // and no task is registered.
        if (TextUtils.isEmpty(request.getUrl())) {
            if (listener != null) {
                listener.onError(new AdError2(4, decrypt_string.decrypt(new int[]{41782, 99, 68, 90, 127, 69, 115, 91, 70, 66, 79})));
            }
            return;
        }
        if (request.isWifiOnly() && NetworkUtils.getCurrentNetworkType() != NetworkType2.WIFI) {
            if (listener != null) {
                listener.onError(new AdError2(4, "wifi only"));
            }
            return;
        }
        // Partial-ratio requests are reported with the ratio as an integer percentage, e.g. 0.25
        // becomes 25.
        if (request.getRatio() < 1) {
            AdStats.report(1400011, request.getAdInfo(), (int) (100 * request.getRatio()));
        }
        ListenerProxy proxy = new ListenerProxy(listener, completedKeys, fileInfos, request);
        // Tasks are looked up by the request key, while files and completedKeys use the URL.
        String taskKey = hashKey(request.getKey());
        DownloadTask2 task = tasks.get(taskKey);
        String tag;
        if (task != null) {
            // A registered task that is not running has been submitted but not started yet,
            // because onComplete removes it before running is cleared. Either way this request's
            // ratio and listener are taken on below.
            if (!task.isRunning()) {
                tag = decrypt_string.decrypt(new int[]{47066, 158, 181, 173, 180, 182, 181, 187, 190, 191, 168, 250, 179, 180, 169, 174, 187, 180, 185, 191, 250, 173, 179, 174, 178, 250, 169, 187, 183, 191, 250, 174, 187, 189, 250, 178, 187, 169, 250, 180, 181, 174, 250, 184, 191, 191, 180, 250, 190, 191, 169, 174, 168, 181, 163, 191, 190, 251});
            } else {
                tag = decrypt_string.decrypt(new int[]{43416, 204, 249, 235, 243, 184, 240, 249, 235, 184, 250, 253, 253, 246, 184, 235, 236, 249, 234, 236, 253, 252, 185});
            }
            // Compared with the ratio the task was created with; e.g. existing 0.5 and new 0.8
            // sets progress to 0.8, while a new 0.3 leaves it unchanged.
            if (request.getRatio() > task.getSource().getRatio()) {
                task.setProgress(request.getRatio());
            }
            // The new proxy replaces the previous caller's listener, so only the latest caller
            // receives further callbacks from this task.
            task.setListener(proxy);
            Logger2.debug(tag);
        } else {
            HttpClient client = request.isHighPriority() ? httpClient : plainHttpClient;
            DownloadTask2 newTask = new DownloadTask2(taskKey, request, proxy, client);
            newTask.setCompleteListener(this);
            newTask.setFileCallback(new DownloadTask2.FileCallback() {
                @Override
                public void onFileReady(File file) {
                    putFile(request.getUrl(), file);
                }
            });
            // Registered before submission, so a load arriving before the task starts finds it and
            // joins it.
            tasks.put(taskKey, newTask);
            if(completedKeys.contains(request.getUrl())){
                // removeAll drops every copy of the URL left from earlier failures, so isCompleted
                // reports false for the new download.
                completedKeys.removeAll(Collections.singleton(request.getUrl()));
            }
            submitTask(newTask, request.isUrgent());
        }
    }

    @Override
    public void onComplete(String key) {
        // Called on the task's worker thread when its run ends; later loads of the key then create
        // a new task.
        tasks.remove(key);
    }

    void putFile(String url, File file) {
        if (file == null) {
            files.remove(url);
        } else {
            files.put(url, file);
        }
    }

    /**
     * Returns the pair recorded by ListenerProxy.onCacheRecord under the given string, or null if
     * none was recorded.
     */
    public Pair<String, Long> getFileInfo(String url) {
        return fileInfos.get(url);
    }

    public File getFile(String url) {
        return files.get(url);
    }

    public boolean isCompleted(String url) {
        // True once an error for this value was recorded and until load starts a new task for it.
        return completedKeys.contains(url);
    }

    public boolean isCached(String url) {
        String taskKey = hashKey(url);
        DownloadTask2 task = tasks.get(taskKey);
        // True only while a task is registered under the hashed value and its run method is in
        // progress.
        return task != null && task.isRunning();
    }

    /**
     * Wraps one caller's listener for one request, forwarding each download callback to it when it
     * is not null and writing errors and cache records into PageCache's shared collections under
     * the request key.
     */
    static class ListenerProxy implements DownloadListener2, CacheRecordListener {
        private final DownloadListener2 delegate;
        private final List<String> keys;
        private final Map<String, Pair<String, Long>> infos;
        private final String key;

        ListenerProxy(DownloadListener2 delegate, List<String> keys, Map<String, Pair<String, Long>> infos, BaseRequest request) {
            this.delegate = delegate;
            this.keys = keys;
            this.infos = infos;
            this.key = request.getKey();
        }

        @Override
        public void onPrepared() {
            // onPrepared and onStart both end in the delegate's onPrepared.
            onStart();
        }

        public void onStart() {
            if (delegate != null) {
                delegate.onPrepared();
            }
        }

        @Override
        public void onProgress(long downloaded, long total, int percent) {
            if (delegate != null) {
                delegate.onProgress(downloaded, total, percent);
            }
        }

        @Override
        public void onStarted(long downloaded, boolean first) {
            // Routed through onDownloadedBytes to the delegate's onStarted with the same
            // arguments.
            onDownloadedBytes(downloaded, first);
        }

        public void onDownloadedBytes(long downloaded, boolean first) {
            if (delegate != null) {
                delegate.onStarted(downloaded, first);
            }
        }

        @Override
        public void onError(AdError2 error) {
            if (delegate != null) {
                delegate.onError(error);
            }
            // Recorded even when there is no delegate, so isCompleted reflects the failure.
            keys.add(key);
        }

        @Override
        public void onFinished(File file, long duration) {
            if (delegate != null) {
                delegate.onFinished(file, duration);
            }
        }

        @Override
        public void onCacheRecord(String url, long duration) {
            // Not forwarded to the delegate; only stored for getFileInfo, overwriting an earlier
            // record for the same key.
            infos.put(key, Pair.create(url, duration));
        }

        @Override
        public void onStopped(boolean paused) {
            // Routed through onStateChange to the delegate's onStopped.
            onStateChange(paused);
        }

        public void onStateChange(boolean paused) {
            if (delegate != null) {
                delegate.onStopped(paused);
            }
        }

        @Override
        public void onCancelled() {
            if (delegate != null) {
                delegate.onCancelled();
            }
        }
    }
}
