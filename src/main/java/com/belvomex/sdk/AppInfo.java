package com.belvomex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppInfo {
    private AppInfo() {
    }

    /** The app's version code, or -1 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable th) {
            return -1;
        }
    }

    /** The app's label, or null when it cannot be read. */
    public static String getAppLabel(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (Throwable th) {
            return null;
        }
    }
}
