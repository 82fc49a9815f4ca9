package com.bytedance.sdk.openadsdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Permission checks of the device report: the six dangerous-permission groups it marks (location,
 * phone, storage, camera, microphone, calendar), one permission, and all-files access.
 */
public class PermissionHelper {
    public static final String[] FIRST_PERMISSION_GROUP = {Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] SECOND_PERMISSION_GROUP = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] THIRD_PERMISSION_GROUP = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] FOURTH_PERMISSION_GROUP = {Manifest.permission.CAMERA};
    public static final String[] FIFTH_PERMISSION_GROUP = {Manifest.permission.RECORD_AUDIO};
    public static final String[] SIXTH_PERMISSION_GROUP = {Manifest.permission.READ_CALENDAR};

    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every permission of the group is granted. */
    public static boolean hasPermissions(Context context, String[] group) {
        if (context == null || group == null) {
            return false;
        }
        for (String permission : group) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** All-files access: granted by the user from Android 11, implied by the storage group before. */
    public static boolean hasFullAccess(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return hasPermissions(context, THIRD_PERMISSION_GROUP);
    }
}
