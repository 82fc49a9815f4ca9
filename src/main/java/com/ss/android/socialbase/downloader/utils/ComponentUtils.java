package com.ss.android.socialbase.downloader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Whether a given service of another app is installed and can be started. */
public class ComponentUtils {
    public static boolean isServiceAvailable(Context context, String packageName, String className) {
        if (context == null || packageName == null || className == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            return context.getPackageManager().resolveService(intent, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
