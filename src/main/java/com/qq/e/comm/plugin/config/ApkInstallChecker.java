/*
 * Each method passes the instance, its own arguments and a fixed integer to gdtadv, one integer
 * per method from 563 to 573, and returns the result cast to its declared type. A result of
 * another type throws ClassCastException at the cast. The class keeps no fields of its own apart
 * from the tag, and LoadReportCallback and SettingsCheckTask take an instance of it as a
 * constructor argument.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

class ApkInstallChecker {

    private static final String TAG = "f";

    private JSONObject packageToJson(PackageInfo packageInfo) {
        return (JSONObject) gdtadv.getobjresult(563, 0, this, packageInfo);
    }

    private JSONObject parseJson(String str) {
        return (JSONObject) gdtadv.getobjresult(564, 0, this, str);
    }

    private void reportEvent(int i, int i2, int i3) {
        gdtadv.getVresult(565, 0, this, i, i2, i3);
    }

    private void handleAction(Context context, int i, boolean z) {
        gdtadv.getVresult(566, 0, this, context, i, z);
    }

    private void processApps(Context context, JSONArray jSONArray, int i) {
        gdtadv.getVresult(567, 0, this, context, jSONArray, i);
    }

    private boolean isPackageValid(PackageInfo packageInfo, boolean z) {
        return gdtadv.getZresult(568, 0, this, packageInfo, z);
    }

    private boolean checkPermissions(String str, String[] strArr, boolean z) {
        return gdtadv.getZresult(569, 0, this, str, strArr, z);
    }

    /**
     * This cast is unchecked: the element type is not verified here, so a wrong element fails only
     * when an entry is read.
     */
    private List<ResolveInfo> queryInstalledApps() {
        return (List<ResolveInfo>) gdtadv.getobjresult(570, 0, this);
    }

    private boolean isInstallAllowed() {
        return gdtadv.getZresult(571, 0, this);
    }

    boolean shouldInstall(Context context) {
        return gdtadv.getZresult(572, 0, this, context);
    }

    void startCheck() {
        gdtadv.getVresult(573, 0, this);
    }
}
