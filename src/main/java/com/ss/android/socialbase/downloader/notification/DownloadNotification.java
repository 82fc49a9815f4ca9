package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification of one download: the task's state as last told (status, bytes) and the
 * Notification built from it. Subclasses build the Notification in refreshNotification; posting
 * goes through the DownloadNotifier (and its service).
 */
public abstract class DownloadNotification {

    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private long notifyTime;
    private volatile boolean visible;
    protected Notification notification;

    public DownloadNotification(int id, String title) {
        this.id = id;
        this.title = title;
        this.notifyTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** The task status the notification shows. */
    public int rawStatus() {
        return status;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public boolean isVisible() {
        return visible;
    }

    public Notification getNotification() {
        return notification;
    }

    /** Takes the task's current state: status, bytes and title. */
    public void updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        if (info.getTitle() != null) {
            title = info.getTitle();
        }
    }

    /** Builds the Notification for the current state and posts it. */
    public abstract void refreshNotification(BaseException baseException, boolean isIndeterminateForCanceled);

    /** Shows the notification again after it was taken down (for example from the foreground). */
    public void hide(BaseException baseException, boolean isIndeterminateForCanceled) {
        refreshNotification(baseException, isIndeterminateForCanceled);
    }

    /** Posts the built notification (null takes it down). */
    protected void updateNotification(Notification built) {
        if (built == null) {
            visible = false;
            DownloadNotifier.getInstance().cancelNotification(id);
            return;
        }
        notifyTime = System.currentTimeMillis();
        visible = true;
        DownloadNotifier.getInstance().showNotification(id, status, built);
    }

    public void bindInfo(DownloadInfo info) {
        updateDownloadInfo(info);
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** Forgets when it was last shown, so the next update posts at once. */
    public void resetNotifyState() {
        notifyTime = 0;
    }

    /** Takes a new status and shows it (progress updates only when forced or due). */
    public void updateStatus(int status, BaseException baseException, boolean isIndeterminateForCanceled, boolean force) {
        boolean changed = this.status != status;
        this.status = status;
        if (force || changed || status == 4) {
            refreshNotification(baseException, isIndeterminateForCanceled);
        }
    }
}
