/*
 * Reports whether the host app carries the debuggable flag, working it out once and keeping the
 * answer for the rest of the process.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.common.decrypt_string;

public class DebuggableChecker {

    private static Boolean cachedDebuggable;

    /**
     * Synchronized so that only one thread computes the value; later calls return the cached
     * Boolean without touching PackageManager.
     */
    public static synchronized boolean isDebuggable() {
        if (cachedDebuggable != null) {
            return cachedDebuggable;
        }

        // Set to false before the lookup, so a failing getPackageInfo caches false and the lookup
        // is never retried.
        cachedDebuggable = false;
        try {
            Context context = AppContextHolder.getContext();
            PackageManager mgr = context.getPackageManager();
            PackageInfo info = mgr.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            int flags = info.applicationInfo.flags;
            // The result is true only when the app's flags contain FLAG_DEBUGGABLE.
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                cachedDebuggable = true;
            }
        } catch (Exception e) {
            Logger2.logValues(decrypt_string.decrypt(new int[]{12246, 133, 185, 154, 185, 183, 178, 179, 164, 131, 162, 191, 186}), e);
        }
        return cachedDebuggable;
    }
}
