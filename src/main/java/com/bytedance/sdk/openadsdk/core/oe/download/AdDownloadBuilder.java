/*
 * Assembles the objects an ad-driven app download needs: a download model builder, a controller
 * builder and an event-config builder, plus helpers for the download directory, click-listener
 * registration and deep-link launching. The two model factories differ only in where the URL, app
 * name and package name come from, and both funnel into buildDownloadModel. That method attaches
 * click parameters, notification and toast settings, a file URI provider, an optional custom path
 * and deep-link data. Builders are returned unbuilt so callers can add fields before building.
 * Every method is static and keeps no state of its own, though several read global SDK state
 * through SdkManager and SdkConfig.
 */
package com.bytedance.sdk.openadsdk.core.oe.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.download.DownloadSettings;
import com.bytedance.sdk.openadsdk.core.event.DeepLinkTracker;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdInfoHelper;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.provider.FileUriHelper;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载相关构造工具：封装 AdDownloadModel、EventConfig、ClickButton 组装。
 */
public final class AdDownloadBuilder {

    /**
     * Returns an empty builder when the ad or URL is missing, so callers never get null. The
     * package name comes from the ad, or from its app model when the ad's own is empty. A fixed
     * string is passed as the app name.
     */
    public static AdDownloadModel.Builder createDownloadModel(String url, String pkg, AdModel adInfo, JSONObject obj) {
        if (adInfo == null) {
            return new AdDownloadModel.Builder();
        }
        if (TextUtils.isEmpty(url)) {
            return new AdDownloadModel.Builder();
        }
        String fallbackPackageName = adInfo.getPackageName();
        if (TextUtils.isEmpty(fallbackPackageName) && adInfo.getAppModel() != null) {
            fallbackPackageName = adInfo.getAppModel().getPackageName();
        }
        return buildDownloadModel(pkg, adInfo, obj, url, decrypt_string.decrypt(new int[]{65395}), fallbackPackageName);
    }

    /**
     * URL, app name and package all start as the same fixed string and are replaced from the ad's
     * download app info when present. buildDownloadModel later sets each one only if it is
     * non-empty.
     */
    public static AdDownloadModel.Builder createDownloadModelFromAd(String pkg, AdModel adInfo, JSONObject obj) {
        if (adInfo == null) {
            return new AdDownloadModel.Builder();
        }

        String downloadUrl = decrypt_string.decrypt(new int[]{630});
        String appName = downloadUrl;
        String pkgName = downloadUrl;
        MediaInfo mediaInfo = adInfo.getDownloadAppInfo();
        if (mediaInfo != null) {
            downloadUrl = mediaInfo.getDownloadUrl();
            appName = mediaInfo.getAppName();
            pkgName = mediaInfo.getPackageName();
        }
        return buildDownloadModel(pkg, adInfo, obj, downloadUrl, appName, pkgName);
    }

    /**
     * textKey and flagKey are both read from the global download settings and written into this
     * download's settings, so they are decoded once here.
     */
    private static AdDownloadModel.Builder buildDownloadModel(String pkg, AdModel adInfo, JSONObject obj, String downloadUrl, String appName, String pkgName) {
        String textKey = decrypt_string.decrypt(new int[]{19534, 42, 33, 57, 32, 34, 33, 47, 42, 17, 61, 58, 47, 60, 58, 17,
                58, 33, 47, 61, 58, 17, 58, 43, 54, 58});
        String flagKey = decrypt_string.decrypt(new int[]{48040, 198, 199, 220, 193, 206, 193, 203, 201, 220, 193, 199, 198,
                247, 199, 216, 220, 247, 154});
        JSONObject extra = new JSONObject();
        // If building or serializing the click parameters throws, only that extra entry is lost;
        // the model is still built with an empty extra object.
        try {
            ClickParams clickParams = ClickParams.create()
                    .setTag(pkg)
                    .setExtras(obj)
                    .setModel(adInfo);
            extra.put(decrypt_string.decrypt(new int[]{14285, 162, 189, 168, 163, 146, 172, 169, 146, 190, 169, 166,
                    146, 169, 162, 186, 163, 161, 162, 172, 169, 146, 168, 181, 185, 191, 172}), clickParams.toJson());
        } catch (Exception ignored) {
        }

        // Notification and silent auto-install are set as opposites from one flag: with
        // notifications enabled the download shows one and does not auto-install silently, and
        // with them disabled it is the reverse.
        AdDownloadModel.Builder builder = new AdDownloadModel.Builder()
                .setAdId(Long.valueOf(adInfo.getAdId()).longValue())
                .setAppIcon(adInfo.getIcon() == null ? null : adInfo.getIcon().getUrl())
                .setIsShowNotification(SdkManager.get().isNotificationEnabled())
                .setAutoInstallWithoutNotification(!SdkManager.get().isNotificationEnabled())
                .setLogExtra(adInfo.getLogExtra())
                .setExtra(extra)
                .setDistinctDir(true)
                .setIsAd(true)
                .setFileUriProvider(new IDownloadFileUriProvider() {
                    // Routes file-to-URI conversion through FileUriHelper with whatever authority
                    // and path the downloader supplies.
                    @Override
                    public Uri getUriForFile(String authority, String path) {
                        return FileUriHelper.getUriForFile(authority, path);
                    }
                });

        try {
            JSONObject settings = new JSONObject();
            JSONObject settingsJson = DownloadSettings.getJson();
            // Normalizes the global flag to 0 or 1. A missing key gives 0, and any other value
            // such as 2 or -1 also becomes 0.
            int modeFlag = settingsJson.optInt(flagKey, 0);
            if (modeFlag != 1) {
                modeFlag = 0;
            }
            int toastMode = AdInfoHelper.getToastMode(adInfo);
            // With minimal settings only the unconditional toast key below is written. Otherwise
            // four more keys carry the same toast mode.
            if (!SdkConfig.isMinimalSettings()) {
                settings.put(decrypt_string.decrypt(new int[]{59306, 201, 203, 196, 201, 207, 198, 245, 218, 203, 223, 217, 207, 245, 197, 218, 222, 195, 199, 195, 217, 207, 245, 217, 221, 195, 222, 201, 194}), toastMode);
                settings.put(decrypt_string.decrypt(new int[]{16938, 73, 75, 68, 73, 79, 70, 117, 90, 75, 95, 89, 79, 117, 69, 90, 94, 67, 71, 67, 89, 79, 117, 93, 67, 76, 67, 117, 88, 79, 94, 75, 67, 68, 117, 89, 93, 67, 94, 73, 66}), toastMode);
                settings.put(decrypt_string.decrypt(new int[]{7932, 159, 157, 146, 159, 153, 144, 163, 140, 157, 137, 143, 153, 163, 147, 140, 136, 149, 145, 149, 143, 153, 163, 157, 140, 151, 163, 142, 153, 136, 157, 149, 146, 163, 143, 139, 149, 136, 159, 148}), toastMode);
                settings.put(decrypt_string.decrypt(new int[]{11603, 48, 50, 61, 48, 54, 63, 12, 35, 50, 38, 32, 54, 12, 60, 35, 39, 58, 62, 58, 32, 54, 12, 55, 60, 36, 61, 63, 60, 50, 55, 12, 35, 54, 33, 48, 54, 61, 39, 12, 33, 54, 39, 50, 58, 61, 12, 32, 36, 58, 39, 48, 59}), toastMode);

            }
            settings.put(decrypt_string.decrypt(new int[]{10226, 129, 154, 157, 133, 173, 130, 147, 135, 129, 151, 173,
                    145, 157, 156, 134, 155, 156, 135, 151, 173, 134, 157, 147, 129, 134}), toastMode);
            // Only toast mode 1 turns the toast on and copies its text from global settings,
            // falling back to the built-in default text when the key is absent.
            if (toastMode == 1) {
                builder.setIsShowToast(true);
                String defaultText = decrypt_string.decrypt(new int[]{47767, 124773, 124311, 123740, 128156, 79338, 83355, 125722, 119222, 117294, 125804, 125304, 121877, 125643, 120961, 125249, 120607, 78194, 128156, 79338, 128108, 124982, 101013});
                settings.put(textKey, settingsJson.optString(textKey, defaultText));
            }
            settings.put(flagKey, modeFlag);

            settings.put(decrypt_string.decrypt(new int[]{4241, 248, 226, 206, 228, 226, 244, 206, 254, 243, 252, 206, 242, 254, 255, 231, 244, 227, 229}), AdInfoHelper.getDownloadOption(adInfo));
            // A JSONException anywhere above skips this call, so the builder gets no settings at
            // all rather than a partial object.
            builder.setDownloadSettings(settings);
        } catch (JSONException ignored) {
        }

        applyDownloadDefaults(builder);

        // Empty values are skipped, so the builder keeps whatever it already holds for these
        // fields.
        if (!TextUtils.isEmpty(downloadUrl)) {
            builder.setDownloadUrl(downloadUrl);
        }
        if (!TextUtils.isEmpty(appName)) {
            builder.setAppName(appName);
        }
        if (!TextUtils.isEmpty(pkgName)) {
            builder.setPackageName(pkgName);
        }

        // When multi-process mode is enabled, the download is marked to run in an independent
        // process.
        if (MultiProcessChecker.isEnabled()) {
            builder.setNeedIndependentProcess(true);
        }

        com.bytedance.sdk.openadsdk.module.download.config.DownloadPathConfig appDownloadCenter = SdkManager.get().getDownloadPathConfig();
        // A custom path is used only when a path config exists and is not the default one.
        // getDownloadDir may return null, and any throw is swallowed, leaving the file path unset.
        if (appDownloadCenter != null && !appDownloadCenter.usesDefaultPath()) {
            try {
                String dir = AdDownloadBuilder.getDownloadDir();
                builder.setFilePath(dir);
            } catch (Throwable ignored) {
            }
        }

        // A DeepLink is always attached. Without deep-link info on the ad it carries only the web
        // URL, with no id, open URL or title.
        DeepLink deepLink = new DeepLink();
        if (adInfo.getDeepLinkInfo() != null) {
            deepLink.setId(Long.valueOf(adInfo.getAdId()));
            deepLink.setOpenUrl(adInfo.getDeepLinkInfo().getOpenUrl());
            deepLink.setWebTitle(adInfo.getTitle());
            // Web URL type 2 without allowed web fallback clears the web URL, so nothing opens in
            // a browser. Any other type uses the ad's web URL.
            if (adInfo.getDeepLinkInfo().getWebUrlType() == 2 && !AdModel.isWebFallbackAllowed(adInfo)) {
                deepLink.setWebUrl(null);
            } else {
                deepLink.setWebUrl(adInfo.getWebUrl());
            }
        } else {
            deepLink.setWebUrl(adInfo.getWebUrl());
        }
        builder.setDeepLink(deepLink);
        return builder;
    }

    /**
     * The helper's download mode is overridden to 2 whenever the ad has a non-empty download-mode
     * hint. The back dialog is always enabled and download-manager listing is always off.
     */
    public static AdDownloadController.Builder createControllerBuilder(AdModel adInfo) {
        int linkMode = AdInfoHelper.getLinkMode(adInfo);
        int downloadMode = AdInfoHelper.getDownloadMode(adInfo);
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getDownloadModeHint())) {
            downloadMode = 2;
        }

        AdDownloadController.Builder controllerBuilder = new AdDownloadController.Builder()
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(false);

        // The two app-management flags are copied only when the ad has management options;
        // otherwise the builder keeps its defaults.
        if (adInfo != null && adInfo.getAppManageOptions() != null) {
            controllerBuilder.setEnableAH(adInfo.getAppManageOptions().isEnableAH());
            controllerBuilder.setEnableAM(adInfo.getAppManageOptions().isEnableAM());
        }
        return controllerBuilder;
    }

    /**
     * The same tag is used for both button and item clicks. Click events are enabled and V3 events
     * are disabled, and withExtraEventObject copies these choices when it rebuilds a config.
     */
    public static AdDownloadEventConfig.Builder createEventConfigBuilder(String pkg) {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(pkg)
                .setClickItemTag(pkg)
                .setClickStartLabel(decrypt_string.decrypt(new int[]{40819, 16, 31, 26, 16, 24, 44, 0, 7, 18, 1, 7}))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{2523, 184, 183, 178, 184, 176, 132, 184, 180, 181, 175, 178, 181, 174, 190}))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{17171, 112, 127, 122, 112, 120, 76, 99, 114, 102, 96, 118}))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{33611, 47, 36, 60, 37, 39, 36, 42, 47, 20, 45, 42, 34, 39, 46, 47}))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{6665, 106, 101, 96, 106, 98, 86, 96, 103, 122, 125, 104, 101, 101}))
                .setIsEnableClickEvent(true)
                .setIsEnableV3Event(false);
    }

    /**
     * Returns the input unchanged when either argument is null. Otherwise it copies every field
     * read here into a new built config and adds the extra event object, leaving the passed config
     * itself untouched.
     */
    public static DownloadEventConfig withExtraEventObject(DownloadEventConfig config, JSONObject eventOverrides) {
        if (config == null || eventOverrides == null) {
            return config;
        }
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(config.getClickButtonTag())
                .setClickItemTag(config.getClickItemTag())
                .setClickStartLabel(config.getClickStartLabel())
                .setClickContinueLabel(config.getClickContinueLabel())
                .setClickPauseLabel(config.getClickPauseLabel())
                .setStorageDenyLabel(config.getStorageDenyLabel())
                .setClickInstallLabel(config.getClickInstallLabel())
                .setIsEnableClickEvent(config.isEnableClickEvent())
                .setIsEnableV3Event(config.isEnableV3Event())
                .setExtraEventObject(eventOverrides)
                .build();
    }

    public static void applyDownloadDefaults(AdDownloadModel.Builder builder) {

    }

    /**
     * Uses the app-specific external Downloads directory and creates it if absent. Existence is
     * checked again after mkdirs because mkdirs' result is ignored. Returns null when external
     * storage gives no directory or it cannot be created.
     */
    public static String getDownloadDir() {
        File externalFilesDir = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) {
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            if (externalFilesDir.exists()) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return null;
    }

    public static void putClickListener(Map<String, Object> extraMap, IDownloadButtonClickListener listener) {
        // Registers the listener only when the SDK version code is at least 4400 and both
        // arguments are non-null; otherwise the map is left as it is.
        if (SdkConfig.SDK_VERSION_CODE >= 4400 && extraMap != null && listener != null) {
            String key = decrypt_string.decrypt(new int[]{21091, 7, 12, 20, 13, 15, 12, 2, 7, 33,
                    22, 23, 23, 12, 13, 32, 15, 10, 0, 8, 47, 10, 16, 23, 6, 13,
                    6, 17});
            // an already registered listener is kept
            if (extraMap.get(key) != null) {
                return;
            }
            extraMap.put(key, listener);
        }
    }

    /**
     * Returns false for a null context. The open attempt is reported before launching, so it is
     * counted even when the launch fails.
     */
    public static boolean tryOpenDeepLink(Context context, String deeplink, AdModel adInfo, String pkg, boolean fromDownloadCard) {
        if (context == null) {
            return false;
        }
        try {
            DeepLinkTracker.reportOpenAttempt(fromDownloadCard, false, adInfo, pkg);
            // Any Throwable from parsing or launching, such as no activity able to handle the URI,
            // is caught and reported to the caller as false.
            Uri uri = Uri.parse(deeplink);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{12886, 55, 56, 50, 36, 57, 63, 50, 120, 63, 56, 34, 51, 56, 34, 120, 55, 53, 34, 63, 57, 56, 120, 0, 31, 19, 1}));
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context such as
            // the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raw deep-link string is also put into the intent as an extra alongside the
            // parsed URI data.
            intent.putExtra(decrypt_string.decrypt(new int[]{43053, 66, 93, 72, 67, 114, 88, 95, 65}), deeplink);
            context.startActivity(intent);
            // True only means startActivity returned without throwing, not that the target app
            // actually opened the link.
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
