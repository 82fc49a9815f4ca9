// Stand-in for androidx.core.app.NotificationCompat (AndroidX core library, served only as an
// AAR). The served Play services jars name NotificationCompat, its Style, BigTextStyle and
// Builder in GoogleApiAvailability, so the classes must exist for any GoogleApi client to load.
// The downloader's notifications (com.ss...AppDownloadNotification) build through Builder, which
// hands each call to the platform Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {
    public abstract static class Style {
        void apply(Notification.Builder builder) {
        }
    }

    public static class BigTextStyle extends Style {
    }

    /** Custom content views framed by the system's decoration (API 24+). */
    public static class DecoratedCustomViewStyle extends Style {
        @Override
        void apply(Notification.Builder builder) {
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setStyle(new Notification.DecoratedCustomViewStyle());
            }
        }
    }

    public static class Builder {
        private final Notification.Builder platform;

        public Builder() {
            this.platform = null;
        }

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            this.platform = new Notification.Builder(context);
        }

        public Builder(Context context, String channelId) {
            this.platform = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        public Builder setWhen(long when) {
            platform.setWhen(when);
            return this;
        }

        public Builder setGroup(String groupKey) {
            platform.setGroup(groupKey);
            return this;
        }

        public Builder setGroupSummary(boolean isGroupSummary) {
            platform.setGroupSummary(isGroupSummary);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            platform.setSmallIcon(icon);
            return this;
        }

        public Builder setStyle(Style style) {
            if (style != null) style.apply(platform);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            platform.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            platform.setDeleteIntent(intent);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            platform.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            platform.setContentText(text);
            return this;
        }

        public Notification build() {
            return platform.build();
        }
    }
}
