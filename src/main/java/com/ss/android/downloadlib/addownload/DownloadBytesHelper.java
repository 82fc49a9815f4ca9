/*
 * Rescales a download's reported progress when two integer settings for its id both equal 1. The
 * percentage is bent upward along a square-root curve. scaleBytes and scaleShortInfo turn bytes
 * into a percentage, pass it through scaleProgress and turn it back into bytes, so all three
 * follow the same curve.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

public class DownloadBytesHelper {

    /**
     * 根据下载id获取下载百分比进度
     *
     * @param downloadId 下载id
     * @param progress   下载百分比进度
     * @return 下载百分比进度
     */
    public static int scaleProgress(int downloadId, int progress) {
        // Only values strictly between 0 and 100 are bent, so the ends stay fixed; for example 25
        // becomes sqrt(25)*10 = 50, and 1 becomes 10.
        if (progress > 0 && progress < 100 && isScaleEnabled(downloadId)) {
            return (int) (Math.sqrt(progress) * 10);
        }
        return progress;
    }

    /**
     * 根据下载id获取下载字节值
     *
     * @param downloadId   下载id
     * @param currentBytes 以下载字节大小
     * @param totalBytes   总下载字节大小
     * @return 下载字节值
     */
    public static long scaleBytes(int downloadId, long currentBytes, long totalBytes) {
        if (!isScaleEnabled(downloadId)) {
            return currentBytes;
        }
        if (currentBytes <= 0) {
            return 0;
        }
        if (totalBytes <= 0) {
            return currentBytes;
        }
        // Example: 300 of 1200 bytes is 25 percent, which scales to 50, so 1200*50/100 = 600 bytes
        // are reported.
        return totalBytes * scaleProgress(downloadId, (int) (currentBytes * 100 / totalBytes)) / 100;
    }

    /**
     * 根据下载id获取下载字节信息
     *
     * @param shortInfo 下载字节信息
     * @return 下载字节信息
     */
    public static DownloadShortInfo scaleShortInfo(DownloadShortInfo shortInfo) {
        if (shortInfo != null && isScaleEnabled((int) shortInfo.id)) {
            shortInfo.currentBytes = scaleBytes((int) shortInfo.id, shortInfo.currentBytes, shortInfo.totalBytes);
        }
        return shortInfo;
    }

    private static boolean isScaleEnabled(int downloadId) {
        // Both settings default to 0 when absent, so scaling stays off unless both are explicitly
        // 1.
        return DownloadSettings.getSettingsById(downloadId).getIntOr(decrypt_string.decrypt(new int[]{832, 48, 33, 53, 51, 37, 31, 47, 48, 52, 41, 45, 41, 51, 37, 31, 48, 50, 37, 52, 37, 46, 36, 31, 36, 47, 55, 46, 44, 47, 33, 36, 31, 48, 37, 50, 35, 37, 46, 52, 31, 51, 55, 41, 52, 35, 40}), 0) == 1
                && DownloadSettings.getSettingsById(downloadId).getIntOr(decrypt_string.decrypt(new int[]{19755, 91, 74, 94, 88, 78, 116, 68, 91, 95, 66, 70, 66, 88, 78, 116, 88, 92, 66, 95, 72, 67}), 0) == 1;
    }
}
