/*
 * Wraps permission calls so they work across Android versions. A runtime request is skipped below
 * API 23, and a permission check falls back to a version-dependent answer when the context call
 * throws.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;

public class PermissionCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static int checkSelfPermission(Context context, String permission) {
        // A null name is rejected with an IllegalArgumentException before it reaches the context.
        if (permission == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] { 20564, 36, 49, 38, 57, 61, 39, 39, 61, 59, 58, 116, 61, 39, 116, 58, 33, 56, 56 }));
        }
        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable t) {
            t.printStackTrace();
            // On failure, API 23 and later report denied, while older versions report granted.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
    }

}
