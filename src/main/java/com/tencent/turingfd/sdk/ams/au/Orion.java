package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the SDK may make requests: the app must hold the network permission and the host's
 * permission runtime (when one is set) must allow it.
 */
public final class Orion {
    public static volatile ITuringPermissionRuntime runtime;

    private Orion() {
    }

    /** 1 when allowed, 0 when the host's runtime refuses, -1 without the network permission. */
    public static long getStatus(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            return -1L;
        }
        ITuringPermissionRuntime current = runtime;
        if (current != null && !current.a()) {
            return 0L;
        }
        return 1L;
    }

    public static boolean canRequest(Context context) {
        return getStatus(context) == 1L;
    }
}
