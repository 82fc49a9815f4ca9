package com.ss.android.socialbase.downloader.io;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks of installed packages. */
public class PermissionUtils {

    /** Whether the given package holds the permission. */
    public static boolean hasPermission(Context context, String permission, String packageName) {
        if (context == null || permission == null || packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
