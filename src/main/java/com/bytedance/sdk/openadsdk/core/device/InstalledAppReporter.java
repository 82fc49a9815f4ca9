package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.core.SdkManager;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed apps the stats report lists, when the host allows app info to be collected:
 * the package names the package manager shows this app. tryReport lets a flag through once.
 */
public class InstalledAppReporter {
    private static final Set<String> REPORTED = new HashSet<>();

    public static JSONArray collect(Context context) {
        if (context == null || !SdkManager.getInstance().getDeviceInfo().canCollectAppInfo()) {
            return null;
        }
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            JSONArray array = new JSONArray();
            for (PackageInfo info : packages) {
                array.put(info.packageName);
            }
            return array;
        } catch (Throwable t) {
            return null;
        }
    }

    /** The installed package names; null when the package manager cannot be asked. */
    public static List<String> getInstalledPackages(Context context) {
        try {
            List<String> names = new java.util.ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
            return names;
        } catch (Throwable t) {
            return null;
        }
    }

    public static synchronized boolean tryReport(String flag) {
        return flag != null && REPORTED.add(flag);
    }
}
