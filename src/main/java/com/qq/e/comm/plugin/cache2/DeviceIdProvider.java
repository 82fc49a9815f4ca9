/*
 * Returns the device's Android ID only when the privacy strategy is agreed and both a store flag
 * and user settings allow it; otherwise it returns null. The ID is read from Settings.Secure
 * through the plugin's application context, once per process, via a lazily initialised holder
 * class. Every later allowed call returns that same value.
 */
package com.qq.e.comm.plugin.cache2;

import android.content.Context;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.e.comm.plugin.core.PluginManager;

class DeviceIdProvider {
    /**
     * Prefix added to this class's log messages.
     */
    private static final String logTag = "d";

    /**
     * Both checks run on every call, so a later refusal stops returning an ID that was already
     * read.
     */
    public static String getAndroidIdIfAllowed() {
        if (GlobalSetting.isAgreePrivacyStrategy() && isAndroidIdAllowed()) {
            return AndroidIdHolder.androidId;
        }
        return null;
    }

    private static boolean isAndroidIdAllowed() {
        // The store flag defaults to 1, so a missing value allows reading. userAllows additionally needs
        // the global opt-in and the named state to be off.
        boolean storeAllows = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{40051, 18, 23, 26, 23, 28, 29}), 1) == 1;
        boolean userAllows = GlobalSetting.isAgreeReadAndroidId()
                && !DeviceStateUtil.isEnabledFor(decrypt_string.decrypt(new int[]{4184, 57, 54, 60, 42, 55, 49, 60, 7, 49, 60}));
        return storeAllows && userAllows;
    }

    // Lazily reads the id once, on first access
    private static final class AndroidIdHolder {
        /**
         * Class initialisation is thread-safe, so concurrent first callers share a single read.
         * The value is never refreshed, and a fallback from a failed read stays for the life of
         * the process.
         */
        final static String androidId = readAndroidId();
    }

    /**
     * If the settings query throws anything, including a NullPointerException from a null context,
     * the error is logged and a fixed fallback string is returned instead.
     */
    private static String readAndroidId() {
        Context context = PluginManager.getInstance().getAppContext();
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{19655, 166, 169, 163, 181, 168, 174, 163, 152, 174, 163}));
        } catch (Throwable e) {
            Logger2.error(logTag + decrypt_string.decrypt(new int[]{55645, 15, 56, 60, 57, 125, 28, 51, 57, 47, 50, 52, 57, 20, 57,
                    103, 125}) + e.getMessage(), e);
            androidId = decrypt_string.decrypt(new int[]{21659});
        }
        String logMessage = decrypt_string.decrypt(new int[]{6192, 81, 94, 84, 66, 95, 89, 84, 16, 89, 84, 16, 13, 16}) + androidId;
        Logger2.debugMessage(logTag, logMessage);
        return androidId;
    }
}
