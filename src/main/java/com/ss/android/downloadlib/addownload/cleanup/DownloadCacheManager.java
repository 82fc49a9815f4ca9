/*
 * Keeps one shared instance per process that holds the time of the last disk cleanup, status
 * callbacks keyed by URL and per-URL counts. It also offers static helpers that delete a finished
 * download's saved file. DownloadProgressReporter reads and stamps the timestamp to space out
 * cleanups. DownloadResumeTask registers a callback under the ad's download URL before asking for
 * space. File deletion runs only when a per-download setting is non-zero.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadCacheManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DownloadCacheManager instance;
    /**
     * Milliseconds since the epoch when the last cleanup started. It stays 0 until updateTimestamp
     * runs, so the first cooldown check sees a huge interval and passes.
     */
    private long lastTimestamp = 0L;
    /**
     * Holds one callback per URL; adding again for the same URL replaces the earlier one.
     */
    private ConcurrentHashMap<String, DownloadStatusCallback> listeners = new ConcurrentHashMap<>();
    private HashMap<String, Integer> downloadCounts = new HashMap<>();
    private List<String> pendingFiles = new CopyOnWriteArrayList<>();

    public static DownloadCacheManager getInstance() {
        if (instance == null) {
            synchronized (DownloadCacheManager.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new DownloadCacheManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String url, DownloadStatusCallback listener) {
        // Null or empty URLs are ignored, so no callback is ever stored under an empty key.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        listeners.put(url, listener);
    }

    public void removeListener(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        listeners.remove(url);
    }

    long getLastTimestamp() {
        return lastTimestamp;
    }

    /**
     * DownloadProgressReporter calls this while holding its class lock, right after the cooldown
     * check passes, so the next check measures from this moment.
     */
    void updateTimestamp() {
        lastTimestamp = System.currentTimeMillis();
    }

    public int getCount(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        // Recreates the map if it is null, so the lookup below cannot throw.
        if (downloadCounts == null) {
            downloadCounts = new HashMap<>();
        }
        // A URL with no entry yields 0 rather than null.
        return downloadCounts.containsKey(url) ? downloadCounts.get(url) : 0;
    }

    public static void deleteDownloadFile(AdDownloadInfo adInfo) {
        if (adInfo == null || adInfo.getModelId() <= 0) {
            return;
        }
        Downloader downloader = Downloader.getInstance(AdGlobals.getContext());
        // The downloader is queried with the ad's source type as the download id; if nothing is
        // found, no file is touched.
        DownloadInfo info = downloader.getDownloadInfo(adInfo.getSourceType());
        if (info == null) {
            return;
        }
        deleteFile(info);
    }

    public static void deleteFile(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        int settingValue = DownloadSettings.getSettingsById(
                downloadInfo.getId())
                .getIntOr(decrypt_string.decrypt(new int[]{49581, 201, 200, 193, 200, 217, 200, 242, 203, 196, 193, 200, 242, 204, 203, 217, 200, 223, 242, 196, 195, 222, 217, 204, 193, 193}),
                        0);
        // A setting of 0, or an unset one (which falls back to 0 here), turns deletion off for
        // this download.
        if (settingValue == 0) {
            return;
        }
        try {
            // The full path joins the save directory and the file name with the platform
            // separator.
            String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File targetFile = new File(filePath);
            // Only an existing regular file is deleted; directories and missing paths are left
            // alone, and any exception is printed rather than thrown.
            if (targetFile.isFile() && targetFile.exists()) {
                targetFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
