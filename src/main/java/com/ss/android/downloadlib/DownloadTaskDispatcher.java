/*
 * Keeps DownloadTaskManager objects keyed by download URL, or by a merge key when URL merging is
 * switched on in the extra JSON config, and fans download events out to registered listeners on
 * the main thread. startDownload reuses the task already mapped to the key, otherwise takes one
 * from the idle pool, otherwise creates one. Each of these paths binds context, listener and model
 * and then starts the task. recycleTask returns a task to the pool when its listener removal
 * reports true, and at most once every five minutes drops idle tasks that have been idle too long.
 * With merging on, DownloadUrlCache holds the key-to-URL mappings that every lookup uses to find
 * the task.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.listener.DownloadEventListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.DownloadUrlCache;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class DownloadTaskDispatcher {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DownloadTaskDispatcher instance;

    /**
     * Tasks released by recycleTask and waiting for reuse. New ones are appended and reuse takes
     * index 0, so the oldest idle task is reused first.
     */
    private final List<DownloadTaskManager> idleTasks = new CopyOnWriteArrayList<>();
    /**
     * Active tasks keyed by URL, or by merge key. It is a ConcurrentHashMap because getAdTask,
     * recycleTask, setTaskFlag and bindEventFull read and change it without synchronization.
     */
    private final Map<String, DownloadTaskManager> taskMap = new ConcurrentHashMap<>();
    /**
     * Holds each DownloadEventListener either directly or wrapped in a SoftReference, which is why
     * the element type is Object. Copy-on-write lets the notify loops iterate over a snapshot
     * while listeners are being added.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 300,000 ms. It serves both as the minimum gap between cleanups and as the idle age after
     * which a task is dropped.
     */
    private static final long IDLE_TASK_TIMEOUT = 5 * 60 * 1000; // 5分钟超时
    /**
     * Starting at 0 means the first cleanup attempt passes the gap check, because now minus 0 far
     * exceeds the timeout.
     */
    private long lastCleanupTime = 0;

    private DownloadTaskDispatcher() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check stops two
     * threads that both saw null from creating two instances.
     */
    public static DownloadTaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskDispatcher.class) {
                if (instance == null) {
                    instance = new DownloadTaskDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with the idle-pool helpers, so concurrent starts do not take the same idle task
     * or interleave map updates. A null model or an empty URL returns without any effect.
     */
    public synchronized void startDownload(Context context, int startType, DownloadStatusChangeListener statusChangeListener, DownloadModel downloadModel) {

        if (downloadModel == null || TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            return;
        }

        JSONObject extraJson = AdGlobals.getExtraJson();
        boolean urlMergeEnabled = extraJson.optInt(decrypt_string.decrypt(new int[]{49190, 64, 79, 74, 82, 67, 84, 121, 66, 73, 81, 72, 74, 73, 71, 66, 121, 83, 84, 74, 121, 77, 67, 95}), 0) == 1;
        // Looked up whether or not merging is on, but used only when it is on.
        String existedKey = DownloadUrlCache.getInstance().findMappedUrl(downloadModel.getDownloadUrl());

        DownloadTaskManager downloadTask;
        // With merging on and a known key, the task is found by key, and an AdDownloadModel
        // without a task key is given this one before the task is bound.
        if (urlMergeEnabled && !TextUtils.isEmpty(existedKey)) {
            downloadTask = taskMap.get(existedKey);
            if (downloadModel instanceof AdDownloadModel) {
                AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                    adDownloadModel.setTaskKey(existedKey);
                }
            }
        } else {
            downloadTask = taskMap.get(downloadModel.getDownloadUrl());
        }

        // An existing task is rebound and started again in place. taskMap and the idle pool are
        // left unchanged.
        if (downloadTask != null) {
            downloadTask.bindContext(context).
                    addListenerWithStatus(startType, statusChangeListener).
                    bindModel(downloadModel)
                    .start();
            return;
        }


        // Four-way choice between reusing an idle task or creating one, and between the URL or a
        // merge key. Example: merging on, no existing key, and generateKey returns k. An idle task
        // is then started under k, the mapping from k to the URL is stored, and the model's empty
        // task key becomes k. If generateKey returns empty, the URL-keyed path is used.
        if (!idleTasks.isEmpty()) {
            if (urlMergeEnabled) {
                if (!TextUtils.isEmpty(existedKey)) {
                    startWithIdleTaskKey(context, startType, statusChangeListener, downloadModel, existedKey);
                } else {
                    String createKey = DownloadUrlCache.getInstance().generateKey(downloadModel);
                    if (TextUtils.isEmpty(createKey)) {
                        startWithIdleTask(context, startType, statusChangeListener, downloadModel);
                    } else {
                        startWithIdleTaskKey(context, startType, statusChangeListener, downloadModel, createKey);
                        // Unlike the existing-task path, here the task key is set only after the
                        // task has been started with this model.
                        if (downloadModel instanceof AdDownloadModel) {
                            AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                            if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                                adDownloadModel.setTaskKey(createKey);
                            }
                        }
                    }
                }
            } else {
                startWithIdleTask(context, startType, statusChangeListener, downloadModel);
            }
        } else {
            if (urlMergeEnabled) {
                if (!TextUtils.isEmpty(existedKey)) {
                    createNewTaskWithKey(context, startType, statusChangeListener, downloadModel, existedKey);
                } else {
                    String createKey = DownloadUrlCache.getInstance().generateKey(downloadModel);
                    if (TextUtils.isEmpty(createKey)) {
                        createNewTask(context, startType, statusChangeListener, downloadModel);
                    } else {
                        createNewTaskWithKey(context, startType, statusChangeListener, downloadModel, createKey);
                        if (downloadModel instanceof AdDownloadModel) {
                            AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                            if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                                adDownloadModel.setTaskKey(createKey);
                            }
                        }
                    }
                }
            } else {
                createNewTask(context, startType, statusChangeListener, downloadModel);
            }
        }
    }

    /**
     * Returns null for an empty map or an empty URL. With merging on, the lookup uses the key
     * found for the URL rather than the URL itself.
     */
    public DownloadTaskManager getAdTask(String url) {
        if (taskMap == null || taskMap.size() == 0 || TextUtils.isEmpty(url)) {
            return null;
        }

        DownloadTaskManager downloadTask;
        JSONObject extraJson = AdGlobals.getExtraJson();
        boolean urlMergeEnabled = extraJson.optInt(decrypt_string.decrypt(new int[]{20370, 244, 251, 254, 230, 247, 224, 205, 246, 253, 229, 252, 254, 253, 243, 246, 205, 231, 224, 254, 205, 249, 247, 235}), 0) == 1;
        if (urlMergeEnabled) {
            downloadTask = taskMap.get(DownloadUrlCache.getInstance().findMappedUrl(url));
        } else {
            downloadTask = taskMap.get(url);
        }
        // instanceof is false for null, so a missing entry yields null.
        if (downloadTask instanceof DownloadTaskManager) {
            return downloadTask;
        }
        return null;
    }

    /**
     * Falls back to creating a task if the pool is empty by the time this runs. Otherwise it
     * starts the oldest idle task and registers it under the URL, replacing any earlier entry for
     * that URL.
     */
    private synchronized void startWithIdleTask(Context context, int startType, DownloadStatusChangeListener statusChangeListener, DownloadModel downloadModel) {

        if (idleTasks.size() <= 0) {
            createNewTask(context, startType, statusChangeListener, downloadModel);
        } else {
            DownloadTaskManager downloadTask = idleTasks.remove(0);
            downloadTask.bindContext(context)
                    .addListenerWithStatus(startType, statusChangeListener)
                    .bindModel(downloadModel)
                    .start();
            taskMap.put(downloadModel.getDownloadUrl(), downloadTask);
        }
    }

    /**
     * Same as startWithIdleTask, but the task is tagged with the key through setSourceTag,
     * registered under the key, and the mapping from key to URL is recorded.
     */
    private synchronized void startWithIdleTaskKey(Context context, int startType, DownloadStatusChangeListener statusChangeListener, DownloadModel downloadModel, String key) {

        if (idleTasks.size() <= 0) {
            createNewTaskWithKey(context, startType, statusChangeListener, downloadModel, key);
        } else {
            DownloadTaskManager downloadTask = idleTasks.remove(0);
            downloadTask.bindContext(context)
                    .addListenerWithStatus(startType, statusChangeListener)
                    .bindModel(downloadModel)
                    .setSourceTag(key)
                    .start();
            taskMap.put(key, downloadTask);
            DownloadUrlCache.getInstance().putMapping(key, downloadModel.getDownloadUrl());
        }
    }

    /**
     * Builds a fresh manager, starts it, and then registers it under the URL. A null model is
     * ignored.
     */
    private void createNewTask(Context context, int startType, DownloadStatusChangeListener statusChangeListener, DownloadModel downloadModel) {
        if (downloadModel == null) {
            return;
        }
        DownloadTaskManager downloadTaskManager = new DownloadTaskManager();
        downloadTaskManager.bindContext(context)
                .addListenerWithStatus(startType, statusChangeListener)
                .bindModel(downloadModel)
                .start();
        taskMap.put(downloadModel.getDownloadUrl(), downloadTaskManager);
    }

    /**
     * Keyed version of createNewTask. The task is registered under the key, and DownloadUrlCache
     * records the URL for that key.
     */
    private void createNewTaskWithKey(Context context, int startType, DownloadStatusChangeListener statusChangeListener, DownloadModel downloadModel, String key) {
        if (downloadModel == null) {
            return;
        }
        DownloadTaskManager downloadTaskManager = new DownloadTaskManager();
        downloadTaskManager.bindContext(context)
                .addListenerWithStatus(startType, statusChangeListener)
                .bindModel(downloadModel)
                .setSourceTag(key)
                .start();
        taskMap.put(key, downloadTaskManager);
        DownloadUrlCache.getInstance().putMapping(key, downloadModel.getDownloadUrl());
    }

    /**
     * Finds the task the same way startDownload does. It moves the task to the idle pool only when
     * removeListener(eventType) returns true, and in that case also drops its map entry and, with
     * merging on, its cache entry.
     */
    public void recycleTask(String url, int eventType) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        JSONObject extraJson = AdGlobals.getExtraJson();
        boolean urlMergeEnabled = extraJson.optInt(decrypt_string.decrypt(new int[]{19972, 98, 109, 104, 112, 97, 118, 91, 96, 107, 115, 106, 104, 107, 101, 96, 91, 113, 118, 104, 91, 111, 97, 125}), 0) == 1;
        String existedKey = DownloadUrlCache.getInstance().findMappedUrl(url);
        DownloadTaskManager downloadTask;
        if (urlMergeEnabled && !TextUtils.isEmpty(existedKey)) {
            downloadTask = taskMap.get(existedKey);
        } else {
            downloadTask = taskMap.get(url);
        }

        if (downloadTask != null) {
            // When removeListener returns false, the task stays in taskMap and is not pooled.
            if (downloadTask.removeListener(eventType)) {
                idleTasks.add(downloadTask);
                if (urlMergeEnabled && !TextUtils.isEmpty(existedKey)) {
                    taskMap.remove(existedKey);
                    DownloadUrlCache.getInstance().removeByValue(existedKey);
                } else {
                    taskMap.remove(url);
                }
            }
            // The cleanup is attempted whenever a task was found, even if it was not released.
            recycleExpiredTasks();
        }
    }

    /**
     * Passes isPause to cancelDownload on the task found by URL or merge key. Nothing happens if
     * no task is mapped.
     */
    public void setTaskFlag(String url, boolean isPause) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject extraJson = AdGlobals.getExtraJson();
        boolean urlMergeEnabled = extraJson.optInt(decrypt_string.decrypt(new int[]{41860, 226, 237, 232, 240, 225, 246, 219, 224, 235, 243, 234, 232, 235, 229, 224, 219, 241, 246, 232, 219, 239, 225, 253}), 0) == 1;
        String existedKey = DownloadUrlCache.getInstance().findMappedUrl(url);
        DownloadTaskManager downloadTask;
        if (urlMergeEnabled && !TextUtils.isEmpty(existedKey)) {
            downloadTask = taskMap.get(existedKey);
        } else {
            downloadTask = taskMap.get(url);
        }

        if (downloadTask != null) {
            downloadTask.cancelDownload(isPause);
        }
    }

    /**
     * Delegates with both the item and button click listeners set to null.
     */
    public void bindEvent(String url, long modelId, int adAppShowInterceptType, DownloadEventConfig adAppEventConfig, DownloadController adAppDownloadController) {
        bindEventFull(url, modelId, adAppShowInterceptType, adAppEventConfig, adAppDownloadController, (OnItemClickListener) null, (IDownloadButtonClickListener) null);
    }

    /**
     * Delegates with only the item click listener set to null.
     */
    public void bindEventWithButton(String url, long modelId, int adAppShowInterceptType, DownloadEventConfig adAppEventConfig, DownloadController adAppDownloadController, IDownloadButtonClickListener downloadButtonClickListener) {
        bindEventFull(url, modelId, adAppShowInterceptType, adAppEventConfig, adAppDownloadController, (OnItemClickListener) null, downloadButtonClickListener);
    }

    /**
     * Sets the model id, event config, controller and both listeners on the located task, then
     * runs handleComplianceAction with the intercept type. Null listeners are passed on as given.
     */
    public void bindEventFull(String url, long modelId, int adAppShowInterceptType, DownloadEventConfig adAppEventConfig, DownloadController adAppDownloadController, OnItemClickListener dialogClickListener, IDownloadButtonClickListener downloadButtonClickListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject extraJson = AdGlobals.getExtraJson();
        boolean urlMergeEnabled = extraJson.optInt(decrypt_string.decrypt(new int[]{53560, 94, 81, 84, 76, 93, 74, 103, 92, 87, 79, 86, 84, 87, 89, 92, 103, 77, 74, 84, 103, 83, 93, 65}), 0) == 1;
        String existedKey = DownloadUrlCache.getInstance().findMappedUrl(url);
        DownloadTaskManager downloadTask;
        if (urlMergeEnabled && !TextUtils.isEmpty(existedKey)) {
            downloadTask = taskMap.get(existedKey);
        } else {
            downloadTask = taskMap.get(url);
        }
        if (downloadTask != null) {
            downloadTask.setModelId(modelId).bindEventConfig(adAppEventConfig).bindController(adAppDownloadController).setItemClickListener(dialogClickListener).setButtonClickListener(downloadButtonClickListener).handleComplianceAction(adAppShowInterceptType);
        }
    }

    /**
     * A null listener is ignored. The same listener added twice is stored twice and is notified
     * twice. Soft-held listeners can be cleared by the garbage collector, after which the notify
     * loops skip them.
     */
    public void addDownloadListener(DownloadEventListener listener) {
        if (listener != null) {
            // 从DownloadSettings中获取是否使用软引用保存监听器的配置
            boolean useWeakReference = DownloadSettings.getDefault().getBooleanOr(decrypt_string.decrypt(new int[]{39315, 245, 250, 235, 204, 255, 250, 224, 231, 246, 253, 246, 225, 204, 252, 252, 254}), false);
            if (useWeakReference) {
                // 使用软引用
                listeners.add(new java.lang.ref.SoftReference<>(listener));
            } else {
                listeners.add(listener);
            }
        }
    }

    // 回收过期的空闲任务
    private void recycleExpiredTasks() {
        // Throttled by lastCleanupTime. Example: after a cleanup at 1,000,000, a call at 1,200,000
        // returns because 200,000 is less than 300,000, while a call at 1,300,001 proceeds. The
        // timestamp advances even when the pool turns out to be empty.
        long now = System.currentTimeMillis();
        if (now - lastCleanupTime < IDLE_TASK_TIMEOUT) {
            return;
        }
        lastCleanupTime = now;

        if (idleTasks.isEmpty()) {
            return;
        }

        removeExpiredTasks();
    }

    /**
     * A task expires when it is not running and has been idle for more than 300,000 ms. onFinish
     * runs on each expired task, and then all of them are removed together with removeAll.
     */
    private void removeExpiredTasks() {
        long now = System.currentTimeMillis();
        List<DownloadTaskManager> expiredTasks = new ArrayList<>();
        for (DownloadTaskManager task : idleTasks) {
            if (!task.isRunning() && (now - task.getLastIdleTime() > IDLE_TASK_TIMEOUT)) {
                task.onFinish();
                expiredTasks.add(task);
            }
        }
        if (!expiredTasks.isEmpty()) {
            idleTasks.removeAll(expiredTasks);
        }
    }

    /**
     * Posted to the main thread, so listeners run there. The loop walks the snapshot taken when it
     * starts, so listeners added during the loop wait for the next notification.
     */
    public void notifyStart(final DownloadModel model, final DownloadController controller, final DownloadEventConfig eventConfig) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadStart(model, controller, eventConfig);
                    } else if (listener instanceof SoftReference && ((SoftReference) listener).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) listener).get()).onDownloadStart(model, controller, eventConfig);
                    }
                }
            }
        });
    }

    /**
     * Passes fileHash through unchanged to every live listener on the main thread.
     */
    public void notifyFailed(final DownloadInfo info, final BaseException e, final String fileHash) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadFailed(info, e, fileHash);
                    } else if (listener instanceof SoftReference && ((SoftReference) listener).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) listener).get()).onDownloadFailed(info, e, fileHash);
                    }
                }
            }
        });
    }

    /**
     * Same dispatch pattern as notifyStart, calling onDownloadStatus.
     */
    public void notifyDownloadStatus(final DownloadInfo downloadInfo, final String fileHash) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadStatus(downloadInfo, fileHash);
                    } else if (listener instanceof SoftReference && ((SoftReference) listener).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) listener).get()).onDownloadStatus(downloadInfo, fileHash);
                    }
                }
            }
        });
    }

    /**
     * Same dispatch pattern, passing the status string unchanged to onDownloadEvent.
     */
    public void notifyDownloadEvent(final DownloadInfo downloadInfo, final String status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadEvent(downloadInfo, status);
                    } else if (listener instanceof SoftReference && ((SoftReference) listener).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) listener).get()).onDownloadEvent(downloadInfo, status);
                    }
                }
            }
        });
    }

    /**
     * Same dispatch pattern, calling onDownloadInfo.
     */
    public void notifyDownloadInfo(final DownloadInfo downloadInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadInfo(downloadInfo);
                    } else if (listener instanceof SoftReference && ((SoftReference) listener).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) listener).get()).onDownloadInfo(downloadInfo);
                    }
                }
            }
        });
    }

    /**
     * Exposes the main-looper handler used for notifications, so runnables posted through it queue
     * on the same main-thread message queue.
     */
    public Handler getHandler() {
        return mainHandler;
    }


}
