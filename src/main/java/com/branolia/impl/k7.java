package com.branolia.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinWebViewActivity;

/**
 * Opens links of the SDK's own screens.
 */
public class k7 {

    /** Opens the link in the SDK's web view screen, over the given activity. */
    public static void a(Uri uri, Activity activity, SdkCore sdk) {
        if (uri == null || activity == null) return;
        Intent intent = new Intent(activity, AppLovinWebViewActivity.class);
        intent.putExtra(AppLovinWebViewActivity.EXTRA_URL, uri.toString());
        activity.startActivity(intent);
    }

    /** Whether the caller runs on the main thread. */
    public static boolean j() {
        return ImplUtils.isMainThread();
    }

    /** Logs an error when a task that does network work runs on the main thread. */
    public static void a(SdkCore sdk, String tag) {
        if (j()) {
            sdk.getLogger().logErrorMessage(tag, Thread.currentThread().getName());
        }
    }

    /** The parameters as text values, for a query string. */
    public static java.util.Map a(java.util.Map params) {
        return AlertDialogHelper.toParameterMap(params);
    }

    /** Whether the app is a debuggable build. */
    public static boolean h(android.content.Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the app runs on an emulator. */
    public static boolean j(android.content.Context context) {
        return com.branolia.sdk.AppLovinSdkUtils.isEmulator();
    }

    /** Compares dotted version names part by part as numbers: negative, zero or positive. */
    public static int a(String version, String other) {
        String[] a = version != null ? version.split("\\.") : new String[0];
        String[] b = other != null ? other.split("\\.") : new String[0];
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? com.branolia.impl.sdk.utils.StringUtils.parseInt(a[i].replaceAll("[^0-9].*$", ""), 0) : 0;
            int y = i < b.length ? com.branolia.impl.sdk.utils.StringUtils.parseInt(b[i].replaceAll("[^0-9].*$", ""), 0) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /** Whether the host app is a debuggable build, where setup faults are fatal. */
    public static boolean c(SdkCore sdk) {
        return h(SdkCore.getAppContext());
    }

    /** The cache file name of a URI, under the prefix given. */
    public static String a(Uri uri, String prefix, SdkCore sdk) {
        return AlertDialogHelper.buildCacheFileName(uri, prefix, sdk);
    }
}
