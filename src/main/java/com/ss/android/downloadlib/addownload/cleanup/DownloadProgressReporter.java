/*
 * Answers the downloader's request for more disk space. It acts only when a per-download switch is
 * on and a cooldown since the last cleanup has passed. It then clears caches and old download
 * files, measures free space before and after, and may wait briefly if space is still short. The
 * outcome is logged, reported as an event with the measured numbers, and returned as whether the
 * required space is now available. The cleanup time lives in the shared DownloadCacheManager
 * instance, so all instances share one cooldown. setDownloadId should be called first, since
 * settings and reporting use that id.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

public class DownloadProgressReporter implements DownloadDiskSpaceHandler {
    /**
     * Used to load settings and to find the DownloadInfo for reporting; it is 0 until
     * setDownloadId is called.
     */
    private int downloadId;

    public void setDownloadId(int id) {
        downloadId = id;
    }

    @Override public boolean cleanUpDisk(long freeSpace, long requiredSpace, DiskSpaceCallback downloadTask) {
        final DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);
        // Checking the cooldown and stamping the new time under one class-wide lock means only one
        // of two concurrent callers starts a cleanup. The other sees the fresh timestamp and
        // returns false.
        synchronized (DownloadProgressReporter.class) {
            if (!isReadyToCheck(downloadSettings)) {
                return false;
            }
            DownloadCacheManager.getInstance().updateTimestamp();
        }

        final long startTime = System.currentTimeMillis();

        // Free space is sampled before and after cleanup so the freed amount can be logged and
        // reported.
        final long beforeCleanup = JsonUtils2.getAvailableSpace(0L);

        clearCaches();

        long afterCleanup = JsonUtils2.getAvailableSpace(0L);
        final long duration = System.currentTimeMillis() - startTime;

        long delayTime = 0L;
        // The optional wait happens only when cleanup did not free enough, and space is re-read
        // only if a wait actually took place.
        if (afterCleanup < requiredSpace) {
            delayTime = pauseForDelay(downloadSettings);
            if (delayTime > 0) {
                afterCleanup = JsonUtils2.getAvailableSpace(0L);
            }
        }

        String debugMsg = decrypt_string.decrypt(new int[]{2617, 90, 85, 92, 88, 87, 108, 73, 125, 80, 74, 82, 21, 25, 91, 64, 77, 92, 107, 92, 72, 76, 80, 75, 92, 93, 25, 4, 25}) + requiredSpace + decrypt_string.decrypt(new int[]{46056, 196, 200, 138, 145, 156, 141, 169, 158, 137, 129, 132, 137, 138, 132, 141, 169, 142, 156, 141, 154, 200, 213, 200}) + afterCleanup
                + decrypt_string.decrypt(new int[]{40154, 246, 250, 185, 182, 191, 187, 180, 191, 190, 250, 231, 250}) + (afterCleanup - beforeCleanup);
        ClientLogger.logInfo(decrypt_string.decrypt(new int[]{118, 55, 6, 6, 50, 25, 1, 24, 26, 25, 23, 18, 50, 31, 5, 29, 37, 6, 23, 21, 19, 62, 23, 24, 18, 26, 19, 4}), debugMsg, null);

        // Reporting happens for both outcomes, before the result decides the return value.
        reportProgress(beforeCleanup, afterCleanup, requiredSpace, duration, delayTime);

        if (afterCleanup < requiredSpace) {
            return false;
        }

        if (downloadTask != null) {
            // The callback fires only when available space has reached requiredSpace.
            downloadTask.onDiskCleaned();
        }
        return true;
    }

    private boolean isReadyToCheck(DownloadSettings settings) {
        // The feature switch must be exactly 1; 0, which is the default, or any other value
        // disables cleanup.
        if (settings.getIntOr(decrypt_string.decrypt(new int[]{43752, 139, 132, 141, 137, 154, 183, 155, 152, 137, 139, 141, 183, 157, 155, 141, 183, 140, 129, 155, 131, 183, 128, 137, 134, 140, 132, 141, 154}), 0) != 1) {
            return false;
        }
        long cooldownTime = settings.getLongOr(decrypt_string.decrypt(new int[]{58633, 106, 101, 108, 104, 123, 86, 122, 121, 104, 106, 108, 86, 100, 96, 103, 86, 125, 96, 100, 108, 86, 96, 103, 125, 108, 123, 127, 104, 101}),
                600000L);
        long currentInterval = System.currentTimeMillis() - DownloadCacheManager.getInstance().getLastTimestamp();
        return currentInterval >= cooldownTime;
    }

    private void clearCaches() {
        com.ss.android.download.api.config.DownloadInterceptor interceptor = AdGlobals.getDownloadInterceptor();
        if (interceptor != null) {
            // A configured interceptor runs before the built-in file cleaning.
            interceptor.intercept();
        }
        DownloadFileCleaner.cleanExpiredDownloads();
        DownloadFileCleaner.cleanSuccessfulFiles();
    }

    private long pauseForDelay(DownloadSettings settings) {
        long cleanupDelay = settings.getLongOr(decrypt_string.decrypt(new int[]{36893, 126, 113, 120, 124, 111, 66, 110, 109, 124, 126, 120, 66, 110, 113, 120, 120, 109, 66, 105, 116, 112, 120}), 0L);
        // A zero, negative or absent delay setting means no wait at all.
        if (cleanupDelay <= 0) {
            return 0L;
        }

        // 最长等待 5 秒
        if (cleanupDelay > 5000L) {
            // The cap keeps the calling thread blocked for at most 5 seconds; for example, a
            // setting of 8000 sleeps for 5000.
            cleanupDelay = 5000L;
        }

        String logMsg = decrypt_string.decrypt(new int[]{48879, 152, 142, 134, 155, 134, 129, 136, 207, 137, 128, 157, 207, 156, 159, 142, 140, 138, 207, 140, 131, 138, 142, 157, 195, 207, 156, 131, 138, 138, 159, 187, 134, 130, 138, 207, 210, 207})
                + cleanupDelay;
        String tag = decrypt_string.decrypt(new int[]{23692, 205, 252, 252, 200, 227, 251, 226, 224, 227, 237, 232, 200, 229, 255, 231, 223, 252, 237, 239, 233, 196, 237, 226, 232, 224, 233, 254});
        ClientLogger.logInfo(tag, logMsg, null);

        try {
            Thread.sleep(cleanupDelay);
        } catch (InterruptedException e) {
            // An interrupted sleep is printed, and the full capped delay is still returned.
            e.printStackTrace();
        }

        ClientLogger.logInfo(tag, decrypt_string.decrypt(new int[]{14354, 101, 115, 123, 102, 123, 124, 117, 50, 119, 124, 118, 51}), null);
        return cleanupDelay;
    }

    private void reportProgress(long beforeCleanup, long afterCleanup, long requiredSpace, long duration, long delayTime) {
        final Downloader downloader = Downloader.getInstance(AdGlobals.getContext());
        final DownloadInfo info = downloader.getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }

        // Counts as success only when free space strictly exceeds the required amount.
        boolean isSuccess = afterCleanup > requiredSpace;
        try {
            AdDownloadManager2.getInstance().sendDownloadSpeedEvent(info, beforeCleanup, afterCleanup, requiredSpace, duration, delayTime, isSuccess);
        } catch (Exception e) {
            // Reporting errors are swallowed so they cannot change the cleanup result.
            e.printStackTrace();
        }
    }
}
