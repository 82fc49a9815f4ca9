package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.PluginClassLoader;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.util.List;

/**
 * Small helpers of the union SDK: parsing, package and process facts.
 */
public class Helpers {

    /**
     * True on a vivo phone.
     */
    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * True when this code was loaded from a downloaded plugin rather than the app's own dex.
     */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    /**
     * True when the SDK runs from the game's own dex (a third-party app), not from a plugin.
     */
    public static boolean isThirdApp() {
        return !isDynamicEnv();
    }

    public static int stringToInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long stringToLong(String value, long def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean stringToBoolean(String value, boolean def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        return def;
    }

    /**
     * Parses a JSON array of numbers ("[1,2]").
     */
    public static long[] stringToLongArray(String value, long[] def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            JSONArray array = new JSONArray(value);
            long[] result = new long[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getLong(i);
            }
            return result;
        } catch (Exception e) {
            return def;
        }
    }

    public static String getCurrentProcessNameNew(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app's own version as "name_code".
     */
    public static String formatPackageVersion(Context context) {
        return getAppVersionName(context, context.getPackageName()) + "_" + getAppVersionCode(context, context.getPackageName());
    }

    /**
     * SHA-256 (hex) of the signing certificate of the APK at the path, or null.
     */
    public static String getSignatureSha256(String apkPath) {
        // The certificate of a v1-signed archive is known once an entry has been read through.
        java.util.jar.JarFile jar = null;
        try {
            jar = new java.util.jar.JarFile(apkPath, true);
            java.util.jar.JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                return null;
            }
            java.io.InputStream in = jar.getInputStream(entry);
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // read through so the entry's certificates are checked
            }
            in.close();
            java.security.cert.Certificate[] certs = entry.getCertificates();
            if (certs == null || certs.length == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return toHex(md.digest(certs[0].getEncoded()));
        } catch (Exception e) {
            LOG.e("Helpers", "getSignatureSha256 failed", e);
            return null;
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "openByBrowser failed", e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
