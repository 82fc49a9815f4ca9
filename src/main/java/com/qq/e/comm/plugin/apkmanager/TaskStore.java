package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;

/**
 * The task records' changes that ApkTaskHelper makes, on the task database.
 */
public class TaskStore {

    private static ApkDownloadTaskStore store() {
        return ApkDownloadTaskStore.getInstance(PluginManager.getInstance().getAppContext());
    }

    /** A finished task (its package now installed) leaves the store. */
    public static void onDownloaded(ApkDownloadTask task) {
        store().deleteTask(task);
    }

    /** Drops the task's record and, when asked, its saved APK file. */
    public static void clearTask(ApkDownloadTask task, boolean deleteFile) {
        store().deleteTask(task);
        if (deleteFile && task.getSavePath() != null) {
            new File(task.getSavePath()).delete();
        }
    }

    /** Puts the task back to the idle state (0) and saves it. */
    public static void markIdle(ApkDownloadTask task) {
        task.setState(0);
        store().saveTask(task);
    }
}
