/*
 * Drives one Android notification for a single ApkDownloadTask through start, progress, pause,
 * failure, completion and install-ready. Each callback posts a Runnable through HandlerUtil. That
 * Runnable changes the one shared NotificationBuilder, picks a PendingIntent from the
 * IntentProvider, then builds and posts the result. Every state uses the task's tag and id, so
 * each one replaces the previous notification. The IntentProvider and bitmap Future only take
 * effect once their setters have been called. Progress throttling state is held in lastPercent and
 * lastUpdateTime and shared by all callbacks.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.notify.NotificationHelper;
import com.qq.ads.comm.plugin.util.FormatUtils;
import com.qq.ads.comm.plugin.util.HandlerUtil;

import java.util.concurrent.Future;

public class DownloadNotifier implements DownloadController2 {
    private final ApkDownloadTask task;
    private final NotificationBuilder builder;
    private final NotificationManager notificationManager;
    /**
     * Read from the task in the constructor, together with tag. The same tag and id pair goes to
     * every notify call, so Android updates one notification in place instead of stacking new
     * ones.
     */
    private int notifyId;
    private String tag;
    private IntentProvider intentProvider;
    private long lastUpdateTime;
    /**
     * Last percent actually shown. The value -1 means nothing has been shown yet, so the first
     * update at 1% or more passes the jump check.
     */
    private int lastPercent = -1;
    private Future<Bitmap> bitmapFuture;
    /**
     * Set once the bitmap Future has been consumed, so the large icon is read at most once even if
     * the Future held null or threw.
     */
    private boolean iconLoaded = false;

    public DownloadNotifier(Context context, ApkDownloadTask task) {
        this.task = task;
        // May be null when the compat builder cannot be constructed; every posted Runnable checks
        // for that and then does nothing.
        this.builder = NotificationBuilder.create(context);
        this.notificationManager = NotificationHelper.getNotificationManager(context);
        this.tag = task.getString(decrypt_string.decrypt(new int[]{50828, 226, 227, 248, 229, 234, 245, 216, 237, 235}));
        this.notifyId = task.getInt(decrypt_string.decrypt(new int[]{34672, 30, 31, 4, 25, 22, 9, 57, 20}));
    }

    private void showNotification(Notification notification) {
        if (notificationManager != null && notification != null) {
            try {
                // A RuntimeException from notify is swallowed, so a failed post does not propagate
                // out of the handler Runnable.
                notificationManager.notify(tag, notifyId, notification);
            } catch (RuntimeException e) {
            }
        }
    }

    private void resetState() {
    }

    private void updateTitle() {
        if (builder != null) {
            // Auto-cancel is off, so tapping does not dismiss the notification. The title is a
            // decoded prefix joined with task.getIconUrl().
            builder.setAutoCancel(false).setContentTitle(decrypt_string.decrypt(new int[]{11734, 83637, 97022, 91101, 107179, 119500}) + task.getIconUrl());
            loadIcon();
        }
    }

    private void loadIcon() {
        // Only a finished Future is read, so get() never blocks. An unfinished one is tried again
        // on the next title update.
        if (builder != null && !iconLoaded && bitmapFuture != null && bitmapFuture.isDone()) {
            // Set before get(), so an exception or a null bitmap still counts as the single
            // attempt.
            iconLoaded = true;
            try {
                Bitmap bitmap = bitmapFuture.get();
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onComplete() {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    updateTitle();
                    // A full, determinate bar marks the finished download.
                    builder.setProgress(100, 100, false);
                    builder.setContentText(decrypt_string.decrypt(new int[]{32402, 77977, 127471, 75038, 72834, 69163, 77673, 75035, 128599}));
                    if (intentProvider != null) {
                        // With PendingIntentFactory, getDownloadIntent returns the service
                        // PendingIntent built by createIntent(false).
                        builder.setContentIntent(intentProvider.getDownloadIntent());
                    }
                    Notification notification = builder.build();
                    resetState();
                    showNotification(notification);
                }
            }
        });
    }

    @Override
    public void onProgress(final long current, final long total) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                int percent;
                if (builder != null) {
                    // A total of 0 or less shows 0% instead of dividing by zero.
                    if (total > 0) {
                        // Integer percent. For example, current 3,500,000 of total 10,000,000
                        // gives 350,000,000 / 10,000,000 = 35.
                        percent = (int) ((current * 100) / total);
                    } else {
                        percent = 0;
                    }
                    long lastTime = System.currentTimeMillis();
                    // Throttle: the percent must rise by at least 2 points and more than 1000 ms
                    // must have passed since the last shown update. With lastPercent 35, 37 passes
                    // but 36 does not; equal or backward moves are dropped.
                    if (percent - lastPercent > 1 && lastTime - lastUpdateTime > 1000) {
                        lastPercent = percent;
                        lastUpdateTime = lastTime;
                        updateTitle();
                        builder.setProgress(100, lastPercent, false);
                        // The text is the current and total sizes, formatted by FormatUtils and
                        // joined with decoded strings.
                        builder.setContentText(decrypt_string.decrypt(new int[]{47327, 124205, 123731, 121551, 83909}) + FormatUtils.formatSize(current)
                                + decrypt_string.decrypt(new int[]{5272, 180, 95395, 85439, 84119, 125826}) + FormatUtils.formatSize(total));
                        if (intentProvider != null) {
                            builder.setContentIntent(intentProvider.getRetryIntent());
                        }
                        Notification notification = builder.build();
                        // resetState runs only on shown updates whose percent is a multiple of 10,
                        // such as 40 but not 37.
                        if (percent % 10 == 0) {
                            resetState();
                        }
                        showNotification(notification);
                    }
                }
            }
        });
    }

    @Override
    public void setIntentProvider(IntentProvider intentProvider) {
        this.intentProvider = intentProvider;
    }

    @Override
    public void onFailure(final String str) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    updateTitle();
                    // An indeterminate bar marks the failure, and the caller's message becomes the
                    // content text.
                    builder.setProgress(100, 100, true);
                    builder.setContentText(str);
                    if (intentProvider != null) {
                        builder.setContentIntent(intentProvider.getServiceIntent());
                    }
                    Notification notification = builder.build();
                    resetState();
                    showNotification(notification);
                }
            }
        });
    }

    @Override
    public void setBitmapFuture(Future<Bitmap> future) {
        // Read lazily by loadIcon. Replacing the Future after iconLoaded is set has no effect.
        this.bitmapFuture = future;
    }

    public void onInstallReady() {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    if (intentProvider != null) {
                        builder.setContentIntent(intentProvider.getOpenIntent());
                    }
                    // Uses the task's own icon here rather than the Future. No setProgress call is
                    // made, so the bar from the previous build stays on the shared builder.
                    if (task.getIcon() != null) {
                        builder.setLargeIcon(task.getIcon());
                    }
                    builder.setContentText(decrypt_string.decrypt(new int[]{58668, 103829, 111831, 110851, 112516}))
                            .setContentTitle(task.getIconUrl()).setAutoCancel(false);
                    Notification notification = builder.build();
                    resetState();
                    showNotification(notification);
                }
            }
        });
    }

    @Override
    public void onPaused(final String str) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    // Works like updateTitle but with a different decoded prefix.
                    builder.setAutoCancel(false).setContentTitle(decrypt_string.decrypt(new int[]{28646, 67940, 81850, 74221, 123035, 102652}) + task.getIconUrl());
                    loadIcon();
                    // Keeps the last shown percent. Before any progress update has been shown,
                    // this is still -1.
                    builder.setProgress(100, lastPercent, false);
                    builder.setContentText(str);
                    if (intentProvider != null) {
                        // With PendingIntentFactory, getInstallIntent returns the activity
                        // PendingIntent built by createIntent(true).
                        builder.setContentIntent(intentProvider.getInstallIntent());
                    }
                    Notification notification = builder.build();
                    resetState();
                    showNotification(notification);
                }
            }
        });
    }

    @Override
    public void start() {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    updateTitle();
                    // Resets the throttle. lastUpdateTime 0 lets the next onProgress pass the
                    // one-second check at once, and lastPercent -1 lets any percent of 1 or more
                    // through.
                    lastPercent = -1;
                    lastUpdateTime = 0;
                    // The bar stays indeterminate until the first accepted progress update.
                    builder.setContentText(decrypt_string.decrypt(new int[]{36162, 130795, 121981, 121151, 115529, 66111, 115567})).setProgress(100, 100, true);
                    if (intentProvider != null) {
                        builder.setContentIntent(intentProvider.getRetryIntent());
                    }
                    Notification notification = builder.build();
                    resetState();
                    showNotification(notification);
                }
            }
        });
    }
}
