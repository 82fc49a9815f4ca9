/*
 * Resolves the user agent string from a chain of sources and keeps it in static volatile fields.
 * An explicitly set value comes first, then a cached setting, then the device info. A separate
 * remote value is read from a JSON entry in SettingsCache and is accepted when it is younger than
 * one day or when the caller forces it. update stores the current non-empty value back into
 * SettingsCache through cacheWithTimestamp.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.tools.SdkLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

public class UserAgentManager {

    /**
     * Filled from the JSON settings entry by getUserAgentOrRemote, and read from memory when
     * forceRemote is set.
     */
    private volatile static String remoteUserAgent = "";
    private volatile static String userAgent = "";
    /**
     * Once a value has been set explicitly, the device-info user agent is never fetched to fill an
     * empty value.
     */
    private volatile static boolean userAgentOverridden = false;

    public static void setUserAgent(String newUserAgent) {
        try {
            // Empty input is ignored, and both the previous value and the override flag stay as
            // they were.
            if (TextUtils.isEmpty(newUserAgent)) {
                return;
            }
            userAgentOverridden = true;
            UserAgentManager.userAgent = newUserAgent;
            SdkLogger.log(7, UserAgentManager.userAgent != null ? UserAgentManager.userAgent
                    : decrypt_string.decrypt(new int[]{12100}));
            // Stores the new value so it can be read back from the cache.
            update();
        } catch (Throwable t) {
        }
    }

    public static String getUserAgent() {
        if (TextUtils.isEmpty(UserAgentManager.userAgent)) {
            // Tried only while no value is held in memory. The key is passed with 86,400,000 ms,
            // which is one day.
            UserAgentManager.userAgent = SettingsCache.getInstance().getCachedString(
                    decrypt_string.decrypt(new int[]{
                            54879, 62, 47, 47, 0, 51, 48, 56, 0, 48, 62, 54, 59}),
                    86400000L);
            SdkLogger.log(7, UserAgentManager.userAgent != null ? UserAgentManager.userAgent
                    : decrypt_string.decrypt(new int[]{35335}));
        }

        // The device info is the last resort, and it is skipped after an explicit override.
        if (TextUtils.isEmpty(UserAgentManager.userAgent) && !userAgentOverridden) {
            DeviceInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getUserAgent())) {
                UserAgentManager.userAgent = deviceInfo.getUserAgent();
                update();
            }
            SdkLogger.log(7, UserAgentManager.userAgent != null ? UserAgentManager.userAgent
                    : decrypt_string.decrypt(new int[]{35335}));
        }

        // Never returns null: a null field is replaced by a fixed string.
        return UserAgentManager.userAgent != null ? UserAgentManager.userAgent
                : decrypt_string.decrypt(new int[]{35335});
    }

    public static String getUserAgentOrRemote(boolean forceRemote) {
        String defaultValue = decrypt_string.decrypt(new int[]{
                51717});
        // A value held in memory wins over any remote value, even when forceRemote is set.
        if (!TextUtils.isEmpty(UserAgentManager.userAgent)) {
            return UserAgentManager.userAgent;
        }
        if (forceRemote && !TextUtils.isEmpty(remoteUserAgent)) {
            return remoteUserAgent;
        }

        try {
            SettingsCache settings = SettingsCache.getInstance();
            long timestamp = 0;
            String cachedValue = settings.loadString(decrypt_string.decrypt(new int[]{
                    53184, 161, 176, 176, 159, 172, 175, 167, 159, 175, 161, 169, 164}), null);
            if (!TextUtils.isEmpty(cachedValue)) {
                JSONObject json = new JSONObject(cachedValue);
                // Both JSON fields are read with getString and getLong, which throw when a field
                // is missing. The catch below then returns the current value.
                remoteUserAgent = json.getString(
                        decrypt_string.decrypt(new int[]{
                                46818, 148, 131, 142, 151, 135}));
                timestamp = json.getLong(decrypt_string.decrypt(new int[]{55123, 39, 58, 62, 54}));
            }
            // Example: with a timestamp stored 25 hours ago and forceRemote false, the remote
            // value is rejected and the device user agent is used. When the settings entry is
            // empty the timestamp stays 0, so the age test fails.
            if (!TextUtils.isEmpty(remoteUserAgent) && (forceRemote
                    || System.currentTimeMillis() - timestamp < 86400000L)) {
                return remoteUserAgent;
            }
            if (!userAgentOverridden) {
                DeviceInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getUserAgent())) {
                    UserAgentManager.userAgent = deviceInfo.getUserAgent();
                    update();
                }
                SdkLogger.log(7, UserAgentManager.userAgent != null ? UserAgentManager.userAgent : defaultValue);
            }
            // When a device user agent was found, it has now been stored in memory and through
            // update.
            return UserAgentManager.userAgent != null ? UserAgentManager.userAgent : defaultValue;
        } catch (Exception e) {
            return UserAgentManager.userAgent != null ? UserAgentManager.userAgent : defaultValue;
        }
    }

    private static void update() {
        // Only non-empty values are stored, so a cleared value never replaces a stored one.
        if (!TextUtils.isEmpty(userAgent)) {
            SettingsCache settings = SettingsCache.getInstance();
            String agent = userAgent;
            settings.cacheWithTimestamp(decrypt_string.decrypt(new int[]{
                    38945, 64, 81, 81, 126, 77, 78, 70, 126, 78, 64, 72, 69}), agent);
        }
    }
}
