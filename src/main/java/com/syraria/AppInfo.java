/*
 * Captures a snapshot of one installed package from a PackageManager and a PackageInfo, which
 * arrive as plain Objects and are cast in the constructor. It copies the package name, version and
 * install and update times, sorts the app into a type through getAppType, and resolves a display
 * label. If the label lookup throws, the label falls back to a fixed decoded string.
 */
package com.syraria;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.decrypt_string;

public class AppInfo {
    public final String packageName;
    public final String versionName;
    public final long firstInstallTime;
    public final long lastUpdateTime;
    public final int appType;
    public final String appLabel;

    /**
     * Both arguments must really be a PackageManager and a PackageInfo, or a cast throws
     * ClassCastException before any field is set.
     */
    public AppInfo(Object pm, Object packageInfo) {
        PackageManager packageManager = (PackageManager) pm;
        PackageInfo pi = (PackageInfo) packageInfo;
        this.packageName = pi.packageName;
        this.versionName = pi.versionName;
        this.firstInstallTime = pi.firstInstallTime;
        this.lastUpdateTime = pi.lastUpdateTime;
        this.appType = getAppType(pi);
        String label;
        try {
            label = String.valueOf(packageManager.getApplicationLabel(pi.applicationInfo));
        } catch (Throwable ignored) {
            label = decrypt_string.decrypt(new int[]{25037});
        }
        this.appLabel = label;
    }

    // -1: unknown, 0: system or updated system app, 1: user app
    public final int getAppType(PackageInfo pi) {
        ApplicationInfo ai = pi.applicationInfo;
        if (ai == null) return -1;
        if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return 0;
        if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) return 0;
        return 1;
    }
}
