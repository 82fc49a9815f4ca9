package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A meta-data value of an installed app as text, or null.
     */
    public static String getMetaDataFromApp(Context context, String packageName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the installed app's version code is at least the given one.
     */
    public static boolean supportVersion(Context context, String packageName, String label, int minVersionCode) {
        int versionCode = Helpers.getAppVersionCode(context, packageName);
        LOG.d("PackageUtils", label + " versionCode=" + versionCode);
        return versionCode >= minVersionCode;
    }

    /**
     * True when the app runs as a clone (app twin): its data lives under another user than 0.
     */
    public static boolean isInCloneEnv(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null && dataDir.startsWith("/data/user/") && !dataDir.startsWith("/data/user/0/");
    }
}
