package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.InstallHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/** Checks of the ROM install/jump rules the settings carry. */
public class PackageRuleChecker {

    /** A rule applies on this device when the settings screen it names can be opened. */
    public static boolean isRuleApplicable(JSONObject rule) {
        return InstallHelper.resolveAction(rule, null).code == 0;
    }

    /** Whether the configured list names the given entry. */
    public static boolean isPackageAllowed(JSONArray allowed, String name) {
        if (allowed == null || name == null) {
            return false;
        }
        for (int i = 0; i < allowed.length(); i++) {
            if (name.equals(allowed.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the launch is made on behalf of another base package: the configured context base
     * names a package installed on this device.
     */
    public static boolean replaceContextBase(JSONObject extraJson, Context context, String contextBase) {
        if (context == null || TextUtils.isEmpty(contextBase)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(contextBase, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
