package com.qq.e.comm.plugin.apkinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class DeepLinkHelper {
    /**
     * Returns null instead of throwing when the context, intent or package manager is missing, so
     * callers only need one null check.
     */
    public static ResolveInfo resolveIntentActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        // Only activities declaring
        // CATEGORY_DEFAULT count, the same set that startActivity with this implicit intent could
        // launch.
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * True only if some activity would handle the test URL read from the settings store (or its
     * built-in default); any exception while building the intent gives false.
     */
    public static boolean canOpenDeepLink(Context context) {
        String deeplink_test_url = PluginManager.getInstance().getStore().getStringOrDefault(decrypt_string.decrypt(new int[]{63761, 96, 112, 119, 125}), decrypt_string.decrypt(new int[]{13514, 162, 171, 186, 240, 229, 229, 171, 186, 186, 229}));
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{7654, 135, 136, 130, 148, 137, 143, 130, 200, 143, 136, 146, 131, 136, 146, 200, 135, 133, 146, 143, 137, 136, 200, 176, 175, 163, 177}));
        // The flag does not change which activity resolves;
        // it keeps this intent the same as one that could be started from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(deeplink_test_url));
            return resolveIntentActivity(context, intent) != null ? true : false;
        } catch (Exception e) {
            return false;
        }
    }
}
