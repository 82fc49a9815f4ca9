/*
 * Answers two yes/no questions about a download task by reading integer flags from the settings
 * stored under that task's id; each method treats only the value 1 as true and returns false for a
 * null task.
 */
package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

public class DownloadStateChecker {
    public static boolean isTaskRunning(DownloadInfo downloadInfo) {
        boolean running = false;
        if (downloadInfo == null) {
            return false;
        }
        // Any stored value other than exactly 1, such as 0 or 2, leaves running false.
        if (DownloadSettings.getSettingsById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{1602, 45, 50, 54, 43, 47, 43, 56, 39, 29, 42, 39, 35, 38, 29, 48, 39, 51, 55, 39, 49, 54})) == 1) {
            running = true;
        }
        return running;
    }

    public static boolean isTaskFinished(DownloadInfo downloadInfo) {
        boolean finished = false;
        if (downloadInfo == null) {
            return false;
        }
        // Reads a different key from the same per-task settings, again with only 1 counting as
        // true.
        if (DownloadSettings.getSettingsById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{62666, 165, 186, 190, 163, 167, 163, 176, 175, 149, 185, 171, 188, 175, 149, 186, 171, 190, 162})) == 1) {
            finished = true;
        }
        return finished;
    }
}
