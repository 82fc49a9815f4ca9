package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up installed apps.
 */
public final class QueryUtils {

    private QueryUtils() {
    }

    /**
     * Package names of the installed apps whose name contains the text; empty when the list
     * cannot be read.
     */
    public static ArrayList<String> queryList(Context context, String text) {
        ArrayList<String> result = new ArrayList<>();
        if (context == null || text == null) {
            return result;
        }
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                if (info.packageName != null && info.packageName.contains(text)) {
                    result.add(info.packageName);
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
