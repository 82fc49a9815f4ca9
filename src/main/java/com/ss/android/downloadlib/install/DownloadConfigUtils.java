/*
 * Reads numeric and on/off download settings for ad and download configs, falling back to a fixed
 * default when a key is absent. Values come from three sources: the global extra JSON held by
 * AdGlobals, settings stored per numeric download id, and the settings JSON carried by a model or
 * config. getSettingsForConfig chooses the source for a config, and most per-config readers go
 * through it. Several flags check the global JSON first and then the per-config settings. The
 * class keeps no state of its own.
 */
package com.ss.android.downloadlib.install;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

public class DownloadConfigUtils {

    public static JSONObject getAdConfig() {
        // optJSONObject returns null when the key is missing or its value is not an object, so
        // this can return null.
        return AdGlobals.getExtraJson().optJSONObject(decrypt_string.decrypt(new int[]{31993, 152, 157}));
    }

    public static JSONObject getModelSettings(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return null;
        }
        return downloadModel.isAd() ? JsonUtils2.merge(new JSONObject[]{AdGlobals.getExtraJson(), downloadModel.getDownloadSettings()}) : downloadModel.getDownloadSettings();
    }

    public static DownloadSettings toDownloadConfig(DownloadModel config) {
        return DownloadSettings.getSettingsFrom(getModelSettings(config));
    }

    // Settings by id first, then the global ad config, then the config's own settings, else the defaults.
    public static DownloadSettings getSettingsForConfig(AdConfig downloadInfo) {
        // A download id of 0 counts as no id. For example, a config with id 0 and isAd() true gets
        // settings built from getAdConfig(), and its own settings are never read. Per-config
        // settings are used only when the config is neither stored by id nor an ad.
        return downloadInfo == null ? DownloadSettings.getDefault() :
                downloadInfo.getDownloadId() != 0 ? DownloadSettings.getSettingsById(downloadInfo.getDownloadId()) :
                        downloadInfo.isAd() ? DownloadSettings.getSettingsFrom(getAdConfig()) :
                                downloadInfo.getDownloadSettings() != null ? DownloadSettings.getSettingsFrom(downloadInfo.getDownloadSettings()) : DownloadSettings.getDefault();
    }

    public static int getConfigInt(DownloadSettings config) {
        // A missing key reads as 0.
        return config.getIntOr(decrypt_string.decrypt(new int[]{32444, 217, 196, 200, 217, 206, 210, 221, 208, 227, 207, 200, 211, 206, 221, 219, 217, 227, 204, 217, 206, 209, 213, 207, 207, 213, 211, 210, 227, 204, 221, 200, 212, 227, 200, 197, 204, 217}), 0);
    }

    public static int getModelConfigInt(DownloadModel config) {
        return getConfigInt(toDownloadConfig(config));
    }

    public static boolean isEnabledForConfig(AdConfig downloadInfo) {
        // Only a setting of exactly 1 counts as on, so 2 or -1 are off. The setting is checked
        // before isAllowed(), and && skips isAllowed() when the setting is off.
        return getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{7143, 151, 134, 146, 148, 130, 184, 149, 130, 148, 130, 149, 145, 130, 184, 136, 137, 184, 144, 142, 129, 142}), 0) == 1 && downloadInfo.isAllowed();
    }

    public static boolean isSecondaryAllowed(AdConfig downloadInfo) {
        return getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{58732, 15, 13, 2, 15, 9, 0, 51, 28, 13, 25, 31, 9, 51, 3, 28, 24, 5, 1, 5, 31, 9, 51, 27, 5, 10, 5, 51, 30, 9, 24, 13, 5, 2, 51, 31, 27, 5, 24, 15, 4}), 0) == 1 && downloadInfo.isAllowed();
    }

    public static double getConfigDouble(int num) {
        // Settings are looked up by the numeric download id; a missing key gives 0.0.
        return DownloadSettings.getSettingsById(num).getDoubleOr(decrypt_string.decrypt(new int[]{6757, 6, 9, 0, 4, 11, 58, 8, 12, 11, 58, 12, 11, 22, 17, 4, 9, 9, 58, 22, 12, 31, 0}), 0);
    }

    public static long getConfigLong(int num) {
        return DownloadSettings.getSettingsById(num).getLongOr(decrypt_string.decrypt(new int[]{48390, 117, 114, 105, 116, 103, 97, 99, 89, 107, 111, 104, 89, 117, 111, 124, 99}), 0);
    }

    public static long getConfigLongWithDefault(int num) {
        // Unlike the neighbouring readers, a missing key gives 800 here rather than 0.
        return DownloadSettings.getSettingsById(num).getLongOr(decrypt_string.decrypt(new int[]{46465, 226, 237, 228, 224, 239, 222, 231, 228, 245, 226, 233, 222, 224, 241, 234, 222, 233, 228, 224, 229, 222, 245, 232, 236, 228, 222, 238, 244, 245}), 800);
    }

    public static boolean isConfigEnabled(int num) {
        // The value is read as a long and compared with 1, so only 1 enables it.
        return DownloadSettings.getSettingsById(num).getLongOr(decrypt_string.decrypt(new int[]{26170, 89, 86, 95, 91, 84, 101, 92, 95, 78, 89, 82, 101, 91, 74, 81, 101, 73, 77, 83, 78, 89, 82}), 0) == 1;
    }

    public static boolean isConfigFlagSet(int num) {
        return DownloadSettings.getSettingsById(num).getLongOr(decrypt_string.decrypt(new int[]{57307, 184, 183, 190, 186, 181, 132, 168, 171, 186, 184, 190, 132, 185, 190, 189, 180, 169, 190, 132, 191, 180, 172, 181, 183, 180, 186, 191, 132, 168, 172, 178, 175, 184, 179}), 0) == 1;
    }

    public static boolean isConfigOn(int num) {
        return DownloadSettings.getSettingsById(num).getIntOr(decrypt_string.decrypt(new int[]{10581, 54, 57, 48, 52, 59, 10, 38, 37, 52, 54, 48, 10, 38, 34, 60, 33, 54, 61}), 0) == 1;
    }

    public static boolean isConfigActive(int num) {
        return DownloadSettings.getSettingsById(num).getIntOr(decrypt_string.decrypt(new int[]{55595, 72, 71, 78, 74, 69, 116, 74, 91, 91, 116, 72, 74, 72, 67, 78, 116, 79, 66, 89}), 0) == 1;
    }

    public static boolean isConfigTrue(DownloadSettings config) {
        // A null config returns false without reading any key.
        return config != null && config.getIntOr(decrypt_string.decrypt(new int[]{6167, 124, 123, 123, 124, 72, 121, 114, 114, 115, 72, 101, 114, 121, 118, 122, 114, 72, 118, 103, 124}), 0) == 1;
    }

    public static boolean isNetworkAllowed() {
        // The flag comes from the default settings, not from any per-download settings.
        if (DownloadSettings
                .getDefault()
                .getBoolean(decrypt_string.decrypt(new int[]{26926, 72, 71, 86, 113, 64, 65, 90, 71, 72, 71, 77, 79, 90, 71, 65, 64, 113, 79, 64, 92})))
            return true;
        else
            return false;
    }

    public static boolean isFeatureEnabled() {
        // optInt returns 0 for a missing key, so a missing key reads as off.
        return AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{36875, 98, 120, 84, 110, 101, 106, 105, 103, 110, 84, 120, 127, 106, 121, 127, 84, 98, 101, 120, 127, 106, 103, 103, 84, 106, 108, 106, 98, 101})) == 1;
    }

    public static long getTimeoutMillis() {
        long val = AdGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{39116, 191, 184, 173, 190, 184, 147, 165, 162, 191, 184, 173, 160, 160, 147, 165, 162, 184, 169, 190, 186, 173, 160}));
        // Both a missing key and an explicit 0 become 5 * 60000 = 300000 ms. Negative values are
        // returned unchanged.
        return val == 0 ? 5 * 60000 : val;
    }

    public static long getShortTimeoutMillis() {
        long val = AdGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{26472, 6, 13, 16, 28, 55, 1, 6, 27, 28, 9, 4, 4, 55, 5, 1, 6, 55, 1, 6, 28, 13, 26, 30, 9, 4}));
        // Both a missing key and an explicit 0 become 10000 ms.
        return val == 0 ? 10000 : val;
    }

    public static int getRetryCount(AdDownloadInfo downloadInfo) {
        // An AdDownloadInfo is passed in as an AdConfig. The count defaults to 15 when the chosen
        // settings lack the key.
        return getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{2656, 20, 20, 4, 15, 23, 14, 12, 15, 1, 4, 5, 18, 63, 1, 16, 16, 63, 9, 14, 19, 20, 1, 12, 12, 63, 4, 5, 20, 5, 3, 20, 63, 3, 15, 21, 14, 20}), 15);
    }

    public static int getRetryDelay(AdDownloadInfo downloadInfo) {
        // Defaults to 20000 when the key is absent.
        return getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{14198, 2, 2, 18, 25, 1, 24, 26, 25, 23, 18, 19, 4, 41, 23, 6, 6, 41, 31, 24, 5, 2, 23, 26, 26, 41, 18, 19, 2, 19, 21, 2, 41, 31, 24, 2, 19, 4, 0, 23, 26, 41, 27, 5}), 20000);
    }

    public static boolean hasFlag(AdDownloadInfo downloadInfo) {
        // The same key is read from both sources. If the global value is 1, || skips the
        // per-config lookup, so the global JSON can switch the flag on for every config but cannot
        // switch it off.
        return AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{37012, 249, 245, 230, 255, 241, 224, 203, 253, 250, 231, 224, 245, 248, 248, 203, 242, 253, 250, 253, 231, 252, 203, 251, 228, 224, 203, 231, 227, 253, 224, 247, 252}), 0) == 1 ||
                getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{37012, 249, 245, 230, 255, 241, 224, 203, 253, 250, 231, 224, 245, 248, 248, 203, 242, 253, 250, 253, 231, 252, 203, 251, 228, 224, 203, 231, 227, 253, 224, 247, 252}), 0) == 1;
    }

    public static boolean hasOption(AdDownloadInfo downloadInfo) {
        // Uses the same global-or-per-config check as hasFlag, with a different key.
        return AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{56145, 60, 48, 35, 58, 52, 37, 14, 56, 63, 34, 37, 48, 61, 61, 14, 55, 56, 63, 56, 34, 57, 14, 62, 33, 37, 14, 51, 35, 62, 48, 53, 50, 48, 34, 37}), 0) == 1 ||
                getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{56145, 60, 48, 35, 58, 52, 37, 14, 56, 63, 34, 37, 48, 61, 61, 14, 55, 56, 63, 56, 34, 57, 14, 62, 33, 37, 14, 51, 35, 62, 48, 53, 50, 48, 34, 37}), 0) == 1;
    }

    public static boolean hasAltOption(AdDownloadInfo downloadInfo) {
        // Same global-or-per-config check again; the key arrays in the two calls carry the same
        // values.
        return AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{30853, 232, 228, 247, 238, 224, 241, 218, 236, 235, 246, 241, 228,  233, 233, 218, 227, 236, 235, 236, 246, 237, 218, 234, 245, 241, 218, 245, 234,  233, 233, 236, 235, 226, 218, 241, 237, 247, 224, 228, 225}), 0) == 1
                || getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{30853, 232, 228, 247, 238, 224, 241, 218, 236, 235, 246, 241, 228, 233, 233, 218, 227, 236, 235, 236, 246, 237, 218, 234, 245, 241, 218, 245,  234, 233, 233, 236, 235, 226, 218, 241, 237, 247, 224, 228, 225}), 0) == 1;
    }

    public static int getIntervalSeconds(AdDownloadInfo downloadInfo) {
        // Defaults to 60 when the key is absent.
        return getSettingsForConfig(downloadInfo).getIntOr(decrypt_string.decrypt(new int[]{1430, 247, 230, 230, 201, 255, 248, 229, 226, 247, 250, 250, 201, 253, 243, 243, 230, 201, 228, 243, 245, 243, 255, 224, 243, 228, 201, 226, 255, 251, 243, 201, 229}), 60);
    }

    public static long getLongInterval(AdDownloadInfo downloadInfo) {
        // 10 * 60_000L gives 600000; the L suffix keeps the multiplication in long.
        return getSettingsForConfig(downloadInfo).getLongOr(decrypt_string.decrypt(new int[]{62084, 240, 240, 224, 235, 243, 234, 232, 235, 229, 224, 225, 246, 219, 229, 244, 244, 219, 237, 234, 247, 240, 229, 232, 232, 219, 224, 225, 240, 225, 231, 240, 219, 247, 241, 233, 219, 240, 237, 233, 225, 247, 240, 229, 233, 244}), 10 * 60_000L);
    }

    /** The settings of the ad config's model (see getSettingsForConfig). */
    public static DownloadSettings getModelSettings(AdConfig config) {
        return getSettingsForConfig(config);
    }

    /** The settings that apply to an ad config (see getSettingsForConfig). */
    public static DownloadSettings getConfigInt(AdConfig config) {
        // The result depends on the argument's static type: an AdConfig gets the settings object
        // back, while the DownloadSettings overload returns an int.
        return getSettingsForConfig(config);
    }

    public static boolean isConfigTrue(AdConfig config) {
        // Resolves the config's settings first, then applies the null check and the equals-1 test
        // of the DownloadSettings overload.
        return isConfigTrue(getSettingsForConfig(config));
    }
}
