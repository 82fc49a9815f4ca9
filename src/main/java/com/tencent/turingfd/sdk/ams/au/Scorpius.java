package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission check: 0 (granted) or -1; -1 also when the host's permission runtime refuses the
 * SDK the use of permissions.
 */
public final class Scorpius {
    private Scorpius() {
    }

    public static int checkPermission(Context context, String permission) {
        ITuringPermissionRuntime runtime = Orion.runtime;
        if (runtime != null && !runtime.a()) {
            return PackageManager.PERMISSION_DENIED;
        }
        try {
            return context.checkCallingOrSelfPermission(permission);
        } catch (Throwable t) {
            return PackageManager.PERMISSION_DENIED;
        }
    }
}
