/*
 * Reads details of an installed package from the PackageManager of
 * DownloaderManager.getAppContext(). getVersionCode returns only the version code, with -1 for a
 * blank name or a package that is not installed. getAppInfo fetches the PackageInfo and passes it
 * to buildAppInfo, which copies the label, icon, source path, version name and code, and system
 * flag into a PackageAppInfo. When the package is not found, getAppInfo returns null.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

public final class PackageInfoUtils {

    public static int getVersionCode(String packageName) {
        // isBlank treats null, empty and all-whitespace names alike, so "  " returns -1 without
        // any lookup.
        if (isBlank(packageName))
            return -1;

        try {
            PackageInfo packageInfo;
            // Flags 0 ask for the basic package record only; a package that is not installed
            // throws NameNotFoundException, which is caught below.
            packageInfo = DownloaderManager.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static PackageAppInfo getAppInfo(String packageName) {
        // There is no blank check here. A missing package is caught and yields null, while other
        // exceptions from the lookup reach the caller.
        try {
            PackageManager pm = DownloaderManager.getAppContext().getPackageManager();
            if (pm == null) {
                return null;
            }
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return buildAppInfo(pm, info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static PackageAppInfo buildAppInfo(PackageManager pm, PackageInfo info) {
        if (info == null)
            return null;
        ApplicationInfo ai = info.applicationInfo;
        String packageName = info.packageName;
        // loadLabel runs twice, once for the null test and once for the text. If the application
        // info or its label is null, a fixed string from decrypt_string.decrypt is used instead.
        String appLabel = (ai != null && ai.loadLabel(pm) != null) ? ai.loadLabel(pm).toString() : decrypt_string.decrypt(new int[]{29047});
        Drawable icon = null;
        // Any exception from icon loading is swallowed, and icon stays null.
        try {
            icon = ai.loadIcon(pm);
        } catch (Exception e) {

        }
        String sourceDir = ai.sourceDir;
        String versionName = info.versionName;
        int versionCode = info.versionCode;
        // Masks the FLAG_SYSTEM bit; any non-zero result marks a system app.
        boolean systemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return new PackageAppInfo(packageName, appLabel, icon, sourceDir, versionName, versionCode, systemApp);
    }

    /**
     * Scans the characters in order, and the first non-whitespace one returns false. For example,
     * " a" returns false at index 1, while "" skips the loop and returns true.
     */
    private static boolean isBlank(String value) {
        if (value == null)
            return true;
        final int len = value.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Value holder for one package's details, filled once by buildAppInfo and changeable
     * afterwards through its setters.
     */
    public static class PackageAppInfo {
        private String packageName;
        private String appLabel;
        private String sourceDir;
        private String versionName;
        private int versionCode;
        private Drawable icon;
        private boolean systemApp;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppLabel() {
            return appLabel;
        }

        public void setAppLabel(String appLabel) {
            this.appLabel = appLabel;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public PackageAppInfo(String packageName, String appLabel, Drawable icon, String sourceDir, String versionName, int versionCode, boolean systemApp) {
            // Assigns every field through its setter with no validation, so null values are kept.
            this.setAppLabel(appLabel);
            this.setIcon(icon);
            this.setPackageName(packageName);
            this.setSourceDir(sourceDir);
            this.setVersionName(versionName);
            this.setVersionCode(versionCode);
            this.setSystemApp(systemApp);
        }

        @Override
        public String toString() {
            // Joins fixed pieces from decrypt_string.decrypt with each getter's value in turn:
            // package name, icon, label, source dir, version name, version code and system flag.
            // The icon appears through its own toString.
            return decrypt_string.decrypt(new int[]{2489, 194, 179, 153, 153, 201, 210, 222, 153, 215, 216, 212, 220, 131, 153}) + getPackageName()
                    + decrypt_string.decrypt(new int[]{43066, 48, 26, 26, 91, 74, 74, 26, 83, 89, 85, 84, 0, 26}) + getIcon() + decrypt_string.decrypt(new int[]{20492, 6, 44, 44, 109, 124, 124, 44, 98, 109, 97, 105, 54, 44}) + getAppLabel()
                    + decrypt_string.decrypt(new int[]{60540, 118, 92, 92, 29, 12, 12, 92, 12, 29, 8, 20, 70, 92}) + getSourceDir() + decrypt_string.decrypt(new int[]{52792, 50, 24, 24, 89, 72, 72, 24, 78, 24, 86, 89, 85, 93, 2, 24}) + getVersionName()
                    + decrypt_string.decrypt(new int[]{34130, 88, 114, 114, 51, 34, 34, 114, 36, 114, 49, 61, 54, 55, 104, 114}) + getVersionCode() + decrypt_string.decrypt(new int[]{40844, 134, 172, 172, 229, 255, 172, 255, 245, 255, 248, 233, 225, 182, 172})
                    + isSystemApp() + decrypt_string.decrypt(new int[]{53088, 29});
        }
    }
}
