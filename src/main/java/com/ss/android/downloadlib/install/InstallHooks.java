package com.ss.android.downloadlib.install;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Checks that the installed app is the apk the ad layer downloaded (by md5). */
public class InstallHooks {

    /** The md5 of the file as lower-case hex; null when it cannot be read. */
    public static String getFileMd5(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The apk path of an installed package; null when it is not installed. */
    public static String getPackageSourceDir(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo info = AdGlobals.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (Exception e) {
            return null;
        }
    }

    /** 0 when the installed apk has the md5, 1 when it differs, 2 when either is unknown. */
    public static int verifyFileMd5(String md5, String installedApkPath) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(installedApkPath)) {
            return 2;
        }
        String installedMd5 = getFileMd5(installedApkPath);
        if (installedMd5 == null) {
            return 2;
        }
        return md5.equalsIgnoreCase(installedMd5) ? 0 : 1;
    }
}
