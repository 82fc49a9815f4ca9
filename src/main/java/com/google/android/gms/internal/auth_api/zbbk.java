package com.google.android.gms.internal.auth_api;

import android.os.Build;

public final class zbbk {
    // PendingIntent.FLAG_MUTABLE on API 31 and above, no flag otherwise
    public static final int zba;

    static {
        // Older releases do not know that flag, so 0 is used there.
        zba = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? android.app.PendingIntent.FLAG_MUTABLE : 0;
    }
}
