/*
 * Binds to a cache service in another process and forwards the download-store calls of
 * DownloadBinderService to it through the IDownloadManager binder. When the binder is absent or a
 * remote call throws, a call returns null or false, or does nothing. The constructor starts the
 * bind. onServiceConnected then stores the binder, registers any load callback parked earlier by
 * registerLoadCallback, opens connectedLatch and watches the binder for death; a death may lead to
 * a limited rebind or to a delayed listener.onComplete. restoreDownloadData waits on that latch
 * for up to five seconds before the service fills the caller's arrays. Record changes such as
 * status and progress read a record with getDownloadInfo, modify it and write it back with
 * updateCachedInfo.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.chunk.SegmentRange;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadBinderService;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class RemoteDownloadCache implements ServiceConnection, DownloadBinderService {


    /**
     * Binder proxy to the remote cache, set in onServiceConnected and cleared in
     * onServiceDisconnected; most forwarding methods copy it into a local before the null check.
     */
    private IDownloadManager service;
    /**
     * Gets onComplete when the registration step fails, or when the binder dies, no rebind is
     * scheduled and no connection returns within 2000 ms.
     */
    private DownloaderManager.ServiceProvider.Callback listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one callback, parked by registerLoadCallback while unbound; a later call
     * replaces it, and the onServiceConnected task registers and clears it. Guarded by this
     * object's lock.
     */
    private ChunkLoadCallback pendingCallback = null;
    /**
     * Registration task from the latest onServiceConnected; restoreDownloadData cancels it when
     * its latch wait times out.
     */
    private Future<?> submitFuture;
    /**
     * Static, so it is shared by every instance in the process, as are the rebind counters below;
     * a death seen by one instance marks all as disconnected.
     */
    private static boolean connected = false;

    /**
     * Read and advanced only by scheduleRebind and never reset in this class, so the limits hold
     * for as long as the class stays loaded.
     */
    private static int rebindCount = 0;
    private static long lastRebindTime = 0;

    /**
     * Fallback posted 2000 ms after a binder death when no rebind was scheduled.
     * onServiceConnected removes it, and connected is checked again when it fires, so a reconnect
     * inside the window suppresses the report.
     */
    private Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            if (!connected && listener != null) {
                listener.onComplete();
            }
        }
    };

    /**
     * The bind is asynchronous; until onServiceConnected arrives on the main thread, every
     * forwarding call gets its null or false default.
     */
    public RemoteDownloadCache() {
        SqlDownloadCacheService.bindCacheService(DownloaderManager.getAppContext(), this);
    }

    public void setListener(DownloaderManager.ServiceProvider.Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
        // Cancels a pending fallback so that a reconnect within 2000 ms of a death is not reported
        // as a failure.
        handler.removeCallbacks(rebindRunnable);
        // If wrapping throws, the field keeps its previous value; the task below checks the field
        // for null before it registers.
        try {
            this.service = IDownloadManager.Stub.asInterface(service);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Registration runs on the main executor under the same lock as registerLoadCallback, so a
        // callback parked at the same moment is either picked up here or sent straight to the new
        // binder.
        submitFuture = DownloaderManager.getMainExecutor().submit(new Runnable() {
            @Override
            public void run() {
                synchronized (RemoteDownloadCache.this) {
                    try {
                        if (pendingCallback != null && RemoteDownloadCache.this.service != null) {
                            RemoteDownloadCache.this.service.registerListener(pendingCallback);
                            pendingCallback = null;
                        }
                    } catch (Throwable e) {
                        // A failed registration is logged and reported to the listener; the
                        // finally block below still opens the latch and links the death watcher.
                        DownloadLogger.logThrowable(decrypt_string.decrypt(new int[]{30126, 253, 223, 194, 234, 193, 217, 192, 194, 193, 207, 202, 237, 207, 205, 198, 203, 239, 199, 202, 194, 249, 220, 207}), decrypt_string.decrypt(new int[]{58194, 61, 60, 1, 55, 32, 36, 59, 49, 55, 17, 61, 60, 60, 55, 49, 38, 55, 54, 114, 52, 51, 59, 62}), e);
                        if (listener != null) {
                            listener.onComplete();
                        }
                    } finally {
                        // Counted down in finally so that restoreDownloadData stops waiting even
                        // when registration failed. The latch is one-shot: later connections leave
                        // it open, and later waits return at once.
                        connectedLatch.countDown();
                        try {
                            // Inside this task, service names the onServiceConnected parameter,
                            // the raw IBinder, not the proxy field it shadows.
                            service.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    connected = false;
                                    // scheduleRebind declines on API 26 and above, after six
                                    // rebinds, or within 15000 ms of the last rebind; only then is
                                    // the listener fallback posted. Example: a death 10 s after a
                                    // rebind gets no rebind, and if the service is still
                                    // disconnected 2 s later, listener.onComplete runs.
                                    if (!scheduleRebind() && listener != null) {
                                        handler.postDelayed(rebindRunnable, 2000);
                                    }
                                }
                            }, 0);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // From here until the next connection, forwarding calls return their null or false
        // defaults.
        this.service = null;
        connected = false;
    }

    // Rebinds the cache service on older platforms, limited in count and frequency; returns whether a rebind was scheduled.
    private boolean scheduleRebind() {
        // On API 26 and above this always declines, so a binder death there leads only to the
        // delayed listener fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return false;
        if (connected) return false;
        // The count is checked before it is incremented, so rebinds are allowed while it is 0
        // through 5, which makes six in total.
        if (rebindCount > 5) {
            DownloadLogger.logMessage(decrypt_string.decrypt(new int[]{49235, 0, 34, 63, 23, 60, 36, 61, 63, 60, 50, 55, 16, 50, 48, 59, 54, 18, 58, 55, 63, 4, 33, 50}), decrypt_string.decrypt(new int[]{59981, 47, 36, 35, 41, 0, 44, 36, 35, 29, 63, 34, 46, 40, 62, 62, 119, 109, 47, 36, 35, 41, 109, 57, 34, 34, 109, 32, 44, 35, 52, 109, 57, 36, 32, 40, 62, 108, 108, 108, 109}));
            return false;
        }
        long current = System.currentTimeMillis();
        // lastRebindTime starts at 0, so the first attempt passes this check. Example: previous
        // rebind at 100000 ms and now 110000 ms gives a gap of 10000, which is below 15000, so the
        // attempt is declined.
        if (current - lastRebindTime < 15000) {
            DownloadLogger.logMessage(decrypt_string.decrypt(new int[]{49235, 0, 34, 63, 23, 60, 36, 61, 63, 60, 50, 55, 16, 50, 48, 59, 54, 18, 58, 55, 63, 4, 33, 50}), decrypt_string.decrypt(new int[]{43566, 76, 71, 64, 74, 99, 79, 71, 64, 126, 92, 65, 77, 75, 93, 93, 20, 14, 90, 71, 67, 75, 14, 90, 65, 65, 14, 93, 70, 65, 92, 90, 14, 93, 71, 64, 77, 75, 14, 66, 79, 93, 90, 14, 76, 71, 64, 74, 15, 15, 15, 14}));
            return false;
        }
        rebindCount++;
        lastRebindTime = current;
        // The bind runs 1000 ms later on the main thread; a successful connection then sets
        // connected and cancels any fallback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SqlDownloadCacheService.bindCacheService(DownloaderManager.getAppContext(), RemoteDownloadCache.this);
            }
        }, 1000);
        return true;
    }

    /**
     * Fills infos and chunkMap from the remote store and then calls finishListener, all on the
     * main executor so the caller does not block.
     */
    public void restoreDownloadData(final SparseArray<DownloadInfo> infos,
                                    final SparseArray<List<DownloadChunk>> chunkMap, final FinishListener finishListener) {

        DownloaderManager.getMainExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The callback copies what the service reports into the caller's arrays, signals
                // completion, then unregisters by passing null; if no binder is present, that null
                // clears the parked slot instead.
                registerLoadCallback(new ChunkLoadCallback.DownloadListenerStub() {
                    @Override
                    public void onLoaded(Map downloads, Map chunks) {
                        IoUtils.putAll(infos, downloads);
                        IoUtils.putAll(chunkMap, chunks);
                        finishListener.onFinish();
                        registerLoadCallback((ChunkLoadCallback) null);
                    }
                });
                boolean latchTimeout = false;
                try {
                    // Waits up to 5000 ms for the first connection's registration step. An
                    // interrupt lands in the catch and leaves latchTimeout false, so the code
                    // continues as if connected.
                    boolean ok = connectedLatch.await(5000, TimeUnit.MILLISECONDS);
                    latchTimeout = !ok;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // On timeout the registration task is cancelled with interruption, so it cannot
                // register the callback late.
                if (latchTimeout && submitFuture != null) {
                    submitFuture.cancel(true);
                }
                // Runs in both outcomes and sends pauseAll to the service; with no binder it does
                // nothing.
                notifyService();

                // After a timeout the parked callback is dropped and finishListener is told the
                // work is done while the arrays stay unfilled, so callers must accept an empty
                // restore.
                if (latchTimeout) {
                    synchronized (RemoteDownloadCache.this) {
                        pendingCallback = null;
                    }
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * Java runs all field initializers before the constructor body, so the latch exists before the
     * constructor requests the bind.
     */
    private CountDownLatch connectedLatch = new CountDownLatch(1);

    @Override
    public List getSegments(int downloadId) {
        // Delegates to getSegmentRanges, which always returns null, so callers must handle a null
        // list.
        return getSegmentRanges(downloadId);
    }

    public ArrayList<SegmentRange> getSegmentRanges(int downloadId) {
        return null;
    }

    /**
     * Does nothing; with updateSegments returning false and getSegmentRanges returning null, no
     * segment-range state passes through this class.
     */
    @Override
    public void removeSegments(int id) {
    }

    @Override
    public boolean updateSegments(int downloadId, Map<Long, SegmentRange> chunkMap) {
        return false;
    }

    /**
     * Registers straight away when bound and otherwise parks the callback for onServiceConnected.
     * If the remote call throws, the callback is neither registered nor parked.
     */
    public void registerLoadCallback(ChunkLoadCallback callback) {
        synchronized (this) {
            if (service != null) {
                try {
                    service.registerListener(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                pendingCallback = callback;
            }
        }
    }

    /**
     * Sends pauseAll to the remote service; with no binder, or on RemoteException, nothing
     * happens.
     */
    public void notifyService() {
        // Reading the field once means a disconnect between the null check and the call cannot
        // cause a NullPointerException; most forwarding methods below follow the same pattern.
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.pauseAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The name argument goes to getInfosByTag, and the service's list is returned as is.
     */
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfosByTag(name);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The url argument goes to getInfosByName.
     */
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfosByName(url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The folderName argument goes to getInfosByKey.
     */
    public List<DownloadInfo> getDownloadInfosByFolder(String folderName) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfosByKey(folderName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path argument goes to getInfosByUrl.
     */
    public List<DownloadInfo> getDownloadInfosByPath(String path) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfosByUrl(path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getAllDownloadInfos() {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getAllInfos();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadChunk> getSegmentInfos(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getChunks(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends restartTask for the id; removeAllDownloadChunks and removeDownloadTaskData reach the
     * service through here.
     */
    public void deleteSegments(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.restartTask(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void addSegment(DownloadChunk info) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.insertChunk(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * syncDownloadChunk routes here to addChunk, while addDownloadChunk goes through addSegment to
     * insertChunk.
     */
    public void updateSegment(DownloadChunk info) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.addChunk(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateDownloadProgress(int downloadId, int lastId, long offset) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.updateSegment(downloadId, lastId, offset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateSegmentProgress(int downloadId, int lastId, int chunkId, long offset) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.updateProgress(downloadId, lastId, chunkId, offset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateSegmentStatus(int downdloadId, int status, int lastId, int chunkId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.updateStatus(downdloadId, status, lastId, chunkId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing with the status.
     */
    public void onStatusChanged(int status) {
    }

    public DownloadInfo getDownloadInfoByIds(int downloadId, int value) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByIds(downloadId, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the record to removeInfo and returns that result; updateDownloadInfo routes here.
     */
    @Override
    public boolean saveDownloadInfo(DownloadInfo downloadInfo) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.removeInfo(downloadInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTaskCompleted(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.isSuccessed(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Answers from the service's isPendingTask; false when unbound.
     */
    public boolean isTaskRunning(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.isPendingTask(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends resumeAll; clearData routes here.
     */
    @Override
    public void clearAll() {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.resumeAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public DownloadInfo getLastDownloadInfo(int index) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByIndex(index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes all four values to getInfoByIdentity and returns what the service finds; nothing is
     * built on this side.
     */
    public DownloadInfo createDownloadInfo(int downloadId, long offset, String timestamp, String taskName) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByIdentity(downloadId, offset, timestamp, taskName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo getDownloadInfoByIdAndTime(int downloadId, long offset) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByIdAndSize(downloadId, offset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo findDownloadInfo(int downloadId, long time) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByIdAndTime(downloadId, time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo getDownloadInfoWithSegments(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoBySequence(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo getDownloadInfoByTime(int downloadId, long time) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByOffset(downloadId, time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes status and positionHint, in that order, to getInfoByTime.
     */
    public DownloadInfo getDownloadInfoByHash(int status, long positionHint) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByTime(status, positionHint);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo getCompletedDownloadInfo(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getLastInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo getPausedDownloadInfo(int downloadId) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.getInfoByIdFast(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasRunningTasks() {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.isAnyRunning();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Answers from the service's isAllSuccessed, or false when unbound; isReady and awaitReady
     * both rest on this.
     */
    public boolean isServiceAvailable() {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                return service.isAllSuccessed();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes a whole record through updateInfo; the change helper below uses this as its write
     * step.
     */
    @Override
    public void updateCachedInfo(DownloadInfo info) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.updateInfo(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * setDownloadChunks routes here, replacing the id's chunks through updateChunks.
     */
    public void saveSegments(int downloadId, List<DownloadChunk> chunks) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.updateChunks(downloadId, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * syncDownloadInfo routes here to addChunks; this overloads the Map form above, which returns
     * false without any call.
     */
    public void updateSegments(int downloadId, List<DownloadChunk> chunks) {
        IDownloadManager service = this.service;
        try {
            if (service != null) {
                service.addChunks(downloadId, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns null; getSegmentMap routes here.
     */
    public Map<Long, SegmentRange> getChunkMap(int downloadId) {
        return null;
    }

    // ---- DownloadDatabase under the names its callers use: the first-commit methods above ----

    @Override
    public void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunkMap, FinishListener finishListener) {
        restoreDownloadData(infos, chunkMap, finishListener);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String name) {
        return getDownloadInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return getAllDownloadInfos();
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        return getSegmentInfos(downloadId);
    }

    @Override
    public void removeAllDownloadChunks(int downloadId) {
        deleteSegments(downloadId);
    }

    @Override
    public void addDownloadChunk(DownloadChunk info) {
        addSegment(info);
    }

    @Override
    public void syncDownloadChunk(DownloadChunk info) {
        updateSegment(info);
    }

    @Override
    public void updateDownloadChunk(int downloadId, int lastId, long offset) {
        updateDownloadProgress(downloadId, lastId, offset);
    }

    @Override
    public void updateSubChunkOffset(int downloadId, int lastId, int chunkId, long offset) {
        updateSegmentProgress(downloadId, lastId, chunkId, offset);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        return saveDownloadInfo(downloadInfo);
    }

    @Override
    public void clearData() {
        clearAll();
    }

    @Override
    public boolean isReady() {
        return isServiceAvailable();
    }

    @Override
    public void setDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        saveSegments(downloadId, chunks);
    }

    @Override
    public void syncDownloadInfo(int downloadId, List<DownloadChunk> chunks) {
        updateSegments(downloadId, chunks);
    }

    @Override
    public Map<Long, SegmentRange> getSegmentMap(int downloadId) {
        return getChunkMap(downloadId);
    }

    // ---- DownloadDatabase: the store calls whose first-commit names above mean something else.
    // They work on the records the cache service hands out, as SqlDownloadCache does on its rows.

    private List<DownloadInfo> byMimeType(String mimeType, java.util.function.IntPredicate status) {
        // Filters the full record list by mime type and status in this process, and returns an
        // empty list rather than null when unbound. TextUtils.equals treats two nulls as equal, so
        // a null mimeType matches records that have none.
        List<DownloadInfo> out = new ArrayList<>();
        List<DownloadInfo> all = getAllDownloadInfo();
        if (all != null) {
            for (DownloadInfo info : all) {
                if (info != null && android.text.TextUtils.equals(mimeType, info.getMimeType()) && status.test(info.getStatus())) {
                    out.add(info);
                }
            }
        }
        return out;
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return byMimeType(mimeType, s -> s == DownloadStatus.FAILED);
    }

    @Override
    public List<DownloadInfo> getSucceededDownloadInfos(String mimeType) {
        return byMimeType(mimeType, s -> s == DownloadStatus.SUCCESSED);
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        // Any status other than SUCCESSED or CANCELED counts, so FAILED and PAUSED records are
        // included.
        return byMimeType(mimeType, s -> s != DownloadStatus.SUCCESSED && s != DownloadStatus.CANCELED);
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int oldIndex, int newIndex) {
        // Chunks whose priority equals chunkIndex get newIndex, and oldIndex is not read. With no
        // binder, getDownloadChunks gives null and nothing changes.
        List<DownloadChunk> chunks = getDownloadChunks(downloadId);
        if (chunks == null) {
            return;
        }
        for (DownloadChunk chunk : chunks) {
            if (chunk.getPriority() == chunkIndex) {
                chunk.setPriority(newIndex);
            }
        }
        // The whole list is written back even when no chunk matched.
        setDownloadChunks(downloadId, chunks);
    }

    /** Applies the change to the stored record and writes it back; null when there is none. */
    private DownloadInfo change(int downloadId, java.util.function.Consumer<DownloadInfo> change) {
        // The record returned is the same object that was modified and sent to updateCachedInfo.
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            change.accept(info);
            updateCachedInfo(info);
        }
        return info;
    }

    @Override
    public DownloadInfo updateStatus(int downloadId, int newStatus) {
        return change(downloadId, info -> info.setStatus(newStatus));
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        try {
            // Reads the field directly; returns false when unbound, otherwise the service's
            // answer.
            return service != null && service.removeTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeDownloadTaskData(int downloadId) {
        // Chunks are cleared first through deleteSegments; the return value reflects only the
        // record removal.
        removeAllDownloadChunks(downloadId);
        return removeDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo onTaskPrepare(int downloadId) {
        return updateStatus(downloadId, DownloadStatus.PENDING);
    }

    @Override
    public DownloadInfo onTaskConnected(int downloadId, long totalBytes, String eTag, String name) {
        // Status, total size and eTag go back in a single write; the name argument is not stored.
        return change(downloadId, info -> {
            info.setStatus(DownloadStatus.CONNECTED);
            info.setTotalBytes(totalBytes);
            info.seteTag(eTag);
        });
    }

    @Override
    public DownloadInfo updateChunkCount(int downloadId, long chunkCount) {
        // The long is cast to int, so counts above Integer.MAX_VALUE wrap; for example, 2147483648
        // becomes -2147483648.
        return change(downloadId, info -> info.setChunkCount((int) chunkCount));
    }

    @Override
    public DownloadInfo onTaskProgress(int downloadId, long curBytes) {
        return change(downloadId, info -> info.setCurBytes(curBytes));
    }

    @Override
    public DownloadInfo onTaskPause(int downloadId) {
        return updateStatus(downloadId, DownloadStatus.PAUSED);
    }

    @Override
    public DownloadInfo onTaskCompleted(int downloadId, long totalBytes) {
        // curBytes is set equal to totalBytes so the record reads as complete; totalBytes 1048576
        // gives 1048576 of 1048576.
        return change(downloadId, info -> {
            info.setStatus(DownloadStatus.SUCCESSED);
            info.setCurBytes(totalBytes);
            info.setTotalBytes(totalBytes);
        });
    }

    @Override
    public DownloadInfo onTaskSpeedChanged(int downloadId, long curBytes) {
        // Stored the same way as a progress update; no speed value is kept.
        return onTaskProgress(downloadId, curBytes);
    }

    @Override
    public DownloadInfo onTaskCancel(int downloadId) {
        return updateStatus(downloadId, DownloadStatus.CANCELED);
    }

    @Override
    public DownloadInfo onTaskIntercept(int downloadId) {
        // An intercepted task is recorded as FAILED.
        return updateStatus(downloadId, DownloadStatus.FAILED);
    }

    @Override
    public boolean awaitReady() {
        // Does not wait for the connection: it answers from isReady at once, which is false while
        // unbound.
        return isReady();
    }
}
