package com.qq.e.comm.plugin.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Download notifications: the notification manager, and on Android 8 and later the channel the
 * download notifications are posted in (created on first use, low importance so no sound).
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "download";

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void configureBuilder(Context context, Notification.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = getNotificationManager(context);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
        builder.setChannelId(CHANNEL_ID);
    }
}
