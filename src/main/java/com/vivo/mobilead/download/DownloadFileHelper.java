/*
 * Builds download and cache file paths, checks cached files by size, and drives the shared
 * DownloadManager singleton for a set of ad downloads. initDownloader sets up the base library,
 * the notifier and the manager, registers listeners, then pauses every download and clears stale
 * files. The manager holds the shared state: the lookup, cancel, pause and cleanup methods all
 * query it and act on the DownloadInfo records it returns. Path helpers pick app cache storage, or
 * external storage below Android N. Base64 file names link getEncodedCachePath, isCacheFileValid
 * and the hint lookup.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileHelper {

    /**
     * Returns the app cache directory, a fixed segment and the raw url as the file name. A null
     * context or empty url yields a fixed fallback string instead.
     */
    public static String getCachePath(Context context, String url) {
        String cookie = "";
        if (context != null && !TextUtils.isEmpty(url)) {
            cookie = context.getCacheDir() + decrypt_string.decrypt(new int[] { 42768, 63, 113, 116, 84, 127, 103, 126, 124, 127, 113, 116, 63 }) + url;
            // Below API 24 the path moves to external storage under two fixed segments. If getting
            // the external directory throws, the cache-dir path built above is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    cookie = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[] { 31373, 162, 219, 228, 251, 226, 204, 233 }) + decrypt_string.decrypt(new int[] { 42768, 63, 113, 116, 84, 127, 103, 126, 124, 127, 113, 116, 63 }) + url;
                } catch (Exception exception) {
                }
            }
        } else {
            cookie = decrypt_string.decrypt(new int[] { 57406 });
        }
        return cookie;
    }

    /**
     * Same layout as getCachePath, but the file name is encodeBase64(url), so any characters in
     * the url become a Base64 name with the fixed suffix.
     */
    public static String getEncodedCachePath(Context context, String url) {
        String cookie = "";
        if (context != null && !TextUtils.isEmpty(url)) {
            cookie = context.getCacheDir() + decrypt_string.decrypt(new int[] { 62765, 2, 76, 73, 105, 66, 90, 67, 65, 66, 76, 73, 2 }) + encodeBase64(url);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    cookie = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[] { 17692, 51, 74, 117, 106, 115, 93, 120 }) + decrypt_string.decrypt(new int[] { 62765, 2, 76, 73, 105, 66, 90, 67, 65, 66, 76, 73, 2 }) + encodeBase64(url);
                } catch (Exception exception) {
                }
            }
        } else {
            cookie = decrypt_string.decrypt(new int[] { 15507 });
        }
        return cookie;
    }

    /**
     * Base64-encodes the given string and appends a fixed suffix; returns a fixed fallback name if encoding fails.
     */
    public static String encodeBase64(String data) {
        String newStr = null;
        byte[] bytes = null;
        try {
            // NO_WRAP keeps line breaks out of the encoded bytes, so the result can be used as one
            // file name or compared as a hint.
            bytes = Base64.encode(data.getBytes(), Base64.NO_WRAP);
            newStr = new String(bytes, decrypt_string.decrypt(new int[] { 35506, 231, 230, 244, 159, 138 }));
        } catch (Exception exception) {
            // Reached if encoding fails, for example when data is null and getBytes throws. Every
            // failing input then maps to the same name.
            return decrypt_string.decrypt(new int[] { 8430, 152, 135, 152, 129, 143, 138, 192, 143, 158, 133 });
        }
        newStr = newStr + decrypt_string.decrypt(new int[] { 25307, 245, 186, 171, 176 });
        return newStr;
    }

    /**
     * Reads the raw status column of the first download row that matches url through the selection
     * argument. It returns 1 when there is no row, the cursor is null or the query throws. The
     * cursor is closed in finally on every path.
     */
    public static int getDownloadStatus(String url) {
        int status = 1;
        Cursor cursor = null;
        try {
            String[] projection = { decrypt_string.decrypt(new int[] { 2714, 233, 238, 251, 238, 239, 233 }) };
            String selection = decrypt_string.decrypt(new int[] { 6642, 151, 138, 134, 128, 147, 173, 157, 156, 151, 207, 205 });
            cursor = VivoAdHelper.from().getContext().getContentResolver()
                .query(Downloads.Impl.CONTENT_URI, projection, selection, new String[] { url }, null);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(0);
                return status;
            }
        } catch (Exception exception) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Turns a raw DownloadManager status into a small code: success 4, error 5, paused 2, pending
     * 8, downloading 3, anything else 1.
     */
    public static int mapDownloadStatus(int actualStatus) {
        if (Downloads.Impl.isStatusSuccess(actualStatus)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(actualStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(actualStatus)) {
            return 2;
        } else if (actualStatus == Downloads.Impl.STATUS_PENDING) {
            return 8;
        } else if (Downloads.Impl.isDownloading(actualStatus)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Accepts a file whose size in KB is strictly within 10 of fileSize. For example, with
     * fileSize 100 a file of 100,000 bytes gives 97 KB and passes, while 110 KB or 90 KB fails.
     */
    public static boolean isRawFileValid(Context context, String filePath, long fileSize) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // Integer division drops the remainder: 1,023 bytes count as 0 KB.
            long fileLength = file.length() / 1024L;
            if ((fileLength > fileSize - 10) && (fileLength < fileSize + 10)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCacheFileValid(Context context, String url, long fileSize) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String filePath = getEncodedCachePath(context, url);
        File file = new File(filePath);
        // Length is read before the exists check. A missing file reports 0, but the exists test
        // still rejects it, even when fileSize is below 10.
        long fileLength = file.length() / 1024L;
        if (file.exists() && (fileLength > fileSize - 10) && (fileLength < fileSize + 10)) {
            return true;
        }
        return false;
    }

    /**
     * Setup order matters: BaseLib first, then the notifier, then the manager config. The listener
     * and the pause and cleanup calls all use the initialised manager. Any exception stops the
     * remaining steps silently.
     */
    public static void initDownloader(Context context) {
        try {
            String name = decrypt_string.decrypt(new int[] { 50254, 56, 39, 56, 33, 15, 42 });
            BaseLib.init(context, name);
            DownloadNotifier.getInstance().init(context);

            DownloadConfig config = new DownloadConfig.Builder(context.getCacheDir() + decrypt_string.decrypt(new int[] { 65074, 29, 70, 87, 95, 66, 115, 86, 118, 93, 69, 92, 94, 93, 83, 86, 29 }))
                .setAllowDownloadInMobile(true)
                .setAutoStartDownload(false)
                .setConcurrentNum(1)
                .setDetect(true)
                .setDownloadProgressGapMs(500)
                .setCoreSize(3)
                .setDataReportListener(AdDownloadController2.reportListener).build();
            DownloadManager.getInstance().init(config);
            DownloadManager.getInstance().addDownloadListener(AdDownloadController2.downloadListener);
            // Every known download is paused right after init, because the config also turns
            // auto-start off.
            pauseAllDownloads();
            cleanExpiredFiles(VivoAdHelper.from().getContext());
            CacheManager2.getInstance().persistEntries(context);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the id of the first download for url whose hint equals encodeBase64(hint), or that
     * value plus a fixed suffix. Returns -1 for an empty url, no match or any exception.
     */
    public static long findDownloadIdByHint(String url, String hint) {
        long result = -1;
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        try {
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, new String[] {url}, null);
            if (infos != null && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    if (encodeBase64(hint).equals(info.getHint())
                            || (encodeBase64(hint) + decrypt_string.decrypt(new int[] { 9639, 137, 211, 194, 202, 215 })).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Cancels every download matched by the selection and url, then removes both its file and the
     * file with the fixed suffix. Failures are swallowed, so a later record may go unprocessed.
     */
    public static void cancelDownloadsByKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            List<DownloadInfo> downloadInfo = DownloadManager.getInstance().queryDownloads(
                decrypt_string.decrypt(new int[] { 42465, 132, 153, 149, 147, 128, 190, 142, 143, 132, 220, 222 }), new String[] { url }, null);
            if (downloadInfo != null && downloadInfo.size() > 0) {
                for (DownloadInfo info : downloadInfo) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + decrypt_string.decrypt(new int[] { 15021, 131, 217, 200, 192, 221 }));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passing null for all query arguments fetches every download, and each one is paused by id.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> downloadInfo = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfo != null && downloadInfo.size() > 0) {
                for (DownloadInfo info : downloadInfo) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignores an empty path and the result of delete, so a missing or locked file fails silently.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Runs in two passes. First it cancels stale downloads and deletes their files, keeping the
     * other file names. Then it deletes every file in the download directory that is not a kept
     * name or a kept name plus the fixed suffix. Stale entries are left out of the keep list, so
     * their leftovers go in the second pass too.
     */
    public static void cleanExpiredFiles(Context context) {
        try {
            List<DownloadInfo> downloadInfo = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfo == null || downloadInfo.size() <= 0) {
                return;
            }
            List<String> fileLists = new ArrayList<String>();
            for (DownloadInfo info : downloadInfo) {
                // downloads untouched for more than two days are cancelled and their files removed
                if ((System.currentTimeMillis() - info.getLastMod()) > 172800000L) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + decrypt_string.decrypt(new int[] { 31811, 109, 55, 38, 46, 51 }));
                    deleteFile(info.getFileName());
                } else {
                    fileLists.add(info.getFileName());
                }
            }
            // The expiry pass has already run here. Only the directory sweep needs a context.
            if (context == null) {
                return;
            }
            String path = context.getCacheDir() + decrypt_string.decrypt(new int[] { 33534, 209, 138, 155, 147, 142, 191, 154, 186, 145, 137, 144, 146, 145, 159, 154, 209 });
            File file = new File(path);
            File[] files = file.listFiles();
            if (files != null) {
                for (File tmpFile : files) {
                    String tmpFilePath = tmpFile.getAbsolutePath();
                    boolean hasFound = false;
                    for (String tmpListFilePath : fileLists) {
                        if (!TextUtils.isEmpty(tmpListFilePath)) {
                            // Matching uses exact string equality with the absolute path, so a
                            // stored name in any other form does not protect its file.
                            if (tmpListFilePath.equals(tmpFilePath) || (tmpListFilePath + decrypt_string.decrypt(new int[] { 31811, 109, 55, 38, 46, 51 })).equals(tmpFilePath)) {
                                hasFound = true;
                                break;
                            }
                        }
                    }
                    // Unmatched files are removed, including partial or orphan files that no
                    // download record names.
                    if (!hasFound) {
                        tmpFile.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
