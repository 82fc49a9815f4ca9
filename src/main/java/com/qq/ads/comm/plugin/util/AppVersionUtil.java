/*
 * Looks up the version name of one package through the Android PackageManager and caches it; the
 * package name comes from decrypt_string. Each failed lookup is reported to ReportManager as event
 * 100192, with a code for the cause. getVersionName guards the lookup with double-checked locking
 * on the volatile cache and returns fixed strings when the feature is off or no version was found.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;

public class AppVersionUtil {
    private static volatile String cachedVersion;
    /**
     * Read once when the class loads; the store entry defaults to 1, which enables the lookup.
     */
    private static final boolean enabled = PluginManager.getInstance().getStore().getInt7(decrypt_string.decrypt(new int[]{51263,88,73,89,78,90}), 1) == 1;

    public static String getVersionName(){
        String versionName = decrypt_string.decrypt(new int[]{46076});
        if (!enabled) {
            return versionName;
        }
        // double-checking version
        if (cachedVersion == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // querying twice; volatile makes the written value visible to readers outside the
            // lock.
            synchronized (AppVersionUtil.class) {
                if (cachedVersion == null) {
                    String key = "";
                    try {
                        key = decrypt_string.decrypt(new int[]{45314, 97, 109, 111, 44, 118, 103, 108, 97, 103, 108, 118, 44, 111, 109, 96, 107, 110, 103, 115, 115});
                    } catch (Throwable e) {
                        throw new java.lang.IllegalMonitorStateException();
                    }
                    // A null result leaves the cache empty, so every later call queries and
                    // reports again; a fallback string is cached and ends further lookups.
                    cachedVersion = queryVersionName(key);
                }
            }
        }
        return cachedVersion == null? decrypt_string.decrypt(new int[]{20901}) : cachedVersion;
    }


    /**
     * Failure codes: 1 empty package name, 2 no app context, 3 no PackageManager, 4 no
     * PackageInfo, 5 package not found, 6 any other exception. Codes 1 to 3 return null and codes
     * 4 to 6 return fallbackVersion; success returns versionName and reports nothing.
     */
    private static String queryVersionName(String packageName) {
        String tag = decrypt_string.decrypt(new int[]{51766,81,83,66,96,83,68,69,95,89,88,120,87,91,83,22,83,68,68,89,68,26,22,83,78,85,83,70,66,95,89,88,22,11,22,19,69});
        String fallbackVersion = decrypt_string.decrypt(new int[]{14903});
        ReportParams2 extra = new ReportParams2();
        int result;
        if (TextUtils.isEmpty(packageName)) {
            result = 1;
            Logger2.debug(decrypt_string.decrypt(new int[]{45408,7,5,20,54,5,18,19,9,15,14,46,1,13,5,64,5,18,18,15,18,76,64,16,1,3,11,1,7,5,46,1,13,5,64,93,93,64,14,21,12,12}));
        } else {
            // The package name goes with every report except code 1.
            extra.put(decrypt_string.decrypt(new int[]{33508,148,143,131}), packageName);
            Context context = PluginManager.getInstance().getAppContext();
            if (context != null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        Logger2.debug(decrypt_string.decrypt(new int[]{55776,135,133,148,182,133,146,147,137,143,142,174,129,141,133,192,133,146,146,143,146,204,192,144,141,192,221,221,192,142,149,140,140,204,192,144,139,135,192,221,192}) + packageName);
                        ReportManager.reportEvent(100192, null, 3, extra);
                        return null;
                    } else {
                        PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                        if (info != null) {
                            return info.versionName;
                        } else {
                            Logger2.debug(decrypt_string.decrypt(new int[]{61567,24,26,11,41,26,13,12,22,16,17,49,30,18,26,95,26,13,13,16,13,83,95,22,17,25,16,95,66,66,95,17,10,19,19,83,95,15,20,24,95,66,95}) + packageName);
                            ReportManager.reportEvent(100192, null, 4, extra);
                            return fallbackVersion;
                        }
                    }
                } catch (PackageManager.NameNotFoundException notFoundException) {
                    Logger2.debugMessage(tag, notFoundException.toString());
                    ReportManager.reportEvent(100192, null, 5, extra);
                    return fallbackVersion;
                } catch (Exception e) {
                    Logger2.debugMessage(tag, e.toString());
                    ReportManager.reportEvent(100192, null, 6, extra);
                    return fallbackVersion;
                }
            } else {
                result = 2;
                Logger2.debug(decrypt_string.decrypt(new int[]{45326,105,107,122,88,107,124,125,103,97,96,64,111,99,107,46,107,124,124,97,124,34,46,109,97,96,122,107,118,122,46,51,51,46,96,123,98,98,34,46,126,101,105,46,51,46}) + packageName);
            }
        }

        // Reached only for codes 1 and 2; the other paths report and return on their own.
        ReportManager.reportEvent(100192, null, result, extra);
        return null;
    }
}
