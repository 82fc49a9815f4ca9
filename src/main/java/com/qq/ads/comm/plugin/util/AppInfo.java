package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host app as requests describe it: package name, version name and code.
 */
public class AppInfo {

    private static PackageInfo packageInfo() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The host app's version code, 0 when unknown. */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static JSONObject getInfo() {
        JSONObject json = new JSONObject();
        PackageInfo info = packageInfo();
        if (info != null) {
            try {
                json.put("pkg", info.packageName);
                json.putOpt("vn", info.versionName);
                json.put("vc", info.versionCode);
            } catch (JSONException ignored) {
                // Plain values: put does not fail.
            }
        }
        return json;
    }
}
