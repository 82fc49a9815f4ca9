/*
 * Answers questions about the host app and process from Android package data: APK file size, the
 * debuggable and system flags, whether the app is the resolved launcher, and whether this is the
 * main process. It also reads a test switch from the plugin store. Three results are cached in
 * static Boolean fields, where null means not yet computed, so later calls skip the package
 * manager.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;

public class AppUtil {
    private static Boolean launcherCache;
    private static Boolean debuggableCache;
    private static Boolean sameProcessCache;

    /**
     * Size in bytes of the installed APK file at sourceDir; 0 for a null context or for any
     * failure, which is logged.
     */
    public static long getApkSize(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
            String src = appInfo.sourceDir;
            return new File(src).length();
        } catch (Exception e) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{9462,177,147,130,214,151,134,157,214,133,159,140,147,214,147,152,149,153,131,152,130,147,132,214,147,142,149,147,134,130,159,153,152,204,214}) + e.getMessage(), new Object[0]);
        }
        return 0;
    }

    public static boolean isDebuggable() {

        // The first call decides the answer for the life of the process; a failure while reading
        // the flags is cached as false too.
        if (null == debuggableCache) {
            try {
                Context context = PluginManager.getInstance().getAppContext();
                debuggableCache = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (Exception e) {
                debuggableCache = false;
            }
        }
        return debuggableCache;
    }
    public static boolean isTestEnabled() {
        PluginManager pm = PluginManager.getInstance();
        String name = decrypt_string.decrypt(new int[]{55185,244,242,246,225,248});
        // Read on every call, not cached; a missing entry defaults to 1, so the switch is on
        // unless the store holds another value.
        return pm.getStore().getInt7(name, 1) == 1;
    }

    public static boolean isLauncherApp(Context context) {
        if (context == null) {
            return false;
        }
        // A cached answer is returned even when a different context is passed.
        if (launcherCache != null) {
            return launcherCache;
        }
        String packageName = context.getApplicationInfo().packageName;
        if (!TextUtils.isEmpty(packageName)) {
            // The default activity that resolves for this intent is compared with our own package.
            Intent launcher = new Intent(decrypt_string.decrypt(new int[]{49608,169,166,172,186,167,161,172,230,161,166,188,173,166,188,230,169,171,188,161,167,166,230,133,137,129,134}));
            launcher.addCategory(decrypt_string.decrypt(new int[]{28634,187,180,190,168,181,179,190,244,179,180,174,191,180,174,244,185,187,174,191,189,181,168,163,244,146,149,151,159}));
            try {
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launcher, 0);
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    launcherCache = packageName.equals(resolveInfo.activityInfo.packageName);
                    return launcherCache;
                }
                // An unresolvable intent caches false; a thrown error caches nothing, so the next
                // call tries again.
                launcherCache = false;
            } catch (Throwable ex) {}
        }
        return false;
    }
    public static boolean isMainProcess() {
        if (sameProcessCache != null) {
            return sameProcessCache;
        }

        PluginManager pluginManager = PluginManager.getInstance();
        Context context = pluginManager.getAppContext();
        if (context == null) {
            // Without an app context the answer is true and is not cached, so a later call made
            // once a context exists still checks.
            return true;
        }
        // True only when the plugin loader's process name equals the app package name.
        sameProcessCache = TextUtils.equals(context.getApplicationContext().getPackageName(),
                pluginManager.getPluginLoader().getProcessName());
        return sameProcessCache;
    }

    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
