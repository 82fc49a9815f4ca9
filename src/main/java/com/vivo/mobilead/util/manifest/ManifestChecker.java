/*
 * Verifies that the host app's own manifest declares what this code needs, and throws
 * IllegalStateException when it does not. assertActivityResolvable builds an explicit intent for a
 * class inside the app's package and asks PackageManager to resolve it. checkRequiredPermissions
 * walks ManifestConfig.REQUIRED_NAMES and uses hasRequestedPermission to read the permissions the
 * app requests. Runtime grant state is checked on Android M and later, but it is only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class ManifestChecker {

    private static String TAG = "CheckManifestUtils";

    public static boolean assertActivityResolvable(Context context, String name) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), name);
        // resolveActivity returns null when no declared activity matches the explicit component,
        // so an undeclared class name logs and throws here.
        if (pm.resolveActivity(intent, 0) == null) {
            String suffix = decrypt_string.decrypt(new int[]{25516, 66694, 78980, 237, 194, 200, 222, 195, 197, 200, 225,
                    205, 194, 197, 202, 201, 223, 216, 77185, 69444, 78368});
            Log.i(TAG, name + suffix);
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{56992, 193, 195, 212, 201, 214, 201, 212,
                    217, 154}) + name + suffix);
        }

        // Only reached after successful resolution; failure throws instead of returning false.
        return true;
    }

    public static void checkRequiredPermissions(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String pkg = ctx.getPackageName();

        for (String item : ManifestConfig.REQUIRED_NAMES) {
            // The first name missing from the manifest ends the loop with an exception, so later
            // names go unchecked.
            if (!hasRequestedPermission(item, ctx)) {
                VADLog.i(TAG,
                        decrypt_string.decrypt(new int[]{46365, 92, 115, 121, 111, 114, 116, 121, 80, 124, 115, 116,
                        123, 120, 110, 105, 119351, 126445, 119571, 125794, 123223, 78, 89, 86, 116565, 119345, 124650}));
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{42333, 45, 56, 47, 48, 52, 46, 46, 52,
                        50, 51, 103}) + item + decrypt_string.decrypt(new int[]{28526, 67652, 79942, 47, 0, 10, 28, 1, 7,
                        10, 35, 15, 0, 7, 8, 11, 29, 26, 74051, 66438, 81634}));
            }
            // Runtime grants exist only from API 23; a declared but denied permission is just
            // logged and does not fail the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == pm.checkPermission(item, pkg)) {
                VADLog.i(TAG, decrypt_string.decrypt(new int[]{12422, 89127, 87951, 86798, 88005}) + item);
            }
        }

    }

    public static boolean hasRequestedPermission(String permissionName, Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            String pkg = ctx.getPackageName();
            // GET_PERMISSIONS fills requestedPermissions, which stays null when the app requests
            // none; the match is an exact, case-sensitive equals.
            PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            if (null != packageInfo.requestedPermissions) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (permission.equals(permissionName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup failure is printed and reported as false, so callers never see the
            // exception.
            e.printStackTrace();
        }
        return false;
    }
}
