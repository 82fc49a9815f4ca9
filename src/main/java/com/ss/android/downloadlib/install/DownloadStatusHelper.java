package com.ss.android.downloadlib.install;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.android.downloadlib.addownload.AdGlobals;

/** Runtime permissions of the app the ad SDK runs in. */
public class DownloadStatusHelper {

    public interface PermissionListener {
        void onGranted();

        void onDenied(String permission);
    }

    public static boolean hasPermission(String permission) {
        if (permission == null) return false;
        try {
            Context context = AdGlobals.getContext();
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether the app holds the permission (same test as hasPermission). */
    public static boolean check(String permission) {
        return hasPermission(permission);
    }

    /**
     * Granted when every permission is already held. The SDK has no activity of its own to ask
     * from here, so a missing one is reported as denied.
     */
    public static void requestPermissions(String[] permissions, PermissionListener listener) {
        if (listener == null) return;
        if (permissions != null) {
            for (String permission : permissions) {
                if (!hasPermission(permission)) {
                    listener.onDenied(permission);
                    return;
                }
            }
        }
        listener.onGranted();
    }
}
