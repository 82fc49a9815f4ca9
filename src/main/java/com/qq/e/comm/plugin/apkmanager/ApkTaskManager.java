/*
 * Tracks APK download tasks by wrapping ApkDownloadTaskStore, which persists them, and
 * DownloadStateCache, which holds status keyed by each task's getExtra() value. The install,
 * cancel and launch methods write the same status code to both the cache and the task, then save
 * the task through the store. Launching also builds an intent with ApkIntents and starts a service
 * from it. Tasks are looked up by numeric code, id, row-id value or key string, and these are
 * separate store queries. Errors are caught and the method returns false, sometimes after logging.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.notify.NotificationHelper;

import java.util.Iterator;
import java.util.List;

class ApkTaskManager {

    private final ApkDownloadTaskStore taskStore;
    private final Context context;

    ApkTaskManager(Context context) {
        this.context = context;
        taskStore = ApkDownloadTaskStore.getInstance(context);
    }

    /**
     * Writes the progress value into the task's field map, then sets the state and persists
     * through setStateAndSave, so both reach the store in a single save.
     */
    private void setTaskState(ApkDownloadTask task, int progress, int state) {
        task.putInt(decrypt_string.decrypt(new int[]{9479, 106, 102, 105, 114, 102, 107, 87, 102, 114, 116, 98}), progress);
        setStateAndSave(task, state);
    }

    /**
     * Updates both fields before calling saveTask once, and saves into the store passed in rather
     * than the taskStore field.
     */
    private void updateAndSave(ApkDownloadTask task, ApkDownloadTaskStore store, int state, long progress) {
        task.putLong(decrypt_string.decrypt(new int[]{10266, 110, 117, 110, 123, 118, 73, 115, 96, 127}), progress);
        task.putInt(decrypt_string.decrypt(new int[]{14465, 241, 243, 238, 230, 243, 228, 242, 242}), state);
        store.saveTask(task);
    }

    /**
     * The second argument is stored as the task state despite its parameter name.
     */
    private void setStateAndSave(ApkDownloadTask task, int progress) {
        task.setState(progress);
        taskStore.saveTask(task);
    }

    int indexOf(ApkDownloadTask task) {
        return taskStore.insertTask(task);
    }

    public ApkDownloadTask getTaskById(int taskId) {
        return taskStore.findByCode(taskId);
    }

    public ApkDownloadTask getTaskByKey(String taskKey) {
        return taskStore.findByKey(taskKey);
    }

    public List<ApkDownloadTask> getAllTasks() {
        return taskStore.listAll();
    }

    /**
     * Looks up with findById, a different store query from the findByCode lookup used by
     * getTaskById, and then installs through install.
     */
    boolean installById(int taskId, int cacheKey) {
        ApkDownloadTask task = taskStore.findById(taskId);
        return install(task, cacheKey);
    }

    /**
     * Returns true only if a task with this code exists and saving completes without throwing. A
     * missing task or a thrown error gives false, and the error is logged.
     */
    boolean updateTaskById(int task_id, int state, long progress) {
        try {
            ApkDownloadTask task = taskStore.findByCode(task_id);
            if (task != null) {
                updateAndSave(task, taskStore, state, progress);
                return true;
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{8151, 162, 167, 179, 182, 163, 178, 135, 165, 184, 176, 165, 178, 164, 164, 247, 178, 165, 165}), e);
        }
        return false;
    }


    /**
     * Writes status 32 with the progress value to the cache, then the same pair to the task, which
     * is saved, and then reports event 1100908. Any throw is logged and the method returns false.
     */
    public boolean install(ApkDownloadTask downloadTask, int progress) {
        if (downloadTask == null) return false;
        try {
            DownloadStateCache.getInstance().updateState(downloadTask.getExtra(), 32, progress);
            setTaskState(downloadTask, progress, 32);
            ApkReporter.reportEvent(1100908, downloadTask);
            return true;
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{57184, 16, 1, 21, 19, 5, 52, 1, 19, 11, 64, 5, 18, 18}), e);
        }
        return false;
    }

    /**
     * Sets status 64 in the cache and on the saved task before touching the notification, so the
     * recorded state changes even if the cancel steps later throw. The task's stored string and
     * int fields act as the notification tag and id.
     */
    boolean cancelTask(ApkDownloadTask task, boolean clear_data) {
        if (task == null) return false;
        try {
            DownloadStateCache.getInstance().setStatus(task.getExtra(), 64);
            setStateAndSave(task, 64);
            String channel = task.getString(decrypt_string.decrypt(new int[]{50742, 88, 89, 66, 95, 80, 79, 98, 87, 81}));
            final int status = task.getInt(decrypt_string.decrypt(new int[]{23606, 88, 89, 66, 95, 80, 79, 127, 82}));
            NotificationManager nm = NotificationHelper.getNotificationManager(context);
            if (nm != null) {
                nm.cancel(channel, status);
            }
            // Files are deleted only when the caller asks for it, so a cancelled task can keep its
            // APK on disk.
            if (clear_data) {
                ApkFiles.deleteApkFiles(task);
            }
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    boolean installByKey(String task_key, int progress) {
        ApkDownloadTask task = taskStore.findByKey(task_key);
        return install(task, progress);
    }

    int getTaskPosition(String task_key, int position) {
        return taskStore.updateIntColumn(task_key, position);
    }

    /**
     * Can return null if the store returns null. Otherwise it removes, in place, every task whose
     * APK file is missing.
     */
    List<ApkDownloadTask> getValidTasks() {
        List<ApkDownloadTask> tasks = taskStore.listByStatus();
        if (tasks != null && tasks.size() > 0) {
            Iterator<ApkDownloadTask> it = tasks.iterator();
            while (it.hasNext()) {
                ApkDownloadTask task = it.next();
                if (!ApkFiles.apkFileExists(task)) {
                    it.remove();
                }
            }
        }

        return tasks;
    }

    boolean launchTaskById(int task_id) {
        ApkDownloadTask task = taskStore.findByRowIdValue(task_id);
        return launchTask(task);
    }

    boolean launchTask(ApkDownloadTask task) {
        // Tasks already in state 8 are not relaunched, and the method returns false for them.
        if (task != null && task.getState() != 8) {
            try {
                // If the cache reports the download as done, the task is marked 8 and saved, and
                // no service is started.
                if (ApkStatus.isDone(DownloadStateCache.getInstance().getStatusChecked(context, task.getExtra()))) {
                    setStateAndSave(task, 8);
                    return true;
                }
                DownloadStateCache.getInstance().setStatus(task.getExtra(), 128);
                // Here the state is set on the task object only; this method does not save the
                // task to the store.
                task.setState(128);
                Intent buildIntent = ApkIntents.createTaskIntent(context, task);
                // A null intent skips starting the service, but the event is still reported and
                // the method still returns true.
                if (buildIntent != null) {
                    context.startService(buildIntent);
                }
                ApkReporter.reportEvent(1100909, task);

                return true;
            } catch (Throwable th) {

            }
        }
        return false;
    }

    boolean launchTaskByKey(String task_key) {
        ApkDownloadTask task = taskStore.findByKey(task_key);
        return launchTask(task);
    }

    int saveTask(ApkDownloadTask task) {
        return taskStore.saveTask(task);
    }

    /**
     * Passes the store's listCompleted result through unchanged.
     */
    List<ApkDownloadTask> getActiveTasks() {
        return taskStore.listCompleted();
    }

    /**
     * Passes the store's listPending result through unchanged.
     */
    List<ApkDownloadTask> getCompletedTasks() {
        return taskStore.listPending();
    }
}
