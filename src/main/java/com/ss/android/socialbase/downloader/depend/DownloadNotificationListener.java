package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears the notification events of a download (clicks, install, delete). getTag names the
 * process the listener lives in; events are delivered there.
 */
public interface DownloadNotificationListener extends DownloadNotificationEventListener {
    void onEvent(int event, DownloadInfo downloadInfo, String arg, String extra);

    /** After a successful notification event: true when the listener takes over from here. */
    boolean shouldHandle(boolean success);

    String getTag();

    default boolean interceptInstall(boolean success) {
        return shouldHandle(success);
    }

    default String getNotifyTarget() {
        return getTag();
    }

    @Override
    default void onNotificationEvent(int event, DownloadInfo downloadInfo, String arg, String extra) {
        onEvent(event, downloadInfo, arg, extra);
    }
}
