package com.ss.android.socialbase.appdownloader.rules.parse;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** Reads the package of an APK file on disk (null when it is not a readable package). */
public class ApkPackageParser {
    public static PackageInfo getPackageInfo(Context context, File apk, int flags) {
        if (context == null || apk == null || !apk.exists()) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), flags);
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = apk.getAbsolutePath();
                info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
            }
            return info;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The app label of a parsed APK (read from the file itself), or null. */
    public static String getAppName(Context context, PackageInfo info, String apkPath) {
        if (context == null || info == null || info.applicationInfo == null) {
            return null;
        }
        try {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            CharSequence label = info.applicationInfo.loadLabel(context.getPackageManager());
            return label == null ? null : label.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
