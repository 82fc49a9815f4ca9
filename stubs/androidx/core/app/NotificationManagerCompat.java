// Stand-in for androidx.core.app.NotificationManagerCompat (AndroidX core library, served only
// as an AAR): the one member the downloader calls, answered by the platform NotificationManager.
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return manager == null || manager.areNotificationsEnabled();
    }
}
