/*
 * Collects facts about the host app and device for the SDK, from one-line pass-throughs for ids
 * and the process name to PackageManager reads. getMetaDataJson, getAppLabel and getDeviceId keep
 * their first good result in static fields, so later calls skip the system lookups, and a failed
 * lookup leaves the field unset so the next call tries again. getAppInfo builds its JSON from
 * getAppLabel and getTargetSdkVersion. getDeviceId checks three sources in order: its own field,
 * SettingsCache, then DeviceIdUtils, and accepts a fresh id only after isValidDeviceId passes.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.utils.DeviceIdUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class AppInfoUtils {
    /**
     * Filled by getDeviceId. Empty counts as unset, and it is not volatile, unlike the two fields
     * below.
     */
    private static String cachedDeviceId;
    /**
     * Null means not loaded yet or the last attempt failed, so a null result is retried on the
     * next call.
     */
    private static volatile String cachedAppName = null;
    private static volatile String cachedMetaData = null;

    public static String getAppId() {
        return AppLaunchUtils.getVersionName();
    }

    public static String getClientId() {
        return SdkManager.getInstance().getClientId();
    }

    public static String getProcessName() {
        return NetworkUtils.getProcessName(AppContextHolder.getContext());
    }

    public static String getPlatformId() {
        return AdInfoUtils.getPlatformId();
    }

    public static String getMetaDataJson(Context context) {
        try {
            // The cache check sits inside the try, so a failure anywhere later returns whatever
            // this field held, which is null on a first call.
            if (cachedMetaData != null) {
                return cachedMetaData;
            }
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Without GET_META_DATA, metaData is null.
            ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Fallback string, returned when there is no ApplicationInfo (that result is not
            // cached) and stored for keys whose value is null.
            String end = decrypt_string.decrypt(new int[]{7845});
            if (applicationInfo == null) {
                return end;
            }
            JSONObject metaJson = new JSONObject();
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null && bundle.keySet() != null) {
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Only keys whose lower-cased form contains this fixed substring are copied.
                    // Values are stored as their toString text.
                    if (key != null && key.toLowerCase().contains(decrypt_string.decrypt(new int[]{50193, 114, 121, 112, 127, 127, 116, 125}))) {
                        Object value = bundle.get(key);
                        metaJson.putOpt(key, value != null ? value.toString() : end);
                    }
                }
            }
            // Set only after the whole bundle is walked, so a partial object is never cached.
            cachedMetaData = metaJson.toString();
        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{5037, 202, 200, 217, 236, 221, 221, 193, 196, 206, 204, 217, 196, 194, 195, 227, 204, 192, 200, 151}), t);
        }
        return cachedMetaData;
    }

    public static String getAppLabel(Context context) {
        if (cachedAppName != null) {
            return cachedAppName;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            String packageName = context.getPackageName();
            // Any exception here is swallowed and leaves cachedAppName null, so the label is
            // looked up again next time.
            cachedAppName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
        } catch (Exception e) {
        }
        return cachedAppName;
    }

    /**
     * The host app as JSON: package, version name and code, label and target SDK. Null when the
     * package cannot be read.
     */
    public static String getAppInfo(Context context) {
        try {
            // Any failure, including in the helpers below, makes the whole result null rather than
            // partial JSON.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject json = new JSONObject();
            json.put("package_name", context.getPackageName());
            json.put("version_name", info.versionName);
            json.put("version_code", info.versionCode);
            // getAppLabel can return null, and JSONObject.put with a null value drops the key, so
            // "app_name" is then absent.
            json.put("app_name", getAppLabel(context));
            json.put("target_sdk", getTargetSdkVersion(context));
            return json.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns 0 when the package is not found. Only NameNotFoundException is caught here.
     */
    public static int getTargetSdkVersion(Context context) {
        int res = 0;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo ai = packInfo.applicationInfo;
            res = ai.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Each fallback path returns the fixed value string, and it never caches it. A fresh id is
     * cached only after passing isValidDeviceId.
     */
    @HungeonFlag
    public static String getDeviceId() {
        String key = decrypt_string.decrypt(new int[]{4583, 134, 151, 151, 184, 148, 143, 134, 214});
        String value = decrypt_string.decrypt(new int[]{14271});
        try {
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            }
            // The second argument is 2592000000 ms, which is 30 days (30 × 24 × 3600 × 1000).
            cachedDeviceId = SettingsCache.getInstance().getCachedString(key, 2592000000L);
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            }
            String cachedId = DeviceIdUtils.readDeviceId(AppContextHolder.getContext());
            cachedDeviceId = cachedId;
            if (!isValidDeviceId(cachedId)) {
                // Resetting the field makes the next call read DeviceIdUtils again instead of
                // reusing the rejected id.
                cachedDeviceId = null;
                return value;
            }
            // Upper-cased with the default locale before it is persisted, so the field and
            // SettingsCache hold the same text.
            cachedDeviceId = cachedDeviceId.toUpperCase(Locale.getDefault());
            SettingsCache.getInstance().cacheWithTimestamp(key, cachedDeviceId);
            return cachedDeviceId;
        } catch (Exception e) {
            return value;
        }
    }

    // Valid when it has at least 20 parts and not every part is the placeholder value.
    private static boolean isValidDeviceId(String id) {
        if (!TextUtils.isEmpty(id)) {
            String split = decrypt_string.decrypt(new int[]{54775, 205});
            // String.split takes a regex and drops trailing empty strings, so trailing separators
            // lower the part count checked below.
            String[] parts = id.split(split);
            if (parts != null) {
                // Example: an id of 19 parts is rejected at once. An id of 20 parts that all equal
                // the placeholder falls through the loop to false.
                if (parts.length < 20) {
                    return false;
                }
                for (String part : parts) {
                    String end = decrypt_string.decrypt(new int[]{22212, 244, 244});
                    if (!end.equals(part)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public static String getStringKeyF() {
        return decrypt_string.decrypt(new int[]{16189, 12, 14, 10, 12});
    }

    public static String getStringKeyU() {
        return decrypt_string.decrypt(new int[]{59797, 250, 229, 240, 251, 202, 251, 240, 226, 230});
    }

    public static String getStringKeyZ() {
        return decrypt_string.decrypt(new int[]{27175, 17, 9, 19, 9, 17, 9, 17});
    }
}
