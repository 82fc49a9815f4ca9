/*
 * Static helpers for starting ad downloads and reading fields from download JSON. startDownload
 * validates the task builder, and checkSavePath turns the builder into a status, possibly changing
 * its save path and settings. startDownload stores that status through retryCount and adds
 * handlers. It then starts the download through DownloadController2 and registers an
 * AdDownloadInfo record. Last, tryOpenInstalledApp may show an install guide, and a start toast is
 * shown only when it does not. The other helpers parse extra or log-extra JSON or classify integer
 * statuses.
 */
package com.ss.android.downloadlib.addownload;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.event.DownloadCompleteHandler;
import com.ss.android.downloadlib.event.FallbackDownloadOption;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.appdownloader.InstallHelper;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.install.PackageRuleChecker;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    /**
     * Check if model is an ad with MODEL_TYPE = 1.
     */
    public static boolean isAdDownloadModel(DownloadModel model) {
        // A null model throws NullPointerException here; only isTypeTwoModel guards against null.
        return model.isAd()
                && model instanceof AdDownloadModel
                && model.getModelType() == 1;
    }

    /**
     * Check if modelType is explicitly 2.
     * Note: This does NOT check if isAd() is true.
     */
    public static boolean isTypeTwoModel(DownloadModel model) {
        return model != null && model.getModelType() == 2;
    }

    /**
     * Returns true if the model is an ad AND a listener is provided.
     */
    public static boolean isAdWithListener(DownloadModel model, IDownloadButtonClickListener listener) {
        return model.isAd() && listener != null;
    }

    /**
     * Starts the download described by the task builder, records it for the bound ad
     * and may show a start toast. Returns the download id, or 0 if the builder is incomplete.
     */
    public static int startDownload(AdBindInfo binder, boolean isDefaultDownload, DownloadTaskBuilder taskBuilder) {
        // A return of 0 means nothing was started: no record is created and no toast is shown.
        if (taskBuilder == null || TextUtils.isEmpty(taskBuilder.getTaskKey()) || taskBuilder.getContext() == null) {
            return 0;
        }

        int pathCheckStatus;
        try {
            pathCheckStatus = checkSavePath(taskBuilder, taskBuilder.getTaskKey());
        } catch (Throwable throwable) {
            AdGlobals.getErrorLogger().logError(throwable, decrypt_string.decrypt(new int[]{
                    199, 181, 162, 163, 174, 181, 162, 164, 179, 148, 166, 177, 162, 151, 166, 179, 175, 142, 161, 151, 168, 180, 180, 174, 165, 171, 162
            }));
            // Any exception from the path check maps to status 4, so the download still starts.
            pathCheckStatus = 4;
        }
        // The path-check status is stored through retryCount. Only status 0 adds the completion
        // handler.
        taskBuilder.retryCount(pathCheckStatus);

        if (pathCheckStatus == 0) {
            // Only status 0, an existing redirected path or an installable new file, gets the
            // completion handler.
            taskBuilder.addDownloadCompleteHandler(new DownloadCompleteHandler());
        }

        if (!taskBuilder.isRetryEnabled()) {
            taskBuilder.setFallbackOption(new FallbackDownloadOption());
        }

        int downloadId = DownloadController2.getInstance().startDownload(taskBuilder);
        // Record creation and registration happen after the id is known, because the record is
        // keyed by that id.
        AdDownloadInfo downloadInfo = createAdDownloadRecord(binder, downloadId);
        DownloadModelManager.getInstance().addAdInfo(downloadInfo);

        downloadInfo.setSourceType(downloadId);
        downloadInfo.setInstallTime(System.currentTimeMillis());
        downloadInfo.setStartTime(0);

        // Parsed after checkSavePath, so it reflects any settings that check copied from an
        // existing record.
        DownloadSettings settings = DownloadSettings.getSettingsFrom(taskBuilder.getDownloadSetting());

        boolean isOpeningApp = tryOpenInstalledApp(taskBuilder, settings, downloadId);
        // The toast text comes from the model's start toast, then from a settings string, then
        // from one of two built-in texts chosen by isDefaultDownload.
        if (!isOpeningApp && binder.model.isShowToast()) {
            String toast = binder.model.getStartToast();
            if (TextUtils.isEmpty(toast)) {
                toast = settings.getString(decrypt_string.decrypt(new int[]{
                        33767, 131, 136, 144, 137, 139, 136, 134, 131, 184, 148, 147, 134, 149, 147, 184, 147, 136, 134, 148, 147, 184, 147, 130, 159, 147
                }));
            }
            if (TextUtils.isEmpty(toast)) {
                toast = isDefaultDownload ? decrypt_string.decrypt(new int[]{
                        56245, 99911, 99509, 98942, 103870, 87240, 74937, 100442, 101533, 151, 113060, 109873, 151, 84601, 113744, 109758, 106516, 110515
                }) : decrypt_string.decrypt(new int[]{
                        29754, 76232, 76602, 77297, 80433, 129863
                });
            }
            AdGlobals.getDownloadSettings().showToast(2, taskBuilder.getContext(), binder.model, toast, null, 0);
        }

        return downloadId;
    }

    private static AdDownloadInfo createAdDownloadRecord(AdBindInfo binder, int downloadId) {
        AdDownloadInfo downloadInfo = new AdDownloadInfo(binder.model, binder.eventConfig, binder.controller, downloadId);
        // These settings are looked up by download id, not taken from the builder.
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadId);

        // The default of 1 means a missing key skips the check. Example: value 2 with the package
        // installed sets the flag to true. A package that is not installed makes getPackageInfo
        // throw, and the flag stays unchanged.
        if (settings.getIntOr(decrypt_string.decrypt(new int[]{
                54226, 182, 189, 165, 188, 190, 189, 179, 182, 141, 183, 164, 183, 188, 166, 141, 189, 162, 166
        }), 1) > 1) {
            try {
                String pkgName = binder.model.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    downloadInfo.setAutoDownload(
                            AdGlobals.getContext()
                                    .getPackageManager()
                                    .getPackageInfo(pkgName, 0) != null
                    );
                }
            } catch (Throwable ignored) {
            }
        }
        return downloadInfo;
    }

    /**
     * Walks the configured rules; when the kept rule asks for it, shows the install guide.
     * Returns whether the guide was shown.
     */
    private static boolean tryOpenInstalledApp(DownloadTaskBuilder builder, DownloadSettings settings, int downloadId) {
        // Returns false at once when the settings hold no rule array or an empty one.
        JSONArray ruleArr = settings.getJsonArray(decrypt_string.decrypt(new int[]{
                1082, 91, 82, 101, 74, 86, 91, 84, 73
        }));
        if (ruleArr == null || ruleArr.length() == 0) {
            return false;
        }

        JSONObject ruleToOpen = null;
        int length = ruleArr.length();
        // The label lets the switch below end the whole rule loop rather than only the switch.
        rules:
        for (int i = 0; i < length; i++) {
            JSONObject rule = ruleArr.optJSONObject(i);
            if (rule == null) continue;

            String action = rule.optString(decrypt_string.decrypt(new int[]{
                    26218, 30, 19, 26, 15
            }));
            String candidateAction = decrypt_string.decrypt(new int[]{
                    7780, 20, 8, 5, 10, 59, 7
            });

            // The candidate action skips the applicability check; every other action, including a
            // missing one read as an empty string, must pass PackageRuleChecker.
            if (!action.equals(candidateAction) && !PackageRuleChecker.isRuleApplicable(rule)) {
                continue;
            }

            // An action matching none of the eight names stays -1 and falls to the default case,
            // so that rule is ignored.
            int actionType = -1;
            if (action.equals(decrypt_string.decrypt(new int[]{15830, 166, 186, 183, 184, 137, 183}))) {
                actionType = 0;
            } else if (action.equals(decrypt_string.decrypt(new int[]{62957, 157, 129, 140, 131, 178, 143}))) {
                actionType = 1;
            } else if (action.equals(candidateAction)) {
                actionType = 2;
            } else if (action.equals(decrypt_string.decrypt(new int[]{52427, 187, 167, 170, 165, 148, 175}))) {
                actionType = 3;
            } else if (action.equals(decrypt_string.decrypt(new int[]{65143, 7, 27, 22, 25, 40, 18}))) {
                actionType = 4;
            } else if (action.equals(decrypt_string.decrypt(new int[]{5613, 157, 129, 140, 131, 178, 139}))) {
                actionType = 5;
            } else if (action.equals(decrypt_string.decrypt(new int[]{1857, 49, 45, 32, 47, 30, 38}))) {
                actionType = 6;
            } else if (action.equals(decrypt_string.decrypt(new int[]{4074, 154, 134, 139, 132, 181, 130}))) {
                actionType = 7;
            }

            // A rule that resolves stops the search; the candidate rule is kept for later.
            switch (actionType) {
                case 0:
                case 1:
                case 4:
                case 5:
                    if (InstallHelper.resolveAction(rule, settings).code == 0) {
                        // A resolved action ends the search, but a candidate kept earlier is still
                        // used below.
                        break rules;
                    }
                    break;

                case 2:
                    // Later candidates overwrite earlier ones. Example: rules [candidate A, stop
                    // rule, candidate B] keep A, because the loop ends before B is reached.
                    ruleToOpen = rule;
                    break;

                case 3:
                case 7:
                    break rules;

                case 6:
                    if (InstallHelper.resolveDirectInstall(rule, settings).code == 0) {
                        break rules;
                    }
                    break;

                default:
                    break;
            }
        }

        if (ruleToOpen == null) {
            return false;
        }

        // optInt defaults to 0, so only a rule whose flag is exactly 1 shows the guide.
        boolean autoOpen = ruleToOpen.optInt(decrypt_string.decrypt(new int[]{
                4770, 209, 202, 205, 213, 253, 215, 204, 201, 204, 205, 213, 204, 253, 209, 205, 215, 208, 193, 199, 253, 205, 204, 253, 209, 214, 195, 208, 214, 215, 210
        })) == 1;

        if (autoOpen) {
            // The guide's return value becomes the result, and startDownload skips its toast when
            // it is true.
            return InstallHelper.showUnknownSourceGuide(
                    DownloaderManager.getAppContext(),
                    null,
                    ruleToOpen,
                    downloadId,
                    new DownloadRecord());
        }
        return false;
    }

    /**
     * Reads one value from the download's extra JSON.
     */
    public static String getExtraValue(DownloadInfo downloadInfo) {
        // Returns null for a null record, empty extra, unparsable JSON or a missing key, since the
        // optString fallback is null.
        if (downloadInfo == null) return null;

        String extra = downloadInfo.getExtra();
        if (TextUtils.isEmpty(extra)) return null;

        try {
            JSONObject json = new JSONObject(extra);
            return json.optString(decrypt_string.decrypt(new int[]{
                    11515, 149, 148, 143, 146, 157, 146, 152, 154, 143, 146, 148, 149, 164, 145, 142, 150, 139, 164, 142, 137, 151
            }), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Status codes: -1 when the directory config or its field is missing, and 0 for an existing
     * record with a redirected path. A new download of the matching type gets the status from
     * checkInstallable. Any other existing record gives 8, and any other new download gives 9.
     */
    private static int checkSavePath(DownloadTaskBuilder taskBuilder, String key) {
        DownloadSettings settings = DownloadSettings.getSettingsFrom(taskBuilder.getDownloadSetting());
        JSONObject dirInfo = settings.getJsonObject(decrypt_string.decrypt(new int[]{
                53751, 147, 152, 128, 153, 155, 152, 150, 147, 168, 147, 158, 133
        }));

        if (dirInfo == null || TextUtils.isEmpty(dirInfo.optString(decrypt_string.decrypt(new int[]{
                19777, 37, 40, 51, 30, 47, 32, 44, 36
        })))) {
            return -1;
        }

        String fileName = taskBuilder.getTitle();
        String url = taskBuilder.getName();
        if (TextUtils.isEmpty(url)) {
            // If the derived name is null, length() below throws and startDownload turns that into
            // status 4.
            url = ApkInstallHelper.getFileName(key, fileName, taskBuilder.getMimeType(), true);
        }
        // Keeps the last 255 characters. Example: a 300-character value becomes substring(45),
        // dropping its first 45 characters.
        if (url.length() > 255) url = url.substring(url.length() - 255);

        if (TextUtils.isEmpty(fileName)) {
            fileName = url;
        }

        // The builder's save path is used as the target directory and falls back to the cache
        // directory when empty.
        String downloadDir = taskBuilder.getSavePath();
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = ApkInstallHelper.getCacheDir();
        }

        // This path is applied only in the new-download branch, and only when checkInstallable
        // returns 0.
        String fullPath = downloadDir + File.separator + ApkInstallHelper.buildDescription(fileName, settings);

        int status;
        DownloadInfo currentInfo = DownloadController2.getInstance().findDownloadInfo(taskBuilder.getContext(), key);

        if (currentInfo != null && currentInfo.isSavePathRedirected()) {
            status = 0;
            // The builder adopts the existing record's save path and settings, so the restarted
            // download keeps its earlier location.
            taskBuilder.savePath(currentInfo.getSavePath());
            try {
                // Unparsable stored settings are ignored and the builder keeps its own.
                taskBuilder.setDownloadSetting(new JSONObject(currentInfo.getDownloadSettingString()));
            } catch (Throwable ignored) {}
        } else {
            if (currentInfo == null) {
                String finalName = DownloadController2.getInstance().resolveMimeType(url, taskBuilder.getMimeType());
                if (decrypt_string.decrypt(new int[]{
                        27873, 128, 145, 145, 141, 136, 130, 128, 149, 136, 142, 143, 206, 151, 143, 133, 207, 128, 143, 133, 147, 142, 136, 133, 207, 145, 128, 130, 138, 128, 134, 132, 204, 128, 147, 130, 137, 136, 151, 132
                }).equalsIgnoreCase(finalName)) {
                    // Returns straight away, so a nonzero installability status is passed on
                    // without the 8/9 mapping.
                    status = InstallHelper.checkInstallable(settings);
                    if (status == 0) {
                        taskBuilder.savePath(fullPath);
                    }
                    return status;
                }
            }

            if (currentInfo != null) {
                // Reached with a record only when its save path was not redirected.
                status = 8;
            } else {
                status = 9;
            }
        }

        return status;
    }

    /**
     * Reads one value from the model's log extra JSON.
     */
    public static String getLogExtraValue(DownloadModel model) {
        try {
            // A null model throws NullPointerException, which is not caught because only
            // JSONException is handled.
            if (TextUtils.isEmpty(model.getLogExtra())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getLogExtra());
            // optString without a fallback yields an empty string for a missing key, unlike
            // getExtraValue, which yields null.
            return json.optString(decrypt_string.decrypt(new int[]{
                    1821, 126, 113, 116, 126, 118, 116, 121
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads another value from the model's log extra JSON.
     */
    public static String getLogExtraAltValue(DownloadModel model) {
        try {
            if (TextUtils.isEmpty(model.getLogExtra())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getLogExtra());
            // Same parsing as getLogExtraValue, reading a different key; a missing key gives an
            // empty string.
            return json.optString(decrypt_string.decrypt(new int[]{
                    11820, 69, 66, 88, 73, 66, 88, 115, 73, 84, 88, 94, 77
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPausedOrFinished(int status) {
        // Status 1 satisfies both this and isStatusPendingOrRunning, so the two sets overlap.
        return status == 2 || status == 1;
    }

    public static boolean isStatusPendingOrRunning(int status) {
        return status == 0 || status == 1;
    }
}
