// Stand-in for androidx.core.app.NotificationCompat (AndroidX core library, served only as an
// AAR). The served Play services jars name NotificationCompat, its Style, BigTextStyle and
// Builder in GoogleApiAvailability, so the classes must exist for any GoogleApi client to load;
// no member is called on the app's paths.
package androidx.core.app;

public class NotificationCompat {
    public abstract static class Style {
    }

    public static class BigTextStyle extends Style {
    }

    public static class Builder {
    }
}
