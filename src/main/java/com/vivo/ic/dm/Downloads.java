package com.vivo.ic.dm;

import android.net.Uri;

import com.common.decrypt_string;

/**
 * The contract of the download library's provider: its address, columns and status codes
 * (the Android download provider's numbering).
 */
public final class Downloads {

    public static final class Impl {
        public static final String AUTHORITY = "com.vivo.ic.dm.downloads";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
        public static final String _ID = "_id";
        /** The address fetched; the download controller's key for it. */
        public static final String COLUMN_URI = decrypt_string.decrypt(new int[]{61757, 72, 79, 84});
        public static final String COLUMN_FILE_NAME = "_data";
        /** The file's name in the download directory; the download controller's key for it. */
        public static final String COLUMN_FILE_NAME_HINT = decrypt_string.decrypt(new int[]{19317, 29, 28, 27, 1});
        /** The download's status; the name DownloadFileHelper.getDownloadStatus reads. */
        public static final String COLUMN_STATUS = decrypt_string.decrypt(new int[]{2714, 233, 238, 251, 238, 239, 233});
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_LAST_MODIFICATION = "lastmod";
        public static final String COLUMN_CONTROL = "control";
        public static final int CONTROL_RUN = 0;
        public static final int CONTROL_PAUSED = 1;
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        /** The connection or the file failed, or the reply was neither the file nor an error code. */
        public static final int STATUS_HTTP_DATA_ERROR = 495;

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
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
