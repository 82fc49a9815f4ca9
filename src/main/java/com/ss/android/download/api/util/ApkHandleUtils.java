package com.ss.android.download.api.util;

import com.ss.android.socialbase.downloader.x.DownloadSettings;

/** Which finished downloads the apk file handler takes. */
public class ApkHandleUtils {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /** Downloads with settings whose type is the Android package type. */
    public static boolean isHandleEnabled(DownloadSettings settings, String mimeType) {
        return settings != null && APK_MIME_TYPE.equalsIgnoreCase(mimeType);
    }
}
