/*
 * Checks whether the app holds a permission, using the app-ops service from API 19 on and the
 * package manager's manifest check on older versions. Three permission names are mapped to app-op
 * names by exact match. Any other name goes through one string replacement and is lowercased. The
 * resulting op is checked for the calling uid and the app's package name. PermissionManager calls
 * this only on MIUI devices, alongside the normal permission check.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

public final class PermissionUtils {

    private static final String TAG = "z";

    /**
     * The private constructor blocks instantiation, since the class offers only static methods.
     */
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOps(context, permission);
        } else {
            return checkManifestPermission(context, permission);
        }
    }

    // Errors during the app-op lookup are treated as allowed
    private static boolean checkAppOps(Context context, String permission) {
        Logger2.d(TAG, decrypt_string.decrypt(new int[] { 63055, 44, 39, 42, 44, 36, 31, 42, 61, 34, 38, 60, 60, 38, 33, 4, 6, 27, 4, 14, 27, 1, 42, 56, 67907, 63, 42, 61, 34, 38, 60, 60, 38, 32, 33, 67925 }) + permission);
        try {
            // Maps the permission to its app-op name
            String op;
            if (permission.equals(decrypt_string.decrypt(new int[] { 49470, 95, 80, 90, 76, 81, 87, 90, 16, 78, 91, 76, 83, 87, 77, 77, 87, 81, 80, 16, 127, 125, 125, 123, 109, 109, 97, 125, 113, 127, 108, 109, 123, 97, 114, 113, 125, 127, 106, 119, 113, 112 }))) {
                op = decrypt_string.decrypt(new int[] { 51822, 15, 0, 10, 28, 1, 7, 10, 84, 13, 1, 15, 28, 29, 11, 49, 2, 1, 13, 15, 26, 7, 1, 0 });
            } else if (permission.equals(decrypt_string.decrypt(new int[] { 46347, 106, 101, 111, 121, 100, 98, 111, 37, 123, 110, 121, 102, 98, 120, 120, 98, 100, 101, 37, 74, 72, 72, 78, 88, 88, 84, 77, 66, 69, 78, 84, 71, 68, 72, 74, 95, 66, 68, 69 }))) {
                op = decrypt_string.decrypt(new int[] { 43455, 222, 209, 219, 205, 208, 214, 219, 133, 217, 214, 209, 218, 224, 211, 208, 220, 222, 203, 214, 208, 209 });
            } else if (permission.equals(decrypt_string.decrypt(new int[] { 48927, 126, 113, 123, 109, 112, 118, 123, 49, 111, 122, 109, 114, 118, 108, 108, 118, 112, 113, 49, 77, 90, 94, 91, 64, 79, 87, 80, 81, 90, 64, 76, 75, 94, 75, 90 }))) {
                op = decrypt_string.decrypt(new int[] { 53042, 83, 92, 86, 64, 93, 91, 86, 8, 64, 87, 83, 86, 109, 66, 90, 93, 92, 87, 109, 65, 70, 83, 70, 87 });
            } else {
                // replaceFirst treats its first argument as a regular expression, and the
                // lowercased result is passed to checkOp as is.
                op = permission.replaceFirst(decrypt_string.decrypt(new int[] { 61452, 109, 98, 104, 126, 99, 101, 104, 34, 124, 105, 126, 97, 101, 127, 127, 101, 99, 98, 34 }), decrypt_string.decrypt(new int[] { 22515, 146, 157, 151, 129, 156, 154, 151, 201 })).toLowerCase();
            }
            // Repeats the API 19 check from hasPermission, because AppOpsManager and checkOp exist
            // only from that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Binder.getCallingUid returns this process's own uid when called outside an
                // incoming binder call.
                int mode = ((AppOpsManager) context.getSystemService(decrypt_string.decrypt(new int[] { 43898, 27, 10, 10, 21, 10, 9 }))).checkOp(op, Binder.getCallingUid(), context.getPackageName());
                Logger2.d(TAG, decrypt_string.decrypt(new int[] { 30431, 188, 183, 186, 188, 180, 143, 186, 173, 178, 182, 172, 172, 182, 177, 148, 150, 139, 148, 158, 139, 145, 186, 168, 100819, 179, 176, 188, 190, 171, 182, 176, 177, 144, 175, 243, 175, 186, 173, 178, 182, 172, 172, 182, 176, 177, 100805 }) + mode + decrypt_string.decrypt(new int[] { 19540, 120 }) + op);
                // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all count as not held here.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    try {
                        Logger2.d(TAG, decrypt_string.decrypt(new int[] { 16344, 187, 176, 189, 187, 179, 136, 189, 170, 181, 177, 171, 171, 177, 182, 147, 145, 140, 147, 153, 140, 150, 189, 175, 114900, 190, 185, 180, 171, 189, 244, 168, 189, 170, 181, 177, 171, 171, 177, 183, 182, 114882 }) + op);
                    } catch (Exception e) {
                        Logger2.d(TAG, decrypt_string.decrypt(new int[] { 4485, 95942, 100309, 96581, 95840, 82047, 99484, 95347, 102237, 104993, 106065, 83803, 95884, 95942, 100309, 126601, 85639, 85949, 89958, 92548, 126623 }) + e);
                    }
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // An op name the platform does not recognize, a missing service or a null permission
            // all end up here, so the method returns true in those cases.
            Logger2.d(TAG, decrypt_string.decrypt(new int[] { 4485, 95942, 100309, 96581, 95840, 82047, 99484, 95347, 102237, 104993, 106065, 83803, 95884, 95942, 100309, 126601, 85639, 85949, 89958, 92548, 126623 }) + e);
            return true;
        }
    }

    /**
     * This older-version path gets the grant state from PackageManager.checkPermission for this
     * app's own package.
     */
    private static boolean checkManifestPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int grantResult = pm.checkPermission(permission, packageName);
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

}
