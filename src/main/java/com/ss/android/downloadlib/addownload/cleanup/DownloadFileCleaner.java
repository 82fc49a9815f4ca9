/*
 * Frees disk space used by downloads in three ways. It removes stale temp files of unfinished
 * downloads along with their stored download records. It removes finished files that are old or
 * whose package is already installed. It can also wipe the app's external cache directory. Each
 * age limit comes from a per-download hour setting converted to milliseconds, with seven days used
 * when the setting is zero or negative. clearFile empties each file by overwriting it before
 * deletion.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class DownloadFileCleaner {

    public static void cleanExpiredDownloads() {
        DownloadController2 holder = DownloadController2.getInstance();
        List<DownloadInfo> uncompletedList = holder.getUncompletedDownloads(AdGlobals.getContext());
        if (uncompletedList == null || uncompletedList.size() <= 0) {
            return;
        }
        // Loops by index over the list the controller returned; each entry's temp file is checked
        // on its own.
        for (int index = 0; index < uncompletedList.size(); index++) {
            DownloadInfo info = uncompletedList.get(index);
            File targetFile = new File(info.getTempPath(), info.getTempName());
            long lastModifyTime = targetFile.lastModified();
            DownloadSettings downloadSetting = DownloadSettings.getSettingsById(info.getId());
            int expireHours = downloadSetting.getIntOr(decrypt_string.decrypt(new int[]{30834, 22, 29, 5, 28, 30, 29, 19, 22, 45, 20, 27, 30, 23, 45, 23, 10, 2, 27, 0, 23, 45, 26, 29, 7, 0, 1}), 0);
            // The int hours are multiplied by a long constant, so the product is computed as a
            // long and cannot overflow; for example, 48 hours gives 172800000 ms.
            long expireTime = expireHours * 3600000L;
            // 默认 7 天
            if (expireTime <= 0) {
                // 604800000 ms is 7 × 24 × 3600000, that is, seven days.
                expireTime = 604800000L;
            }
            // Skips the entry unless its temp file exists as a regular file and was last modified
            // at least expireTime ago.
            if (!targetFile.isFile() || !targetFile.exists() || System.currentTimeMillis() - lastModifyTime < expireTime) {
                continue;
            }
            clearFile(targetFile);
            // The stored download record is cleared only after its temp file is removed, so
            // entries whose files are fresh or missing keep their records.
            Downloader.getInstance(AdGlobals.getContext()).clearDownloadData(info.getId());
        }
    }

    public static void cleanSuccessfulFiles() {
        String filePath;
        Downloader downloader = Downloader.getInstance(AdGlobals.getContext());
        String filterType = decrypt_string.decrypt(new int[]{40919, 182, 167, 167, 187, 190, 180, 182, 163, 190, 184, 185, 248, 161, 185, 179, 249, 182, 185, 179, 165, 184, 190, 179, 249, 167, 182, 180, 188, 182, 176, 178, 250, 182, 165, 180, 191, 190, 161, 178});
        List<DownloadInfo> successfulInfos = downloader.getSuccessedDownloadInfosWithMimeType(filterType);
        if (successfulInfos == null || successfulInfos.isEmpty()) {
            return;
        }
        for (int start = 0; start < successfulInfos.size(); start++) {
            DownloadInfo info = successfulInfos.get(start);
            if (info == null) {
                continue;
            }
            // Uses the same path rule as DownloadCacheManager.deleteFile: save directory,
            // separator, file name.
            filePath = info.getSavePath() + File.separator + info.getName();
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }
            long timeDiff = System.currentTimeMillis() - file.lastModified();
            DownloadSettings settingResp = DownloadSettings.getSettingsById(info.getId());
            int maxHours = settingResp.getIntOr(decrypt_string.decrypt(new int[]{20674, 166, 173, 181, 172, 174, 173, 163, 166, 157, 161, 173, 175, 178, 174, 167, 182, 167, 157, 164, 171, 174, 167, 157, 167, 186, 178, 171, 176, 167, 157, 170, 173, 183, 176, 177}), 0);
            long maxTimeDiff = maxHours * 3600000L;
            // 默认 7 天
            if (maxTimeDiff <= 0) {
                maxTimeDiff = 604800000L;
            }
            // A file is removed when it has reached the age limit or when JsonUtils2 reports the
            // package at this path as installed. For example, with a 24-hour setting, a
            // 30-hour-old file is removed even if it is not installed.
            boolean needClean = timeDiff >= maxTimeDiff || JsonUtils2.isApkInstalled(AdGlobals.getContext(), filePath);
            if (!needClean) {
                continue;
            }
            clearFile(file);
        }
    }

    //Delete outside cache files
    public static void cleanExternalCache(Context context) {
        if (context == null) {
            return;
        }
        File externalCacheFile = context.getExternalCacheDir();
        if (externalCacheFile == null) {
            return;
        }
        try {
            // Deletes everything under the external cache directory and then the directory itself;
            // exceptions are printed and swallowed.
            deleteRecursively(externalCacheFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void clearFile(File file) {
        FileOutputStream fos = null;
        try {
            // Opening a FileOutputStream truncates the file to zero length, and the short fixed
            // string is then written, so the old contents are gone before deletion.
            fos = new FileOutputStream(file);
            String content = decrypt_string.decrypt(new int[]{28322, 147});
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        // Deletion runs whether or not the overwrite succeeded.
        file.delete();
    }

    private static void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            // A plain file path is deleted directly without listing.
            file.delete();
        } else {
            String[] subPaths = file.list();
            // list() returns null on an I/O error or when the path is not a readable directory;
            // nothing is deleted in that case.
            if (subPaths == null) {
                return;
            }
            for (String subPath : subPaths) {
                if (subPath != null) {
                    String childPath;
                    // Avoids a doubled separator when the given path already ends with one.
                    if (path.endsWith(File.separator)) {
                        childPath = path + subPath;
                    } else {
                        childPath = path + File.separator + subPath;
                    }
                    File childFile = new File(childPath);
                    if (childFile.isFile()) {
                        childFile.delete();
                    }
                    if (childFile.isDirectory()) {
                        // Subdirectories are emptied first by recursion.
                        deleteRecursively(childPath);
                    }
                }
            }
            // The directory is deleted last. File.delete removes a directory only when it is
            // empty, so it stays if any child could not be deleted.
            file.delete();
        }
    }
}
