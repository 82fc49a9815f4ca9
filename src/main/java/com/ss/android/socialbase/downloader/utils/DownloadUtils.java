package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

/** Small value helpers of the downloader. */
public class DownloadUtils {

    /** The value as text, or the fallback when it is absent. */
    public static String optString(Object value, String fallback) {
        return value == null ? fallback : String.valueOf(value);
    }

    /** The value as an int (a number or numeric text), or the fallback. */
    public static int optInt(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return fallback;
    }

    /** The folder downloads go to by default. */
    public static String getFileName() {
        java.io.File dir = com.ss.android.socialbase.downloader.downloader.Downloader
                .getInstance(DownloaderManager.getAppContext()).getGlobalSaveDir();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
