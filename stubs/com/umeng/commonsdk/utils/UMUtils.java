// Stand-in for the outside analytics SDK com.umeng (UMUtils): the permission check asks the
// context.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class UMUtils {
    public static boolean checkPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
