package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One download as the engine runs it: its DownloadInfo plus what is not persisted with it, the
 * listeners by kind (keyed by the caller's id), the depend and monitor hooks, the notification
 * callbacks, the file-uri provider and the completion handlers.
 */
public class DownloadTask {
    private final DownloadInfo downloadInfo;
    private final SparseArray<IDownloadListener> mainListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> subListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> notificationListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> otherListeners = new SparseArray<>();
    private DownloadDepend depend;
    private DownloadMonitorDepend monitorDepend;
    private DownloadNotificationListener notificationEventListener;
    private NotificationClickCallback notificationClickCallback;
    private IDownloadFileUriProvider fileUriProvider;
    private List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask = true;

    public DownloadTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getDownloadId() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    public boolean canShowNotification() {
        return downloadInfo != null && downloadInfo.canShowNotification();
    }

    public SparseArray<IDownloadListener> getDownloadListeners(DownloadListenerType type) {
        if (type == DownloadListenerType.MAIN) return mainListeners;
        if (type == DownloadListenerType.SECONDARY) return subListeners;
        if (type == DownloadListenerType.NOTIFICATION) return notificationListeners;
        return otherListeners;
    }

    /** The status handler's view of the listeners: background listeners are the secondary ones. */
    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType type) {
        if (type == ListenerType.MAIN) return mainListeners;
        if (type == ListenerType.NOTIFICATION) return notificationListeners;
        return subListeners;
    }

    public void addDownloadListener(int key, IDownloadListener listener, DownloadListenerType type, boolean oldTask) {
        if (listener == null) return;
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void removeDownloadListener(int key, IDownloadListener listener, DownloadListenerType type, boolean oldTask) {
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    /** Takes over the listeners of a task that waited for this one (same download id). */
    public void copyListenerFromPendingTask(DownloadTask pending) {
        if (pending == null) return;
        for (DownloadListenerType type : DownloadListenerType.values()) {
            SparseArray<IDownloadListener> from = pending.getDownloadListeners(type);
            for (int i = 0; i < from.size(); i++) {
                addDownloadListener(from.keyAt(i), from.valueAt(i), type, false);
            }
        }
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public void setHashCodeForSameTask(int hashCode) {
        this.hashCodeForSameTask = hashCode;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    /** Tasks for the same url, save path and name count as the same task. */
    public int autoCalAndGetHashCodeForSameTask() {
        if (downloadInfo == null) return 0;
        String key = downloadInfo.getUrl() + "|" + downloadInfo.getSavePath() + "|" + downloadInfo.getName();
        hashCodeForSameTask = key.hashCode();
        return hashCodeForSameTask;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public DownloadTask depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public DownloadTask monitorDepend(DownloadMonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public DownloadNotificationListener getNotificationEventListener() {
        return notificationEventListener;
    }

    public void setNotificationEventListener(DownloadNotificationListener listener) {
        this.notificationEventListener = listener;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloadTask notificationClickCallback(NotificationClickCallback callback) {
        this.notificationClickCallback = callback;
        return this;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public DownloadTask fileUriProvider(IDownloadFileUriProvider provider) {
        this.fileUriProvider = provider;
        return this;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        this.downloadCompleteHandlers = handlers == null ? new ArrayList<DownloadCompleteHandler>() : handlers;
    }
}
