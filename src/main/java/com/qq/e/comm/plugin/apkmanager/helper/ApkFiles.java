/*
 * Helpers for the APK file that belongs to an ApkDownloadTask. The file's path is built from the
 * task's extra string plus a fixed suffix and is passed to FileUtil.touchFile. The class deletes
 * leftover temp files sharing that path prefix, checks an archive with PackageManager against the
 * expected package name, and tells whether a package is installed or a download file is present.
 * checkApkPackage returns a numeric code and a message, and isApkValid reduces that to a boolean.
 */
package com.qq.e.comm.plugin.apkmanager.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.ads.comm.plugin.util.AppUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.PluginLogger;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.io.FileFilter;

import yaq.gdtadv;

public class ApkFiles {

    public static String resolveWithContext(Context context, String packageName) {
        // Returns whatever gdtadv.getobjresult yields for these arguments, cast to String; a
        // non-String result would throw ClassCastException.
        return (String) gdtadv.getobjresult(479, 1, context, packageName);
    }

    public static String passThrough(String extra) {
        // Returns its argument unchanged; the path builders below route the task's extra string
        // through it.
        return extra;
    }

    /**
     * True means no exception was thrown, not that every matching file is gone, because the result
     * of each delete is not checked; a missing temp directory also counts as success.
     */
    public static boolean deleteApkFiles(ApkDownloadTask apkDownloadTask) {
        try {
            File tempDir = FileUtil.getTempDir();
            if (tempDir == null) {
                return true;
            }
            File apkFile = getApkFile(apkDownloadTask);
            // The filter keeps every file whose absolute path starts with the APK path P, which
            // means P itself and any file named P plus a suffix.
            File[] listFiles = tempDir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File file) {
                    // 匹配以apkFile路径开头的所有文件
                    return file.getAbsolutePath().startsWith(apkFile.getAbsolutePath());
                }
            });
            // File.listFiles returns null when the directory cannot be read, and that case is
            // treated like an empty match.
            if (listFiles == null || listFiles.length == 0) {
                return true;
            }

            for (File file : listFiles) {
                file.delete();
            }
        } catch (Throwable e) {
            PluginLogger.errorWithThrowable(
                    decrypt_string.decrypt(new int[]{25902, 73, 74, 90, 113, 90, 79, 73, 113, 74, 65, 89, 64, 66, 65, 79, 74, 113, 79, 94, 69})
                    , decrypt_string.decrypt(new int[]{13104, 84, 85, 92, 85, 68, 85, 16, 81, 64, 91, 16, 86, 89, 92, 85, 67, 16, 85, 66, 66, 95, 66}), e);
            return false;
        }
        return true;
    }

    public static boolean isApkValid(File apkFile, String packageName, Context context) {
        // Code 0 is the only value checkApkPackage returns for a readable archive whose package
        // name matches.
        return checkApkPackage(apkFile, packageName, context).first.intValue() == 0;
    }

    /**
     * Result codes: 4 means the file is null or missing, 1 means the file is not a valid zip, 2
     * means it is a zip that PackageManager cannot parse, 8 means the package name differs, and 0
     * means it matches; the string is a diagnostic message.
     */
    public static Pair<Integer, String> checkApkPackage(File apkFile, String packageName, Context context) {
        String separator = decrypt_string.decrypt(new int[]{50083, 81071});
        int resultCode = 4;
        if (apkFile != null && apkFile.exists()) {
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package,
            // which leads into the zip check that splits the failure into code 1 or 2.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 1);
            if (packageArchiveInfo == null) {
                // This diagnostic joins the expected package name, the file length and the file
                // MD5 with the separator.
                String details = packageName + separator + apkFile.length() + separator + Md5Util.fileMd5(apkFile);
                boolean isValidZip = FileUtil.isValidZip(apkFile);
                StringBuilder sb = new StringBuilder();
                if (!isValidZip) {
                    PluginLogger.debug(decrypt_string.decrypt(new int[]{36939, 45, 34, 39, 46, 107, 34, 56, 107, 37, 36, 63, 107, 42, 59, 32}));
                    sb.append(decrypt_string.decrypt(new int[]{26203, 21, 52, 47, 123, 26, 43, 48, 104769}));
                    sb.append(details);
                    resultCode = 1;
                } else {
                    PluginLogger.debug(decrypt_string.decrypt(new int[]{22829, 93, 70, 13, 75, 68, 65, 72, 13, 73, 66, 72, 94, 13, 67, 66, 89, 13, 75, 68, 89, 13, 78, 88, 95, 95, 72, 67, 89, 13, 94, 84, 94, 89, 72, 64}));
                    sb.append(decrypt_string.decrypt(new int[]{49135, 174, 159, 132, 207, 159, 142, 140, 132, 142, 136, 138, 166, 129, 137, 128, 207, 134, 156, 207, 129, 154, 131, 131, 82165}));
                    sb.append(details);
                    resultCode = 2;
                }
                return new Pair<>(Integer.valueOf(resultCode), sb.toString());
            } else if (!packageArchiveInfo.packageName.equals(packageName)) {
                // The comparison is exact and case-sensitive; the message carries the archive's
                // actual package name followed by the expected one.
                return new Pair<>(Integer.valueOf(8), decrypt_string.decrypt(new int[]{50581, 197, 244, 246, 254, 244, 242, 240, 181, 251, 244, 248, 240, 181, 252, 230, 181, 251, 250, 225, 181, 181, 252, 251, 246, 250, 251, 230, 252, 230, 225, 240, 251, 225, 175}) + packageArchiveInfo.packageName + separator + packageName);
            } else {
                return new Pair<>(Integer.valueOf(0), decrypt_string.decrypt(new int[]{36734}));
            }
        } else {
            return new Pair<>(Integer.valueOf(4), decrypt_string.decrypt(new int[]{64269, 76, 125, 102, 45, 107, 100, 97, 104, 45, 99, 98, 121, 45, 104, 117, 100, 126, 121}));
        }
    }

    public static File getApkFile(ApkDownloadTask apkDownloadTask) {
        // The path is the task's extra string with a fixed suffix appended, and deleteApkFiles and
        // apkFileExists both go through this method.
        return FileUtil.touchFile(passThrough(apkDownloadTask.getExtra()) + decrypt_string.decrypt(new int[]{35407, 97, 46, 63, 36}));
    }

    /**
     * 判断包名对应的应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String str) {
        // A null or empty name returns false without querying PackageManager.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // In test mode the platform PackageManager is asked directly; otherwise the check goes
            // through ApkInstallHelper. In both branches a thrown exception, such as
            // NameNotFoundException for an absent package, ends in false.
            if (AppUtil.isTestEnabled()) {
                if (packageManager.getPackageInfo(str, 256) != null) {
                    return true;
                }
                return false;
            } else if (ApkInstallHelper.getPackageInfo(context, str) == null) {
                return false;
            }
            return true;
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * 判断下载文件是否存在且非空
     */
    public static boolean isApkDownloaded(ApkDownloadTask apkDownloadTask) {
        File touchFile = FileUtil.touchFile(passThrough(apkDownloadTask.getExtra()) + decrypt_string.decrypt(new int[]{42747, 213, 154, 139, 144, 164, 203}));
        // The file must exist and hold at least one byte; a null from touchFile also counts as not
        // downloaded.
        if (touchFile == null || !touchFile.exists() || touchFile.length() <= 0) {
            return false;
        }
        return true;
    }

    public static boolean apkFileExists(ApkDownloadTask apkDownloadTask) {
        File apkFile = getApkFile(apkDownloadTask);
        // Only existence is checked here, so an empty file still counts, unlike in
        // isApkDownloaded.
        return apkFile != null && apkFile.exists();
    }
}
