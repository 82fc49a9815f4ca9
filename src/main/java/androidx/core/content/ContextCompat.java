package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Context helpers that work on every API level.
 */
public class ContextCompat {
    /** The receiver may receive broadcasts from other apps. */
    public static final int RECEIVER_EXPORTED = 0x2;
    /** The receiver receives broadcasts from this app and the system only. */
    public static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Registers the receiver with the exported flag on API 26 and up (required from API 34), and
     * without flags below.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }
}
