package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.settings.AppDownloadNotification;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;

/**
 * The notification listener of an app download: keeps the download's notification (the host's
 * own or the default app-download one) in the notifier and shows each status and the progress.
 */
public class DownloadListenerAdapter extends AbsDownloadListener {

    private final DownloadNotification notification;

    public DownloadListenerAdapter(DownloadNotification notification) {
        this.notification = notification;
    }

    public DownloadListenerAdapter(Context context, int downloadId, String title, String savePath, String name, String extra) {
        this(context == null ? null : new AppDownloadNotification(context, downloadId, title, savePath, name, extra));
    }

    private void show(DownloadInfo info, BaseException e, boolean force) {
        if (notification == null || info == null) {
            return;
        }
        if (DownloadNotifier.getInstance().getNotification(info.getId()) == null) {
            DownloadNotifier.getInstance().addNotification(notification);
        }
        notification.bindInfo(info);
        notification.updateStatus(info.getStatus(), e, false, force);
    }

    @Override
    public void onPrepare(DownloadInfo info) {
        show(info, null, true);
    }

    @Override
    public void onStart(DownloadInfo info) {
        show(info, null, false);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        show(info, null, false);
    }

    @Override
    public void onPause(DownloadInfo info) {
        show(info, null, true);
    }

    @Override
    public void onRetry(DownloadInfo info, BaseException e) {
        show(info, e, false);
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
        show(info, null, true);
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        show(info, e, true);
    }

    @Override
    public void onCanceled(DownloadInfo info) {
        if (info != null) {
            DownloadNotifier.getInstance().removeAndCancel(info.getId());
        }
    }
}
