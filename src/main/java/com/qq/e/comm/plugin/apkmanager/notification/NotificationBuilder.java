/*
 * Wraps Notification.Builder behind an abstract chainable API, so callers can set fields and build
 * a Notification without touching the platform builder. create returns the only implementation,
 * CompatBuilder, or null when construction throws. Callers such as DownloadNotifier must therefore
 * check for null before use.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.notify.NotificationHelper;
import com.qq.ads.comm.plugin.util.Logger2;

abstract class NotificationBuilder {

    /**
     * Any Throwable from the constructor, whether from Notification.Builder or
     * NotificationHelper.configureBuilder, is logged at debug level and turned into a null return.
     */
    public static NotificationBuilder create(Context context) {
        try {
            return new CompatBuilder(context);
        } catch (Throwable th) {
            Logger2.debug(decrypt_string.decrypt(new int[]{35249, 247, 208, 216, 221, 145, 197, 222, 145, 216, 223, 216, 197, 145, 255, 222, 197, 216, 215, 216, 210, 208, 197, 216, 222, 223, 243, 196, 216, 221, 213, 212, 195}));
            return null;
        }
    }

    public abstract Notification build();

    public abstract NotificationBuilder setAutoCancel(boolean autoCancel);

    public abstract NotificationBuilder setContentIntent(PendingIntent pendingIntent);

    public abstract NotificationBuilder setContentText(String text);

    public abstract NotificationBuilder setContentTitle(String title);

    public abstract NotificationBuilder setLargeIcon(Bitmap bitmap);

    public abstract NotificationBuilder setProgress(int max, int progress, boolean indeterminate);

    private static class CompatBuilder extends NotificationBuilder {
        private Notification.Builder builder;

        /**
         * NotificationHelper.configureBuilder runs first. The small icon is then set to the system
         * download-done drawable, after whatever that call applied.
         */
        private CompatBuilder(Context context) {
            this.builder = new Notification.Builder(context);
            NotificationHelper.configureBuilder(context, this.builder);
            this.builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }

        /**
         * Each setter forwards to the platform builder and returns this for chaining. Values stay
         * on the builder across build calls, because callers reuse one instance.
         */
        @Override
        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            this.builder.setProgress(max, progress, indeterminate);
            return this;
        }

        @Override
        public NotificationBuilder setContentIntent(PendingIntent pendingIntent) {
            this.builder.setContentIntent(pendingIntent);
            return this;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap bitmap) {
            this.builder.setLargeIcon(bitmap);
            return this;
        }

        @Override
        public NotificationBuilder setContentText(String text) {
            this.builder.setContentText(text);
            return this;
        }

        @Override
        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            this.builder.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public NotificationBuilder setContentTitle(String title) {
            this.builder.setContentTitle(title);
            return this;
        }

        @Override
        public Notification build() {
            // Tries build() first. If that throws, the older getNotification() is tried, and if
            // that throws too the result is null, which DownloadNotifier.showNotification skips.
            try {
                return this.builder.build();
            } catch (Throwable e) {
                try {
                    return this.builder.getNotification();
                } catch (Throwable th) {
                    return null;
                }
            }
        }
    }
}
