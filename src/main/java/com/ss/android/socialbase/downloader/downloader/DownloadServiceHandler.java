package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;

/**
 * What the download service and the task side see of each other: tasks go in through
 * submitTask, the service reports its start, binding and foreground state back.
 */
public interface DownloadServiceHandler {
    void submitTask(DownloadTask downloadTask);

    void onStartCommand(Intent intent, int flags, int startId);

    void onConnectChange(DownloadServiceConnectChangeEvent event);

    void setServiceReference(WeakReference weakReference);

    void removeTask(DownloadTask downloadTask);

    boolean isServiceStarted();

    void resetServiceStarted();

    boolean isServiceForeground();

    IBinder onBind(Intent intent);

    void onDestroy();

    void startForeground(int notificationId, Notification notification);

    void stopForeground(boolean shouldRemoveNotification);

    void setLogLevel(int level);

    void startService();

    /** Called on the main thread before a start command is handled; the handlers here do their start work in onStartCommand. */
    default void onServiceStart() {
    }

    default void enqueueTask(DownloadTask downloadTask) {
        submitTask(downloadTask);
    }

    default void onTaskRemoved(DownloadTask downloadTask) {
        removeTask(downloadTask);
    }

    default boolean isServiceAlive() {
        return isServiceStarted();
    }

    /** Takes the download's notification off the status bar. */
    default void cancelTaskNotification(int downloadId) {
        com.ss.android.socialbase.downloader.notification.DownloadNotifier.getInstance().cancelNotification(downloadId);
    }

    /** Registers who is told when the handler's service binder connects or is lost. */
    default void handleEvent(DownloadEvent event) {
    }
}
