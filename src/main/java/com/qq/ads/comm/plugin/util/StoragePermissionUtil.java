/*
 * Checks storage-related permissions and reports them through ReportManager. hasStoragePermission
 * looks at the permissions the app declares in its manifest, not at granted ones, and caches the
 * answer for the life of the process. canUseStorage and reportStoragePermission consult it only
 * when both the device and the app's target SDK are Android 11 or higher. reportLegacyStorageState
 * compares the current legacy-storage answer with the one saved in PrefsStore, saves the new one,
 * and reports both the value and whether it changed.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;

public class StoragePermissionUtil {
    /**
     * Null until the first hasStoragePermission call with a non-null context. After that it holds
     * the answer for the first context's package only.
     */
    private static volatile Boolean hasRequestedPermission;

    public static void reportStoragePermission(Context context) {
        // report storage permission
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                // Sends 1 when the permission is declared and -1 when not, under code 1130005;
                // nothing is sent on older devices or targets.
                ReportManager.reportValue(1130005, null, (hasStoragePermission(context) ? 1 : -1));
            }
        }
    }

    private static boolean isLegacyStorageAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        Context context = PluginManager.getInstance().getAppContext();
        // Requires an encoded permission to be granted to the caller or the app itself; without it
        // legacy access is reported as off.
        boolean hasRead = context.checkCallingOrSelfPermission(
                decrypt_string.decrypt(new int[]{39016, 9, 6, 12, 26, 7, 1, 12, 70, 24, 13, 26, 5, 1, 27, 27, 1, 7, 6, 70, 63, 58, 33, 60, 45, 55, 45, 48, 60, 45, 58, 38, 41, 36, 55, 59, 60, 39, 58, 41, 47, 45}))
                == PackageManager.PERMISSION_GRANTED;
        if (!hasRead) {
            return false;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // True on devices below Android 10, for apps targeting below 10, or for apps targeting
        // exactly 10 that still run in legacy storage mode. Example: an API 29 device and target
        // 29 with legacy mode gives true, while target 30 on that device gives false.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || targetSdkVersion < Build.VERSION_CODES.Q
                || (targetSdkVersion == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy()));
    }

    public static void reportLegacyStorageState() {
        // report legacy storage state
        String key = decrypt_string.decrypt(new int[]{9644, 201, 223, 216, 195, 220});
        // A stored 0 means no value has been saved yet, since saved values are only 1 or -1.
        int value = PrefsStore.getInt(key, 0);
        int newValue = isLegacyStorageAllowed() ? 1 : -1;
        if (value != newValue) {
            PrefsStore.putInt(key, newValue);
        }
        // State is -1 only when an earlier value existed and differs. Example: stored 1 and now -1
        // gives state -1, while a first run with stored 0 gives state 1.
        int state = (value != 0 && value != newValue ? -1 : 1);
        ReportManager.reportValues(9200002, null, newValue, state, null);
    }

    public static boolean canUseStorage(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                return hasStoragePermission(context);
            }
        }
        // A null context, an older device or an older target all allow storage without checking
        // anything.
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        if (hasRequestedPermission == null) {
            // Double-checked locking on a shared class monitor, so concurrent first callers scan
            // the manifest once; the volatile field makes the published result visible to other
            // threads.
            synchronized (PluginUtils.class) {
                if (hasRequestedPermission == null) {
                    boolean requested = false;
                    String packageName = context.getPackageName();
                    try {
                        String[] permissions = context.getPackageManager()
                                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                        if (permissions != null) {
                            for (String permission : permissions) {
                                if (decrypt_string.decrypt(new int[]{45430, 23, 24, 18, 4, 25, 31, 18, 88, 6, 19, 4, 27, 31, 5, 5, 31, 25, 24, 88, 39, 35, 51, 36, 47, 41, 55, 58, 58, 41, 38, 55, 53, 61, 55, 49, 51, 37})
                                        .equals(permission)) {
                                    requested = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // package not found; result stays false
                    }
                    // Also cached as false when the package lookup failed, so the lookup is never
                    // retried.
                    hasRequestedPermission = requested;
                }
            }
        }
        return hasRequestedPermission;
    }
}
