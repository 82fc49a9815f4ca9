/*
 * Builds JSON payloads for download and install event reports. It copies values from a
 * DownloadInfo, from the AdDownloadInfo that DownloadModelManager pairs with it, and from device
 * and host checks into JSONObjects that callers supply. fillDownloadInfo and fillDownloadStats
 * both start with fillBaseInfo and then add ad-specific fields. fillDownloadStats also marks the
 * ad record as reported and saves it through AdInfoStore, so calling it changes stored state as
 * well as the JSON. Each key comes from decrypt_string.decrypt at call time. Boolean flags are
 * written as 1 for true and 2 for false, except the patch flag, which uses 1 and 0.
 */
package com.ss.android.downloadlib.install;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.socialbase.appdownloader.InstallHelper;
import com.ss.android.socialbase.appdownloader.install.DeviceEnvChecker;
import com.ss.android.socialbase.appdownloader.install.PackageRuleChecker;
import com.ss.android.socialbase.appdownloader.install.RomDetector;
import com.ss.android.socialbase.appdownloader.PackageInfoUtils.PackageAppInfo;
import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers and no fields, so it keeps no state between calls. Each method writes
 * into the object it is given.
 */
public class DownloadJsonReporter {

    /**
     * Base fields are written before the ad lookup, so a download with no matching ad record still
     * gets them. A null info makes each put throw, but both try blocks catch this, so the method
     * never throws to its caller.
     */
    public static void fillDownloadInfo(DownloadInfo downloadInfo, JSONObject info) {
        try {
            fillBaseInfo(downloadInfo, info);
            // The lookup here is by the DownloadInfo object, while fillBaseInfo looks up by
            // download id. The two calls may therefore resolve the record differently.
            AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
            if (adDownloadInfo == null) {
                return;
            }
            try {
                String keyInstallDownload = decrypt_string.decrypt(new int[]{16877, 132, 158, 178, 152, 157, 137, 140, 153, 136, 178, 137, 130, 154, 131, 129, 130, 140, 137});
                // Puts 1 when the ad record reports auto download and 2 otherwise. It uses put,
                // not putOpt, because the value is never null.
                info.put(keyInstallDownload, adDownloadInfo.isAutoDownload() ? 1 : 2);
                fillAdModelInfo(adDownloadInfo, info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns before writing anything when stats is null or no ad record matches. Unlike
     * fillDownloadInfo, an unmatched download gets no base fields here either.
     */
    public static void fillDownloadStats(DownloadInfo downloadInfo, JSONObject stats) {
        if (stats == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        try {
            fillBaseInfo(downloadInfo, stats);
            String keyInstallTime = decrypt_string.decrypt(new int[]{55684, 240, 237, 233, 225, 219, 229, 226, 240, 225, 246, 219, 231, 232, 237, 231, 239});
            // Stores elapsed time, not a timestamp, and does not check the install time first. For
            // example, now 10000 and install time 4000 give 6000, while an install time of 0
            // stores the current epoch millis.
            stats.putOpt(keyInstallTime, System.currentTimeMillis() - adDownloadInfo.getInstallTime());
            String keyDownloadStartTime = decrypt_string.decrypt(new int[]{3018, 169, 166, 163, 169, 161, 149, 174, 165, 189, 164, 166, 165, 171, 174, 149, 185, 163, 176, 175});
            stats.putOpt(keyDownloadStartTime, adDownloadInfo.getStartTime());
            String keyDownloadCurrentBytes = decrypt_string.decrypt(new int[]{35537, 181, 190, 166, 191, 189, 190, 176, 181, 142, 189, 180, 191, 182, 165, 185});
            stats.putOpt(keyDownloadCurrentBytes, downloadInfo.getCurBytes());
            String keyDownloadTotalBytes = decrypt_string.decrypt(new int[]{3417, 61, 54, 46, 55, 53, 54, 56, 61, 6, 56, 41, 50, 6, 42, 48, 35, 60});
            stats.putOpt(keyDownloadTotalBytes, downloadInfo.getTotalBytes());
            // Marks the record and saves it partway through filling. If a later put throws, the
            // record is already saved as reported even though the payload is incomplete.
            adDownloadInfo.onStatsReported();
            AdInfoStore.getInstance().save(adDownloadInfo);
            String keyDownloadProgress = decrypt_string.decrypt(new int[]{53304, 91, 84, 81, 91, 83, 103, 72, 89, 77, 75, 93, 103, 76, 81, 85, 93, 75});
            stats.put(keyDownloadProgress, adDownloadInfo.getDownloadProgress());
            long totalBytes = downloadInfo.getTotalBytes();
            long curBytes = downloadInfo.getCurBytes();
            // The fraction defaults to 0.0 when total bytes is zero or negative, or current bytes
            // is negative. For example, 250 of 1000 gives 0.25. Nothing caps it, so current bytes
            // above the total give a value over 1.
            double percent = 0.0;
            if (totalBytes > 0 && curBytes >= 0) {
                percent = (double) curBytes / (double) totalBytes;
            }
            String keyDownloadPercent = decrypt_string.decrypt(new int[]{27580, 216, 211, 203, 210, 208, 211, 221, 216, 227, 204, 217, 206, 223, 217, 210, 200});
            stats.put(keyDownloadPercent, percent);
            String keyDownloadStatus = decrypt_string.decrypt(new int[]{26448, 52, 63, 39, 62, 60, 63, 49, 52, 15, 35, 36, 49, 36, 37, 35});
            stats.put(keyDownloadStatus, downloadInfo.getRealStatus());
            long nowTime = System.currentTimeMillis();
            long clickTime = adDownloadInfo.getClickTime();
            // Each click duration is written only when its timestamp is positive, so a zero or
            // negative timestamp leaves that key out instead of storing the raw current time.
            if (clickTime > 0) {
                String keyClickStartDuration = decrypt_string.decrypt(new int[]{54791, 115, 110, 106, 98, 88, 97, 117, 104, 106, 88, 116, 115, 102, 117, 115, 88, 99, 104, 112, 105, 107, 104, 102, 99});
                stats.put(keyClickStartDuration, nowTime - clickTime);
            }
            long clickFuncTime = adDownloadInfo.getClickFuncTime();
            if (clickFuncTime > 0) {
                String keyClickFuncDuration = decrypt_string.decrypt(new int[]{4164, 48, 45, 41, 33, 27, 34, 54, 43, 41, 27, 32, 43, 51, 42, 40, 43, 37, 32, 27, 54, 33, 55, 49, 41, 33});
                stats.put(keyClickFuncDuration, nowTime - clickFuncTime);
            }
            String keyToSend = decrypt_string.decrypt(new int[]{29169, 151, 144, 152, 157, 174, 130, 133, 144, 133, 132, 130});
            // putOpt skips null values, so these keys are absent when the ad record returns null
            // for them.
            stats.putOpt(keyToSend, adDownloadInfo.getDataToSend());
            String keyLogExtra = decrypt_string.decrypt(new int[]{31068, 58, 61, 53, 48, 3, 49, 47, 59});
            stats.putOpt(keyLogExtra, adDownloadInfo.getLogExtra());
            String keyIsAd = decrypt_string.decrypt(new int[]{55272, 140, 135, 159, 134, 132, 135, 137, 140, 183, 142, 137, 129, 132, 141, 140, 183, 156, 129, 133, 141, 155});
            stats.put(keyIsAd, adDownloadInfo.isAd());
            String keyNotificationSwitch = decrypt_string.decrypt(new int[]{32691, 208, 210, 221, 236, 192, 219, 220, 196, 236, 221, 220, 199, 218, 213, 218, 208, 210, 199, 218, 220, 221});
            // Notification state is read live on every call, not taken from the ad record.
            stats.put(keyNotificationSwitch, NotificationDialogHelper.areNotificationsEnabled2() ? 1 : 2);
            String keyFirstSpeedTime = decrypt_string.decrypt(new int[]{6965, 83, 92, 71, 70, 65, 106, 70, 69, 80, 80, 81, 106, 65, 92, 88, 80});
            stats.put(keyFirstSpeedTime, downloadInfo.getFirstSpeedTime());
            String keyAllConnectTime = decrypt_string.decrypt(new int[]{41293, 44, 33, 33, 18, 46, 34, 35, 35, 40, 46, 57, 18, 57, 36, 32, 40});
            stats.put(keyAllConnectTime, downloadInfo.getAllConnectTime());
            String keyDownloadPrepareTime = decrypt_string.decrypt(new int[]{48241, 21, 30, 6, 31, 29, 30, 16, 21, 46, 1, 3, 20, 1, 16, 3, 20, 46, 5, 24, 28, 20});
            stats.put(keyDownloadPrepareTime, downloadInfo.getDownloadPrepareTime());
            String keyDownloadTime = decrypt_string.decrypt(new int[]{21696, 164, 175, 183, 174, 172, 175, 161, 164, 159, 180, 169, 173, 165});
            // Total time is the sum of the real download time, all connect time and prepare time.
            // For example, 5000, 300 and 200 give 5500.
            stats.put(keyDownloadTime, downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call with a null DownloadInfo; in that case only the three environment flags at the
     * end are written. It catches Exception rather than Throwable, so an Error from a helper
     * reaches the caller.
     */
    public static void fillBaseInfo(DownloadInfo downloadInfo, JSONObject info) {
        try {
            if (downloadInfo != null) {
                String keyTotalBytes = decrypt_string.decrypt(new int[]{3862, 98, 121, 98, 119, 122, 73, 116, 111, 98, 115, 101});
                // putOpt drops null values, so a download without a title, path or name simply
                // lacks those keys.
                info.putOpt(keyTotalBytes, downloadInfo.getTotalBytes());
                String keyCurrentBytes = decrypt_string.decrypt(new int[]{30550, 53, 35, 36, 9, 52, 47, 34, 51, 37});
                info.putOpt(keyCurrentBytes, downloadInfo.getCurBytes());
                String keyChunkCount = decrypt_string.decrypt(new int[]{27870, 189, 182, 171, 176, 181, 129, 189, 177, 171, 176, 170});
                info.putOpt(keyChunkCount, downloadInfo.getChunkCount());
                String keyTitle = decrypt_string.decrypt(new int[]{8912, 177, 160, 160, 143, 190, 177, 189, 181});
                info.putOpt(keyTitle, downloadInfo.getTitle());
                String keyNetworkQuality = decrypt_string.decrypt(new int[]{32077, 35, 40, 57, 58, 34, 63, 38, 18, 60, 56, 44, 33, 36, 57, 52});
                info.putOpt(keyNetworkQuality, downloadInfo.getNetworkQuality());
                String keySavePath = decrypt_string.decrypt(new int[]{14053, 150, 132, 147, 128, 186, 149, 132, 145, 141});
                info.putOpt(keySavePath, downloadInfo.getSavePath());
                String keyName = decrypt_string.decrypt(new int[]{65049, 127, 112, 117, 124, 70, 119, 120, 116, 124});
                info.putOpt(keyName, downloadInfo.getName());
                String keyDownloadStatus = decrypt_string.decrypt(new int[]{55897, 61, 54, 46, 55, 53, 54, 56, 61, 6, 42, 45, 56, 45, 44, 42});
                info.putOpt(keyDownloadStatus, downloadInfo.getRealStatus());
                // Install and start times are added only when an ad record exists for this
                // download id. Callers that need them must not assume they are present.
                AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfoByDownloadId(downloadInfo.getId());
                if (adDownloadInfo != null) {
                    String keyInstallTime = decrypt_string.decrypt(new int[]{60055, 244, 251, 254, 244, 252, 200, 243, 248, 224, 249, 251, 248, 246, 243, 200, 227, 254, 250, 242});
                    info.putOpt(keyInstallTime, adDownloadInfo.getInstallTime());
                    String keyStartTime = decrypt_string.decrypt(new int[]{9058, 1, 14, 11, 1, 9, 61, 6, 13, 21, 12, 14, 13, 3, 6, 61, 17, 11, 24, 7});
                    info.putOpt(keyStartTime, adDownloadInfo.getStartTime());
                }
            }
            // Environment flags are written even without a download
            String keyNotificationPermission = decrypt_string.decrypt(new int[]{51512, 72, 93, 74, 85, 81, 75, 75, 81, 87, 86, 103, 86, 87, 76, 81, 94, 81, 91, 89, 76, 81, 87, 86});
            info.putOpt(keyNotificationPermission, NotificationDialogHelper.areNotificationsEnabled2() ? 1 : 2);
            String keyAppColdStart = decrypt_string.decrypt(new int[]{19463, 105, 98, 115, 112, 104, 117, 108, 88, 102, 113, 102, 110, 107, 102, 101, 107, 98});
            // Both cold-start checks use the context held by AdGlobals, which must be set before
            // this runs for the flags to mean anything.
            info.putOpt(keyAppColdStart, IoUtils.isColdStart(AdGlobals.getContext()) ? 1 : 2);
            String keyAppColdStartFromHost = decrypt_string.decrypt(new int[]{40650, 164, 175, 190, 189, 165, 184, 161, 149, 163, 185, 149, 189, 163, 172, 163});
            info.putOpt(keyAppColdStartFromHost, IoUtils.isColdStartFromHost(AdGlobals.getContext()) ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The ad's model details and its open-url tag, into json (returned). */
    public static JSONObject fillAdInfo(JSONObject json, AdDownloadInfo info) {
        // fillAdModelInfo returns on a null info by itself, but putAdTag reads from its argument
        // without a check, hence the guard.
        fillAdModelInfo(info, json);
        if (info != null) {
            putAdTag(json, info);
        }
        return json;
    }

    /** The bound ad's open-url tag, into json (returned). */
    public static JSONObject fillBindInfo(JSONObject json, com.ss.android.downloadlib.addownload.cache.AdBindInfo info) {
        // With a null info the json comes back unchanged, so callers can chain without their own
        // check.
        if (info != null) {
            putAdTag(json, info);
        }
        return json;
    }

    /**
     * Returns without writing when either argument is null. The patch flag is stored as 1 or 0,
     * unlike the 1 or 2 used elsewhere in this class.
     */
    public static void fillAdModelInfo(AdDownloadInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        if (info == null) {
            return;
        }
        try {
            String keyIsDownloadWithPatch = decrypt_string.decrypt(new int[]{33521, 152, 130, 174, 129, 144, 133, 146, 153, 174, 144, 129, 129, 157, 136, 174, 153, 144, 159, 149, 157, 148, 149});
            object.put(keyIsDownloadWithPatch, info.isDownloadWithPatch() ? 1 : 0);
            String keyMimeType = decrypt_string.decrypt(new int[]{30525, 82, 79, 84, 90, 84, 83, 98, 80, 84, 80, 88, 98, 73, 68, 77, 88});
            object.put(keyMimeType, info.getMimeType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For each package name listed in the per-id settings, writes an entry only when
     * PackageInfoUtils finds the app. The key is the name after a regex replacement, and the value
     * is the version code and version name joined by verText. verText serves both as that joiner
     * and as the replacement inside keys. The install-allowed flag is written even when the list
     * is missing.
     */
    public static void fillPackageInfo(JSONObject jsonObject, int id) {
        String verText = decrypt_string.decrypt(new int[]{21061, 26});
        if (jsonObject == null) {
            return;
        }
        DownloadSettings settings = DownloadSettings.getSettingsById(id);
        String keyPackageList = decrypt_string.decrypt(new int[]{46759, 198, 207, 248, 213, 194, 215, 200, 213, 211, 248, 196, 200, 201, 193, 206, 192});
        // Settings are fetched per download id, so different downloads may report different
        // package lists.
        JSONArray packageList = settings.getJsonArray(keyPackageList);
        if (packageList != null) {
            for (int i = 0; i < packageList.length(); i++) {
                try {
                    String packageName = packageList.getString(i);
                    PackageAppInfo rule = com.ss.android.socialbase.appdownloader.PackageInfoUtils.getAppInfo(packageName);
                    if (rule == null) {
                        continue;
                    }
                    String separatorPattern = decrypt_string.decrypt(new int[]{64079, 19, 97});
                    // replaceAll treats the decrypted pattern as a regular expression, so any
                    // metacharacters in it change what is matched. Two package names that map to
                    // the same key overwrite each other.
                    jsonObject.put(packageName.replaceAll(separatorPattern, verText),
                            rule.getVersionCode() + verText + rule.getVersionName());
                } catch (Throwable e) {
                    e.printStackTrace();
                    // the first failing entry ends the scan
                    break;
                }
            }
        }
        // Failures here are swallowed silently, so the flag may be missing without any log output.
        try {
            boolean enabled = InstallHelper.isInstallAllowed(DownloaderManager.getAppContext());
            String keyInstallAllowed = decrypt_string.decrypt(new int[]{4212, 29, 7, 43, 1, 26, 31, 26, 27, 3, 26, 43, 7, 27, 1, 6, 23, 17, 43, 17, 26, 21, 22, 24, 17, 16});
            jsonObject.put(keyInstallAllowed, enabled ? 1 : 2);
        } catch (Throwable e) {
        }
    }

    /**
     * Combines the config's tag with a fixed suffix through JsonUtils2 and stores the result under
     * a fixed key. It does not catch exceptions, so any failure reaches the caller.
     */
    public static JSONObject putAdTag(JSONObject object, AdConfig data) {
        String tag = JsonUtils2.join(new String[]{data.getTag(), decrypt_string.decrypt(new int[]{21371, 20, 11, 30, 21, 36, 14, 9, 23, 36, 21, 20, 15, 36, 30, 3, 18, 8, 15})});
        JsonUtils2.put(object, decrypt_string.decrypt(new int[]{25244, 243, 236, 249, 242, 195, 233, 238, 240}), tag);
        return object;
    }

    /**
     * Writes two entries whose keys share a prefix built from the ROM version, with its separator
     * pattern replaced. Each key gets a different fixed suffix, one holding a version code and one
     * a version name from JsonUtils2. The ROM version is read again for each use rather than
     * reusing the local. Nothing is caught, so errors propagate.
     */
    public static JSONObject putAppVersionInfo(JSONObject object, AdConfig data) {
        String romVersion = RomDetector.getRomVersion();
        String separatorPattern = decrypt_string.decrypt(new int[]{25727, 35, 81});
        String separatorReplacement = decrypt_string.decrypt(new int[]{16485, 58});
        JsonUtils2.put(object, romVersion.replaceAll(separatorPattern, separatorReplacement) + decrypt_string.decrypt(new int[]{49892, 196, 146, 129, 150, 151, 141, 139, 138, 167, 139, 128, 129}), JsonUtils2.getVersionCode(AdGlobals.getContext(), RomDetector.getRomVersion()));
        JsonUtils2.put(object, RomDetector.getRomVersion().replaceAll(separatorPattern, separatorReplacement) + decrypt_string.decrypt(new int[]{65387, 75, 29, 14, 25, 24, 2, 4, 5, 37, 10, 6, 14}), JsonUtils2.getVersionName(AdGlobals.getContext(), RomDetector.getRomVersion()));
        return object;
    }

    /**
     * String properties go through putOpt, so a null from DeviceEnvChecker leaves its key out.
     * Boolean checks always produce 1 or 2. A null jsonObject throws a NullPointerException that
     * the catch absorbs, so nothing is written and nothing reaches the caller.
     */
    public static void fillDeviceInfo(JSONObject jsonObject) {
        try {
            String flavorTagKey = decrypt_string.decrypt(new int[]{23037, 149, 156, 143, 144, 146, 147, 132, 162, 156, 141, 148, 162, 139, 152, 143, 142, 148, 146, 147});
            jsonObject.putOpt(flavorTagKey, DeviceEnvChecker.getBuildFlavor());
            String debugTagKey = decrypt_string.decrypt(new int[]{29445, 109, 100, 119, 104, 106, 107, 124, 90, 119, 96, 105, 96, 100, 118, 96, 90, 113, 124, 117, 96});
            jsonObject.putOpt(debugTagKey, DeviceEnvChecker.getDebugProperty());
            String secureTagKey = decrypt_string.decrypt(new int[]{64210, 186, 179, 160, 191, 189, 188, 171, 141, 176, 167, 187, 190, 182, 141, 164, 183, 160, 161, 187, 189, 188});
            jsonObject.putOpt(secureTagKey, DeviceEnvChecker.getSecureProperty());
            String trustedTagKey = decrypt_string.decrypt(new int[]{59451, 75, 78, 73, 94, 100, 86, 84, 95, 94});
            // Both this check and the developer-settings check below use the AdGlobals context;
            // the other checks take no context.
            jsonObject.putOpt(trustedTagKey, DeviceEnvChecker.isDeviceSafe(AdGlobals.getContext()) ? 1 : 2);
            String rootTagKey = decrypt_string.decrypt(new int[]{11037, 109, 104, 111, 120, 66, 112, 114, 121, 120, 66, 120, 115, 124, 127, 113, 120});
            jsonObject.putOpt(rootTagKey, DeviceEnvChecker.isRootedDevice() ? 1 : 2);
            String buildTagKey = decrypt_string.decrypt(new int[]{16379, 147, 154, 137, 150, 148, 149, 130, 164, 141, 158, 137, 136, 146, 148, 149});
            jsonObject.putOpt(buildTagKey, DeviceEnvChecker.getBuildTags());
            String devInfoKey = decrypt_string.decrypt(new int[]{21241, 137, 140, 139, 156, 166, 156, 151, 145, 152, 151, 154, 156, 157, 166, 148, 150, 157, 156});
            jsonObject.putOpt(devInfoKey, DeviceEnvChecker.isDevSettingsSafe(AdGlobals.getContext()) ? 1 : 2);
            String debugKey = decrypt_string.decrypt(new int[]{7669, 133, 128, 135, 144, 170, 144, 155, 157, 148, 155, 150, 144, 145, 170, 152, 154, 145, 144, 170, 144, 155, 148, 151, 153, 144});
            jsonObject.putOpt(debugKey, DeviceEnvChecker.isRootProcess() ? 1 : 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
