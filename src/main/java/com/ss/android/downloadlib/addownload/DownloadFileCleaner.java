/*
 * Removes a finished or unwanted download when the extra config enables it. The shared instance
 * deletes the file at the record's save path and name, then clears the record through Downloader.
 * It then posts to the main thread a toast and an idle reset of the ad task found by the record's
 * URL. Nothing happens unless the config flag equals 1.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

/**
 * Deletes a download's file and clears its data, when enabled in the extra config.
 */
public class DownloadFileCleaner {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static DownloadFileCleaner instance = null;
    private Handler mainHandler = null;

    public static DownloadFileCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadFileCleaner.class) {
                if (instance == null) {
                    instance = new DownloadFileCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the downloaded file, clears the download's data and then shows a toast
     * on the main thread. Does nothing unless enabled in the extra config.
     */
    public void cancelDownload(Context context, DownloadInfo downloadInfo) {
        if (!isCleanupEnabled()) {
            return;
        }

        if (downloadInfo == null) {
            return;
        }

        try {
            // A null save path or name can make File throw; the catch absorbs that, so data
            // clearing below still runs.
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            // The boolean from delete is ignored, so a failed delete still goes on to clear the
            // data.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Read before clearing the data, and captured by the posted task, which needs it to find
        // the ad task.
        String downloadUrl = downloadInfo.getUrl();
        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());

        // The toast and the task reset run on the main thread because the handler is bound to the
        // main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdGlobals.getDownloadSettings().showToast(3, AdGlobals.getContext(), null, decrypt_string.decrypt(new int[]{
                        16728, 69459, 118309, 71785, 117885, 114260, 117423, 118933, 117389, 114265
                }), null, 0);

                DownloadTaskManager taskManager = DownloadTaskDispatcher.getInstance().getAdTask(downloadUrl);
                if (taskManager != null) {
                    taskManager.onIdle();
                }
            }
        });
    }

    /**
     * Checks if download cleanup is enabled in the extra config.
     */
    public boolean isCleanupEnabled() {
        // optInt defaults to 0, so a missing key or any value other than exactly 1 leaves cleanup
        // off.
        return AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                14622, 120, 113, 108, 124, 119, 122, 65, 119, 112, 104, 127, 114, 119, 122, 106, 123, 65, 122, 113, 105, 112, 114, 113, 127, 122, 65, 120, 119, 114, 123, 65, 119, 112, 109, 106, 127, 114, 114
        }), 0) == 1;
    }
}
