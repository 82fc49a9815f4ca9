package com.vivo.ic.dm;

import android.net.Uri;

/**
 * The contract of the download library's provider: its address, columns and status codes
 * (the Android download provider's numbering).
 */
public final class Downloads {

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm.downloads/my_downloads");
        public static final String _ID = "_id";
        public static final String COLUMN_FILE_NAME = "_data";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_LAST_MODIFICATION = "lastmod";
        public static final String COLUMN_CONTROL = "control";
        public static final int CONTROL_RUN = 0;
        public static final int CONTROL_PAUSED = 1;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        /** Paused by the app, waiting to retry, waiting for a network or for wifi. */
        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        /** Pending or running. */
        public static boolean isDownloading(int status) {
            return status == 190 || status == 192;
        }
    }
}
