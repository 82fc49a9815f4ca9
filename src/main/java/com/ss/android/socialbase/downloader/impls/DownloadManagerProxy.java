/*
 * Fronts the downloader's record store with an in-memory cache and mirrors each write to
 * persistent storage. The constructor picks a delegate store and then starts loadCache. loadCache
 * hands copies of the cache's entries to the delegate's init and merges them back when its
 * FinishListener fires. That completion marks the proxy ready and wakes threads blocked in
 * awaitReady. It also posts a delayed main-looper message, which runs the reserved-task resume
 * once on the database executor.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DbInitStatus;
import com.ss.android.socialbase.downloader.aidl.FinishListener;
import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadBinderService;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessBinder;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusNotifier;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.worker.DownloadHandler;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.chunk.SegmentRange;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps download records in the in-memory DefaultDownloadCache cache and copies writes to a
 * persistent store. Reads come from the cache. Writes go to the cache, then to the process binder
 * when an independent process is used and a binder is available, and otherwise to the delegate.
 */
public class DownloadManagerProxy implements DownloadDatabase {
    /**
     * Persistent store behind the cache. Either provider callback method replaces it with a
     * SqlDownloadCache, so its value can change after the constructor returns.
     */
    private DownloadBinderService delegate;
    /**
     * Only markReady writes true here. It is volatile so awaitReady and resumeReserveOnWifi can
     * read it without taking the monitor.
     */
    private volatile boolean ready;
    // Set once the reserve-on-WiFi resume has run.
    private volatile boolean reserveChecked;
    /**
     * Also serves as the lock while its maps are copied or merged in loadCache and
     * resumeReserveOnWifi, and while addDownloadChunk writes to it.
     */
    private final DefaultDownloadCache cache;

    /**
     * Main-looper callback for the message posted by scheduleReserveCheck. It moves the resume
     * work onto the database executor so it does not run on the main thread.
     */
    private DownloadHandler.MessageCallback messageListener = new DownloadHandler.MessageCallback() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }

        public void handleMsg(Message msg) {
            switch (msg.what) {
                case 1:
                    DownloaderManager.getDbExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions are printed and dropped, so a failing pass does not
                                // propagate into the executor.
                                resumeReserveOnWifi();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    };

    private DownloadHandler handler = null;

    /**
     * The delegate comes from the downloader provider only when a boolean setting is on, this is
     * not the downloader process, and downloads run in multiple processes. Every other case uses a
     * SqlDownloadCache directly.
     */
    public DownloadManagerProxy() {
        cache = new DefaultDownloadCache();

        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{10185, 175, 160, 177, 150, 186, 160, 174, 171, 188, 186, 150, 173, 166, 190, 167, 165, 166, 168, 173, 172, 187, 150, 173, 171}))) {
            if (!IoUtils.isDownloaderProcess() && DownloaderManager.isDownloadInMultiProcess()) {
                delegate = DownloaderManager.getDownloaderProvider().getExecutor(new DownloaderManager.ServiceProvider.Callback() {
                    @Override
                    public void onComplete() {
                        // The cache service reports here that it cannot be reached.
                        onFailed();
                    }

                    public void onFailed() {
                        // Falls back to a SqlDownloadCache and logs an error.
                        delegate = new SqlDownloadCache();
                        Log.e(decrypt_string.decrypt(new int[]{28529, 53, 20, 23, 16, 4, 29, 5, 53, 30, 6, 31, 29, 30, 16, 21, 50, 16, 18, 25, 20}), decrypt_string.decrypt(new int[]{36212, 6, 17, 22, 29, 26, 16, 84, 17, 6, 6, 27, 6, 88, 1, 7, 17, 84, 22, 21, 23, 31, 1, 4, 84, 7, 5, 24, 48, 27, 3, 26, 24, 27, 21, 16, 55, 21, 23, 28, 17}));
                    }
                });

            } else {
                delegate = new SqlDownloadCache();
            }
        } else {
            delegate = new SqlDownloadCache();
        }

        // Stays false through the loadCache call below until the delegate's FinishListener runs.
        ready = false;

        // Bound to the main looper, so the delayed reserve check is delivered on the main thread.
        handler = new DownloadHandler(Looper.getMainLooper(), messageListener);

        // Called last, after delegate and handler are set, because init uses the delegate and the
        // completion callback uses the handler.
        loadCache();
    }

    public DefaultDownloadCache getCache() {
        return this.cache;
    }

    public DownloadBinderService getDelegate() {
        return this.delegate;
    }

    @Override
    public DownloadInfo onTaskPrepare(int id) {
        // The cache decides the prepared record, and saveInfo forwards it as an update. saveInfo
        // does nothing when the cache returned null.
        DownloadInfo ret = cache.onTaskPrepare(id);
        saveInfo(ret);
        return ret;

    }

    // This function returns immediately.
    // When complete, function isReady() returns true.
    public void loadCache() {
        // FINISH is set only inside the FinishListener. A delegate that never calls back leaves
        // the status at START and ready false.
        DownloaderManager.setDbInitStatus(DbInitStatus.START);

        // Snapshots let the delegate fill its data without the cache lock being held. Key 0 is
        // skipped both when copying and when merging.
        final SparseArray<DownloadInfo> infos = new SparseArray<>();
        final SparseArray<List<DownloadChunk>> segments = new SparseArray<>();
        synchronized (cache) {
            SparseArray<DownloadInfo> array = cache.getDownloadInfoMap();
            for (int i = 0; i < array.size(); i++) {
                int key = array.keyAt(i);
                if (key == 0) {
                    continue;
                }
                DownloadInfo info = array.get(key);
                if (info != null) {
                    infos.put(key, info);
                }
            }
            SparseArray<List<DownloadChunk>> chunks = cache.getChunkListMap();
            for (int i = 0; i < chunks.size(); i++) {
                int key = chunks.keyAt(i);
                if (key == 0) {
                    continue;
                }
                List<DownloadChunk> chunksData = chunks.get(key);
                if (chunksData != null) {
                    // Each chunk list is copied into a CopyOnWriteArrayList, so the delegate gets
                    // a list separate from the cache's own.
                    segments.put(key, new CopyOnWriteArrayList<>(chunksData));
                }
            }
        }

        // After init, the callback reads infos and segments again. Whatever the delegate leaves in
        // them is written into the cache for every non-zero key, replacing any cache entry with
        // the same id.
        delegate.init(infos, segments, new FinishListener() {
            @Override
            public void onFinish() {
                synchronized (cache) {
                    {
                        SparseArray<DownloadInfo> array = cache.getDownloadInfoMap();
                        if (infos != null) {
                            for (int i = 0; i < infos.size(); i++) {
                                int key = infos.keyAt(i);
                                if (key == 0) {
                                    continue;
                                }
                                array.put(key, infos.get(key));
                            }
                        }
                    }

                    {
                        SparseArray<List<DownloadChunk>> array = cache.getChunkListMap();
                        if (segments != null) {
                            for (int i = 0; i < segments.size(); i++) {
                                int key = segments.keyAt(i);
                                if (key == 0) {
                                    continue;
                                }
                                array.put(key, segments.get(key));
                            }
                        }
                    }
                }

                // Ready must be set before scheduling, because resumeReserveOnWifi returns early
                // while ready is false.
                markReady();
                scheduleReserveCheck();

                DownloaderManager.setDbInitStatus(DbInitStatus.FINISH);
            }
        });
    }

    /**
     * Sets the flag under this object's monitor and notifies, so threads waiting in awaitReady
     * wake at once instead of at the 5000 ms timeout.
     */
    public void markReady() {
        synchronized (this) {
            ready = true;
            notifyAll();
        }
    }

    @Override
    public boolean awaitReady() {
        // Lock-free fast path, relying on ready being volatile.
        if (ready) {
            return true;
        }

        synchronized (this) {
            // Rechecked under the monitor so that a markReady landing between the first check and
            // the lock is not missed.
            if (!ready) {
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{56209, 213, 244, 247, 240, 228, 253, 229, 213, 254, 230, 255, 253, 254, 240, 245, 210, 240, 242, 249, 244}), decrypt_string.decrypt(new int[]{48499, 22, 29, 0, 6, 1, 22, 55, 28, 4, 29, 31, 28, 18, 23, 48, 18, 16, 27, 22, 32, 10, 29, 16, 32, 6, 16, 16, 22, 0, 0, 73, 83, 4, 18, 26, 7, 26, 29, 20, 83, 0, 7, 18, 1, 7, 82, 82, 82, 82}));
                try {
                    // Waits at most 5000 ms, once. A timeout or an interrupt just falls through,
                    // so the caller can get false.
                    wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{29236, 112, 81, 82, 85, 65, 88, 64, 112, 91, 67, 90, 88, 91, 85, 80, 119, 85, 87, 92, 81}), decrypt_string.decrypt(new int[]{42030, 75, 64, 93, 91, 92, 75, 106, 65, 89, 64, 66, 65, 79, 74, 109, 79, 77, 70, 75, 125, 87, 64, 77, 125, 91, 77, 77, 75, 93, 93, 20, 14, 89, 79, 71, 90, 71, 64, 73, 14, 75, 64, 74, 15, 15, 15, 15}));
            }
        }

        // True only if markReady ran before or during the wait.
        return ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    // 在WiFi环境下恢复 等待下载状态的任务
    public void scheduleReserveCheck() {
        // Delay is 4000 ms when a boolean setting is on. Otherwise it is 1000 ms from Android M
        // (API 23) and 5000 ms below it; for example, setting off on API 21 gives 5000 ms.
        long delay = 1000;
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{9236, 96, 117, 103, 127, 75, 102, 113, 103, 97, 121, 113, 75, 112, 113, 120, 117, 109}))) {
            delay = 4000;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                delay = 1000;
            } else {
                delay = 5000;
            }
        }

        // Message code 1 matches the only case handled in messageListener.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, delay);
    }

    public void resumeReserveOnWifi() {
        // Does nothing until loading has finished, which is why loadCache calls markReady before
        // scheduling.
        if (!ready) {
            return;
        }

        if (reserveChecked) {
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{29604, 224, 193, 194, 197, 209, 200, 208, 224, 203, 211, 202, 200, 203, 197, 192, 231, 197, 199, 204, 193}), decrypt_string.decrypt(new int[]{23274, 152, 143, 153, 159, 135, 143, 191, 132, 169, 133, 135, 154, 134, 143, 158, 143, 190, 139, 153, 129, 208, 202, 130, 139, 153, 202, 152, 143, 153, 159, 135, 143, 142, 198, 202, 152, 143, 158, 159, 152, 132, 203, 203, 203}));
            return;
        }

        // Set before the process check, so a call in a non-downloader process also uses up the
        // single pass for this instance.
        reserveChecked = true;

        if (!IoUtils.isDownloaderProcess()) {
            return;
        }

        DownloadStatusNotifier statusNotifier = DownloaderManager.getDownloadInitializer();
        // resumeReserves stays null unless the notifier gives a non-empty MIME list. A null list
        // skips all resuming later, but status monitoring still runs.
        List<String> resumeMimeTypes = null;
        List<DownloadInfo> resumeReserves = null;
        if (statusNotifier != null) {
            resumeMimeTypes = statusNotifier.getResumeMimeTypes();
            if (resumeMimeTypes != null && !resumeMimeTypes.isEmpty()) {
                resumeReserves = new ArrayList<>();
            }
        }

        SparseArray<DownloadInfo> tasks = new SparseArray<>();
        // This copy is taken under the cache lock, the same one used by loadCache and
        // addDownloadChunk.
        synchronized (cache) {
            SparseArray<DownloadInfo> array = cache.getDownloadInfoMap();
            for (int i = 0; i < array.size(); i++) {
                int key = array.keyAt(i);
                if (key == 0) {
                    continue;
                }
                DownloadInfo info = array.get(key);
                if (info != null) {
                    tasks.put(key, info);
                }
            }
        }
        // An empty cache ends the pass here, before any monitoring.
        if (tasks.size() == 0) {
            return;
        }

        for (int i = 0; i < tasks.size(); i++) {
            int key = tasks.keyAt(i);
            if (key == 0) {
                continue;
            }
            DownloadInfo model = tasks.get(key);
            if (model == null) {
                continue;
            }

            final int modelStatus = model.getRealStatus();
            final int modelFixStatus = model.getStatusAtDbInit();
            // Records whose status at database init was 1 to 11 inclusive are reported to
            // monitoring with code -5. This happens whether or not they pass the resume filter
            // below.
            if (modelFixStatus >= 1 && modelFixStatus <= 11) {
                MonitorUtils.monitorStatus(DownloaderManager.getAppContext(), model, null, -5);
            }

            if (resumeMimeTypes == null || resumeReserves == null) {
                continue;
            }

            // Only records with a non-null MIME type that appears in the notifier's list go on.
            if (model.getMimeType() == null || !resumeMimeTypes.contains(model.getMimeType())) {
                continue;
            }

            // A matching record is resumed when an integer per-task setting is at least 2, its
            // real status is not -2, or it is marked pause-reserve-on-WiFi. For example, status
            // -2, setting 0 and no pause mark leaves it out.
            if (DownloadSettings.getSettingsById(model.getId()).getInt(decrypt_string.decrypt(new int[]{20355, 230, 237, 226, 225, 239, 230, 220, 237, 236, 247, 234, 229, 234, 224, 226, 247, 234, 236, 237, 220, 246, 234})) >= 2
                    || modelStatus != -2 || model.isPauseReserveOnWifi()) {
                // The from-reserve-WiFi mark is cleared before the task is handed over.
                model.setDownloadFromReserveWifi(false);
                resumeReserves.add(model);
            }
        }

        if (statusNotifier != null && resumeReserves != null && !resumeReserves.isEmpty()) {
            // All selected tasks go to the notifier in a single call with argument 1.
            statusNotifier.resumeTasks(resumeReserves, 1);
        }
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        // Reads do not wait for readiness. Before loading finishes they see only what the cache
        // already held.
        return cache.getDownloadInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String name) {
        return cache.getDownloadInfoList(name);
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String name) {
        return cache.getFailedDownloadInfos(name);
    }

    @Override
    public List<DownloadInfo> getSucceededDownloadInfos(String status) {
        return cache.getSucceededDownloadInfos(status);
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String status) {
        return cache.getUnfinishedDownloadInfos(status);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return cache.getAllDownloadInfo();
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        return cache.getDownloadChunks(downloadId);
    }

    @Override
    public void removeAllDownloadChunks(int downloadId) {
        // The cache is cleared before the persistent copy is.
        cache.removeAllDownloadChunks(downloadId);
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.removeAllDownloadChunks(downloadId);
            } else {
                delegate.removeAllDownloadChunks(downloadId);
            }
        } else {
            delegate.removeAllDownloadChunks(downloadId);
        }
    }

    @Override
    public void addDownloadChunk(DownloadChunk downloadChunk) {
        // Of the write methods, only this cache write takes the cache lock, matching the snapshot
        // copies in loadCache and resumeReserveOnWifi.
        synchronized (cache) {
            cache.addDownloadChunk(downloadChunk);
        }
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.addDownloadChunk(downloadChunk);
            } else {
                delegate.addDownloadChunk(downloadChunk);
            }
        } else {
            delegate.addDownloadChunk(downloadChunk);
        }
    }

    @Override
    public void syncDownloadChunk(DownloadChunk downloadChunk) {
        // Unlike addDownloadChunk, this leaves the cache alone and only sends the chunk on,
        // through the same add call.
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.addDownloadChunk(downloadChunk);
            } else {
                delegate.addDownloadChunk(downloadChunk);
            }
        } else {
            delegate.addDownloadChunk(downloadChunk);
        }
    }

    @Override
    public void updateDownloadChunk(int downloadId, int chunkIndex, long increaseBytes) {
        // increaseBytes is a delta. It is applied in the cache, then forwarded unchanged to the
        // store.
        cache.updateDownloadChunk(downloadId, chunkIndex, increaseBytes);
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.updateDownloadChunk(downloadId, chunkIndex, increaseBytes);
            } else {
                delegate.updateDownloadChunk(downloadId, chunkIndex, increaseBytes);
            }
        } else {
            delegate.updateDownloadChunk(downloadId, chunkIndex, increaseBytes);
        }
    }

    @Override
    public void updateSubChunkOffset(int downloadId, int chunkIndex, int retryCount, long currentOffset) {
        // Forwarded only; the cache is not touched.
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.updateSubChunkOffset(downloadId, chunkIndex, retryCount, currentOffset);
            } else {
                delegate.updateSubChunkOffset(downloadId, chunkIndex, retryCount, currentOffset);
            }
        } else {
            delegate.updateSubChunkOffset(downloadId, chunkIndex, retryCount, currentOffset);
        }
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int httpStatusCode, int curRetryCount) {
        // As with the sub-chunk offset, only the store is updated.
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.updateSubChunkIndex(downloadId, chunkIndex, httpStatusCode, curRetryCount);
            } else {
                delegate.updateSubChunkIndex(downloadId, chunkIndex, httpStatusCode, curRetryCount);
            }
        } else {
            delegate.updateSubChunkIndex(downloadId, chunkIndex, httpStatusCode, curRetryCount);
        }
    }

    @Override
    public DownloadInfo updateStatus(int downloadId, int newStatus) {
        DownloadInfo ret = cache.updateStatus(downloadId, newStatus);
        saveInfo(ret);
        return ret;
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        // A null record returns false before the cache or store is touched.
        if (downloadInfo == null) {
            return false;
        }
        boolean ret = cache.updateDownloadInfo(downloadInfo);
        // Saves the caller's object, not a cache copy, whatever the cache returned.
        saveInfo(downloadInfo);
        return ret;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        // The store entry is removed first. A SQLiteException from it is printed and swallowed, so
        // the cache entry is still removed and the result is the cache's.
        try {
            if (IoUtils.useIndependentProcess()) {
                DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
                if (binder != null) {
                    binder.removeDownloadInfo(downloadId);
                } else {
                    delegate.removeDownloadInfo(downloadId);
                }
            } else {
                delegate.removeDownloadInfo(downloadId);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return cache.removeDownloadInfo(downloadId);
    }

    @Override
    public boolean removeDownloadTaskData(int id) {
        // Same order as removeDownloadInfo, but store exceptions are not caught here. If the store
        // throws, the cache data stays in place.
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.removeDownloadTaskData(id);
            } else {
                delegate.removeDownloadTaskData(id);
            }
        } else {
            delegate.removeDownloadTaskData(id);
        }
        return cache.removeDownloadTaskData(id);
    }

    @Override
    public void clearData() {
        try {
            // The cache is cleared inside a SQLiteException catch. The store is cleared afterwards
            // either way.
            cache.clearData();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (IoUtils.useIndependentProcess()) {
            DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
            if (binder != null) {
                binder.clearData();
            } else {
                delegate.clearData();
            }
        } else {
            delegate.clearData();
        }
    }

    @Override
    public DownloadInfo onTaskConnected(int downloadId, long statusCode, String contentType, String contentDisposition) {
        DownloadInfo ret = cache.onTaskConnected(downloadId, statusCode, contentType, contentDisposition);
        saveInfo(ret);
        return ret;
    }

    @Override
    public DownloadInfo updateChunkCount(int downloadId, long chunkCount) {
        DownloadInfo ret = cache.updateChunkCount(downloadId, chunkCount);
        // With isUpdate false, nothing is forwarded in independent-process mode. Without that
        // mode, the delegate still receives the update.
        saveInfo(ret, false);
        return ret;
    }

    private void saveInfo(DownloadInfo downloadInfo) {
        saveInfo(downloadInfo, true);
    }

    /**
     * Null records are ignored so callers can pass a cache result straight in.
     */
    private void saveInfo(DownloadInfo downloadInfo, boolean isUpdate) {
        if (downloadInfo == null) {
            return;
        }

        if (IoUtils.useIndependentProcess()) {
            // In independent-process mode, isUpdate false skips forwarding entirely.
            if (isUpdate) {
                DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
                if (binder != null) {
                    binder.updateDownloadInfo(downloadInfo);
                } else {
                    delegate.updateDownloadInfo(downloadInfo);
                }
            }
        } else {
            delegate.updateDownloadInfo(downloadInfo);
        }
    }

    @Override
    public DownloadInfo onTaskProgress(int downloadId, long curBytes) {
        // Progress, completion and speed changes go through syncDownloadInfo rather than saveInfo.
        // That path also sends the cached chunk list.
        DownloadInfo ret = cache.onTaskProgress(downloadId, curBytes);
        syncDownloadInfo(downloadId, null);
        return ret;
    }

    @Override
    public DownloadInfo onTaskPause(int downloadId) {
        DownloadInfo ret = cache.onTaskPause(downloadId);
        saveInfo(ret);
        return ret;
    }

    @Override
    public DownloadInfo onTaskCompleted(int downloadId, long totalBytes) {
        DownloadInfo ret = cache.onTaskCompleted(downloadId, totalBytes);
        syncDownloadInfo(downloadId, null);
        return ret;
    }

    @Override
    public DownloadInfo onTaskSpeedChanged(int downloadId, long curSpeed) {
        DownloadInfo ret = cache.onTaskSpeedChanged(downloadId, curSpeed);
        syncDownloadInfo(downloadId, null);
        return ret;
    }

    @Override
    public DownloadInfo onTaskCancel(int downloadId) {
        DownloadInfo ret = cache.onTaskCancel(downloadId);
        saveInfo(ret);
        return ret;
    }

    @Override
    public DownloadInfo onTaskIntercept(int downloadId) {
        DownloadInfo ret = cache.onTaskIntercept(downloadId);
        saveInfo(ret);
        return ret;
    }

    @Override
    public void updateCachedInfo(DownloadInfo downloadInfo) {
        // Changes the cache only; nothing is written to the store.
        if (downloadInfo == null) {
            return;
        }
        cache.updateDownloadInfo(downloadInfo);
    }

    @Override
    public void setDownloadChunks(int downloadId, List<DownloadChunk> list) {
        // Null or empty lists are ignored, so this never clears a task's chunks.
        if (list == null || list.size() == 0) {
            return;
        }

        cache.setDownloadChunks(downloadId, list);

        // The store sees the list only when IoUtils.shouldSyncChunkList allows it. It is then sent
        // through the delegate, never the binder.
        if (IoUtils.shouldSyncChunkList()) {
            delegate.syncDownloadInfo(downloadId, list);
        }
    }

    @Override
    public void syncDownloadInfo(int downloadId, List<DownloadChunk> chunks) {
        // Saves the cached record first, then the chunks. A null chunks argument means the cache's
        // current list is sent. Any exception is printed and dropped, so callers never see a store
        // failure.
        try {
            saveInfo(cache.getDownloadInfo(downloadId));
            if (chunks == null) {
                chunks = cache.getDownloadChunks(downloadId);
            }
            if (IoUtils.useIndependentProcess()) {
                DownloadProcessBinder binder = ProcessBinderProvider.getBinder(true);
                if (binder != null) {
                    binder.syncDownloadInfo(downloadId, chunks);
                } else {
                    delegate.syncDownloadInfo(downloadId, chunks);
                }
            } else {
                delegate.syncDownloadInfo(downloadId, chunks);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public List<SegmentRange> getSegments(int downloadId) {
        // Falls back to the delegate when the cache has none. Unlike getSegmentMap, it does not
        // store that result in the cache.
        List<SegmentRange> ret = cache.getSegments(downloadId);
        if (ret == null || ret.size() == 0) {
            ret = delegate.getSegments(downloadId);
        }
        return ret;
    }

    @Override
    public Map<Long, SegmentRange> getSegmentMap(int downloadId) {
        Map<Long, SegmentRange> ret = cache.getSegmentMap(downloadId);
        if (ret == null || ret.isEmpty()) {
            // The delegate's map is written into the cache, so the next call is answered from
            // memory.
            ret = delegate.getSegmentMap(downloadId);
            cache.updateSegments(downloadId, ret);
        }
        return ret;
    }

    @Override
    public boolean updateSegments(int downloadId, Map<Long, SegmentRange> segmentList) {
        // Writes the cache and the delegate, and returns false in every case.
        cache.updateSegments(downloadId, segmentList);
        delegate.updateSegments(downloadId, segmentList);
        return false;
    }

    @Override
    public void removeSegments(int id) {
        // Removed from the cache and then from the delegate.
        cache.removeSegments(id);
        delegate.removeSegments(id);
    }
}
