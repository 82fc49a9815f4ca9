/*
 * Reports which apps from a stored list are installed, as a joined string of their numeric ids.
 * getInstalledAppIds reads a delimited list of id-and-package pairs from the SettingsStore.
 * parseAppMap turns that list into an id-to-package map, and buildAppIdString keeps the ids whose
 * package ApkFiles reports as installed. The result is cached in two volatile fields keyed by the
 * raw setting, so it is recomputed only when the setting changes.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsUtil {

    /**
     * cachedKey holds the raw setting that cachedResult was computed from; a matching key means
     * the cached result is returned without rechecking packages.
     */
    private static volatile String cachedResult;
    private static volatile String cachedKey;

    public static String getInstalledAppIds() {
        // Fallback returned when the setting is empty, the app context is null, or anything
        // throws.
        String installedAppIds = decrypt_string.decrypt(new int[]{42718});
        Context appContext;
        try {
            PluginManager pm = PluginManager.getInstance();

            appContext = pm.getAppContext();
            SettingsStore store = pm.getStore();
            String installed_app = store.getStringOrNull(decrypt_string.decrypt(new int[]{21215, 178, 190, 173, 180,
                    186, 171, 172}));
            if (TextUtils.isEmpty(installed_app)) {
                return installedAppIds;
            }

            // While the setting stays the same, installation state is not rechecked, so apps
            // installed or removed later are not reflected.
            if (null == cachedKey || !cachedKey.equals(installed_app)) {

                String winstall_app = installed_app;

                if (null == appContext || TextUtils.isEmpty(winstall_app)) {
                    return installedAppIds;
                }

                Map<Integer, String> ids = parseAppMap(winstall_app.split(decrypt_string.decrypt(new int[]{19156,
                        248})));
                cachedResult = buildAppIdString(appContext, ids);
                cachedKey = winstall_app;
            } else {

                Logger2.debugArgs(decrypt_string.decrypt(new int[]{50793, 42, 8, 10, 1, 12, 73, 1, 0, 29}),
                        new Object[0]);
            }

            return cachedResult;
        } catch (Throwable ignored) {
        }

        return installedAppIds;
    }

    private static String buildAppIdString(Context context, Map<Integer, String> installedApps) {
        StringBuilder appIds = new StringBuilder();
        // HashMap iteration order is not fixed, so the order of ids in the result can vary.
        for (Map.Entry<Integer, String> app : installedApps.entrySet()) {
            if (ApkFiles.isPackageInstalled(context, app.getValue())) {
                appIds.append(decrypt_string.decrypt(new int[]{25552, 252}));
                appIds.append(app.getKey());
            }
        }
        // Each match is appended as a separator followed by the id, so the leading separator is
        // dropped. When nothing matched, a fixed fallback string is returned.
        if (appIds.length() > 1) {
            // 去掉开头的分隔符
            return appIds.substring(1);
        } else {
            return decrypt_string.decrypt(new int[]{62748});
        }
    }

    private static Map<Integer, String> parseAppMap(String[] apps) {
        Map<Integer, String> installedApps = new HashMap<Integer, String>();
        for (String app : apps) {
            if (!TextUtils.isEmpty(app)) {
                String[] appInfo = app.split(decrypt_string.decrypt(new int[]{18129, 235}));
                // Items without exactly two parts, or with a non-integer id, are skipped. A
                // repeated id keeps the last package seen.
                if (appInfo.length == 2) {
                    try {
                        Integer appID = Integer.parseInt(appInfo[0]);
                        installedApps.put(appID, appInfo[1]);
                    } catch (Throwable ignored) {

                    }
                }
            }
        }
        return installedApps;
    }

}
