/*
 * A process-wide singleton that shows a single download-progress notification, id 11, for one task
 * at a time. init() must run first, since showProgress() returns without a NotificationManager and
 * a Context. showProgress() ignores a call for another task while the stored tag is non-empty and
 * differs; it creates the channel (Android 8.0 on) and the builder once, loads the large icon by
 * url with a bundled drawable as fallback, and posts the percent title and progress bar.
 * cancelNotification() removes the notification and resets the tag so another task can take over.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.DrawableUtils;

public class DownloadNotifier {

    /**
     * volatile so the double-checked lock in getInstance() publishes a fully built instance.
     */
    private volatile static DownloadNotifier instance = null;
    private NotificationChannel channel;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private Context context;
    private Bitmap largeIcon;
    private String iconUrl;
    /**
     * Tag of the task that owns the notification; cancelNotification() restores this initial
     * value.
     */
    private String taskTag = decrypt_string.decrypt(new int[]{15518});

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the system NotificationManager and the context; showProgress() does nothing until
        // this has run.
        notificationManager = (NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{29319, 233, 232, 243, 238, 225, 238, 228, 230, 243, 238, 232, 233}));
        this.context = context;
    }

    public void showProgress(float percent, String tag, String taskTag) {
        if (notificationManager == null || context == null) {
            return;
        }
        // Another task's progress is dropped while the current task holds the notification.
        if (!TextUtils.isEmpty(this.taskTag) && !this.taskTag.equals(taskTag)) {
            return;
        }

        this.taskTag = taskTag;

        String channelId = decrypt_string.decrypt(new int[]{41425, 176, 181, 142, 181, 188, 142, 178, 185, 176, 191, 180, 189, 142, 178, 190, 188, 188, 190, 191});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 (API 26) on; this one is created once, silent
            // and without lights or vibration.
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(decrypt_string.decrypt(new int[]{26144, 68, 69, 83, 67, 82, 79, 80, 84, 73, 79, 78}));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // Reloads the icon only when a new, non-empty url arrives.
        if (!TextUtils.isEmpty(tag) && !tag.equals(iconUrl)) {
            iconUrl = tag;
            largeIcon = FileCache.getInstance().loadBitmap(iconUrl);
            builder.setLargeIcon(largeIcon);
        }

        // If the cache has no bitmap, the bundled drawable is used, so a large icon is set
        // whenever that drawable loads.
        if (largeIcon == null) {
            largeIcon = FileCache.getInstance().loadBitmap(iconUrl);
            if (largeIcon == null) {
                largeIcon = DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{39398, 144, 143, 144, 137, 185, 139, 137, 130, 147, 138, 131, 185, 131, 158, 143, 146, 185, 128, 138, 137, 135, 146, 185, 130, 131, 128, 135, 147, 138, 146, 200, 150, 136, 129}));
            }
            builder.setLargeIcon(largeIcon);
        }

        if (builder != null && notificationManager != null) {

            String progress = decrypt_string.decrypt(new int[]{11104, 81923, 97352, 91499, 107549, 91469, 78, 78, 78});

            // The percent is truncated, so 42.7 shows as 42.
            builder.setContentTitle(progress + ((int) percent) + decrypt_string.decrypt(new int[]{21540, 1}));
            builder.setProgress(100, (int) percent, false);
            // The fixed id 11 lets each call replace the previous notification, and
            // cancelNotification() removes it.
            notificationManager.notify(11, builder.build());
        }
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        taskTag = decrypt_string.decrypt(new int[]{38829});
    }
}
