/*
 * Tracks ad-driven APK downloads from the end of the transfer through install, reports events at
 * each stage, and prunes stale records. The singleton registers itself for install results and
 * foreground changes when it is built. handleDownloadStart turns a finished type-1 record into a
 * stored type-2 record, and handleAppInstalled matches an installed package back to that record,
 * opens it and calls completeInstall. scheduleDownloadCheck arms a DownloadCheckTask that, if no
 * install was seen, reports a status and then schedules sendInstallEvent. Foreground changes
 * trigger a throttled ScanTask that runs checkDownloads; the per-record atomic flags started and
 * paused, set with compareAndSet, limit the install and pause events to the first caller.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadStarter;
import com.ss.android.downloadlib.addownload.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cache.InstalledAppMatcher;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCacheManager;
import com.ss.android.downloadlib.addownload.prompt.DownloadPromptManager;
import com.ss.android.downloadlib.addownload.record.DownloadCompleteRecorder;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.event.DownloadAdScheduler;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadJsonReporter;
import com.ss.android.downloadlib.install.DownloadLogger;
import com.ss.android.downloadlib.install.InstallHooks;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.open.ActionCallback;
import com.ss.android.downloadlib.open.ActionDelayer;
import com.ss.android.downloadlib.open.AdOpenHandler;
import com.ss.android.downloadlib.open.DownloadStatusHelper;
import com.ss.android.downloadlib.open.OpenCallback;
import com.ss.android.downloadlib.open.OpenTask;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.InstallHelper;
import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadFinishListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.network.SpeedRecorder;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdDownloadApi implementation. Handles download lifecycle, post-download
 * processing, installation tracking, and ad event reporting.
 */
public class AdDownloadManager2 implements AdApi, InstallHelper.ResultCallback,
        DownloadFinishListener, ForegroundMonitor.ForegroundListener {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdDownloadManager2 instance;
    private static String logTag = "u";
    /**
     * Millis of the last accepted scheduleCheck call; it stays 0 until the first call, which is
     * what selects the longer first delay there.
     */
    private long lastScheduleTime;
    /**
     * The check task most recently armed by scheduleDownloadCheck. cancelPendingCheck stamps its
     * pause time and drops the reference, but the task stays queued on the executor and still
     * runs.
     */
    private DownloadCheckTask pendingCheckTask;

    /**
     * Registers this object as the install-result callback and as a foreground listener. The
     * constructor is private and only getInstance calls it, so the registration happens once per
     * process.
     */
    private AdDownloadManager2() {
        InstallHelper.setCallback(this);
        ForegroundMonitor.getInstance().addListener(this);
    }

    /**
     * Lazy singleton with double-checked locking on the class; the second null check stops two
     * threads that both saw null from building two instances.
     */
    public static AdDownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager2.class) {
                if (instance == null) {
                    instance = new AdDownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Runs under the class lock, so concurrent finish notifications are handled one at a time. It
     * acts only on records whose download type is 1 and switches them to 2, which makes a repeat
     * call for the same record return early and moves the record into the type-2 branch of
     * checkDownloads.
     */
    public static void handleDownloadStart(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        synchronized (AdDownloadManager2.class) {
            if (downloadInfo == null) {
                ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{61818, 21, 20, 62, 21, 13, 20, 22, 21, 27, 30, 60, 19, 20, 19, 9, 18, 90, 19, 20, 28, 21, 90, 20, 15, 22, 22}));
                return;
            }
            if (adInfo == null) {
                ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{13059, 108, 109, 71, 108, 116, 109, 111, 108, 98, 103, 69, 106, 109, 106, 112, 107, 35, 109, 98, 119, 106, 117, 102, 78, 108, 103, 102, 111, 35, 109, 118, 111, 111}));
                return;
            }
            // Any download type other than 1 means the record was already handled or is not a
            // pending download, so nothing is re-reported.
            if (adInfo.getDownloadType() != 1) {
                return;
            }
            DownloadAdScheduler.getInstance().scheduleInstallPromptConfigured(adInfo);
            // The package name read from the archive wins over the declared one when they differ;
            // see getInstalledPackageName.
            String installedPkgName = getInstalledPackageName(downloadInfo, adInfo);
            DownloadModelManager.getInstance().setPackageByUrl(downloadInfo.getUrl(), installedPkgName);
            // Returns all records tied to this URL; this record is then put into that map and the
            // whole set is saved together.
            Map<Long, AdDownloadInfo> downloads = DownloadModelManager.getInstance().updatePackageByUrl(downloadInfo.getUrl(), installedPkgName);
            // Restarts the age clock that checkDownloads and checkRetryStatus measure against.
            adInfo.setCreateTime(System.currentTimeMillis());
            adInfo.setDownloadType(2);
            adInfo.setPackageName2(installedPkgName);
            downloads.put(Long.valueOf(adInfo.getModelId()), adInfo);
            AdInfoStore.getInstance().saveAll(downloads.values());
            // Sends the download-finished event before the task dispatcher is notified;
            // sendDownloadEvent also rewrites and saves the record's file signature.
            sendDownloadEvent(adInfo);
            DownloadTaskDispatcher.getInstance().notifyDownloadStatus(downloadInfo, installedPkgName);
            // The remaining steps run only for downloads whose MIME type equals a fixed constant,
            // the same constant handleAppInstalled uses to find finished downloads.
            if (decrypt_string.decrypt(new int[]{56345, 120, 105, 105, 117, 112, 122, 120, 109, 112, 118, 119, 54, 111, 119, 125, 55, 120, 119, 125, 107, 118, 112, 125, 55, 105, 120, 122, 114, 120, 126, 124, 52, 120, 107, 122, 113, 112, 111, 124}).equals(downloadInfo.getMimeType())) {
                DownloadSettings modelSettings = DownloadConfigUtils.getModelSettings(adInfo);
                // startDownload runs only when both the model setting and the global extra value
                // differ from 1. Both default to 1, so with neither set it does not run.
                if (modelSettings.getIntOr(decrypt_string.decrypt(new int[]{39173, 96, 107, 100, 103, 105, 96, 90, 100, 117, 117, 90, 108, 107, 118, 113, 100, 105, 105, 90, 119, 96, 102, 96, 108, 115, 96, 119}), 1) != 1 && AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{26386, 119, 124, 115, 112, 126, 119, 77, 115, 98, 98, 77, 123, 124, 97, 102, 115, 126, 126, 77, 96, 119, 113, 119, 123, 100, 119, 96}), 1) != 1) {
                    DownloadStarter.getInstance().startDownload(adInfo);
                }
                // Starts the background MD5 computation that checkInstallStatus later reads back
                // from preferences.
                getInstance().cacheFileSignature(downloadInfo, adInfo);
                // The prompt record is saved only when the back dialog is enabled for this ad.
                if (adInfo.isEnableBackDialog()) {
                    DownloadPromptManager.getInstance().saveRecord(downloadInfo.getId(), adInfo.getModelId(), adInfo.getExtraValue(), installedPkgName, downloadInfo.getTitle(), adInfo.getLogExtra(), downloadInfo.getTargetFilePath());
                }
                DownloadCompleteRecorder.recordCompletion(downloadInfo, adInfo.getModelId(), adInfo.getLogExtra(), installedPkgName);
            }
        }
    }

    /**
     * Synchronized on the singleton, so install notifications are handled one at a time. It maps
     * the package to its ad record, notifies the task, runs the open flow, reports the install
     * through completeInstall, then cleans up the matching finished download.
     */
    public void handleAppInstalled(final String packageName) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (JsonUtils2.isDebugMode()) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{25556, 188, 181, 186, 176, 184, 177, 149, 164, 164, 157, 186, 167, 160, 181, 184, 184, 177, 176, 244, 189, 186, 244, 185, 181, 189, 186, 244, 160, 188, 166, 177, 181, 176, 250}));
            }
            // Packages with no known record are kept in InstalledAppMatcher so that
            // sendInstallEvent can match them to a record later.
            final AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByPackage(packageName);
            if (adInfo == null) {
                InstalledAppMatcher.getInstance().addPackage(packageName);
                return;
            }
            DownloadTaskManager downloadTask = DownloadTaskDispatcher.getInstance().getAdTask(adInfo.getDownloadUrl());
            if (downloadTask != null) {
                downloadTask.notifyInstalled();
            }
            // A set started flag means completeInstall already ran for this record, so the open
            // flow and cleanup below are not repeated.
            if (adInfo.started.get()) {
                return;
            }
            // When the source type's setting equals 1, the notification keyed by the source type
            // is removed and cancelled.
            if (DownloadSettings.getSettingsById(adInfo.getSourceType()).getInt(decrypt_string.decrypt(new int[]{12293, 107, 106, 113, 108, 99, 108, 102, 100, 113, 108, 106, 107, 90, 106, 117, 113, 90, 55})) == 1) {
                DownloadNotifier.getInstance().removeAndCancel(adInfo.getSourceType());
            }
            OpenTask openTask = new OpenTask();
            // The open mode comes from the model settings and defaults to 0.
            int openMode = DownloadConfigUtils.getModelSettings(adInfo).getIntOr(decrypt_string.decrypt(new int[]{34674, 6, 0, 11, 45, 19, 2, 2, 30, 27, 28, 25, 45, 22, 23, 30, 19, 11, 45, 19, 20, 6, 23, 0, 45, 27, 28, 1, 6, 19, 30, 30, 23, 22}), 0);
            // On success, the open URL is tried only if auto-open is enabled; if that is off or
            // fails, and permission checks are enabled and subStatus is 4, the open prompt is
            // shown. On failure, the open URL is tried, and the prompt is shown if that fails and
            // subStatus is 4.
            openTask.execute(adInfo, new OpenCallback() {
                @Override
                public void onResult(boolean success) {
                    com.ss.android.socialbase.downloader.log.DownloadLogger.debug(logTag, decrypt_string.decrypt(new int[]{13895, 38, 55, 55, 5, 38, 36, 44, 1, 40, 53, 34, 32, 53, 40, 50, 41, 35, 106, 121}) + success);
                    if (success) {
                        if ((!DownloadStatusHelper.isAutoOpenEnabled(adInfo) || !AdOpenHandler.handleOpenUrl(packageName, adInfo)) && DownloadStatusHelper.isPermissionCheckEnabled(adInfo) && adInfo.getSubStatus() == 4) {
                            DownloadPromptManager.getInstance().openAfterInstall(adInfo);
                        }
                    } else if (!AdOpenHandler.handleOpenUrl(packageName, adInfo) && adInfo.getSubStatus() == 4) {
                        DownloadPromptManager.getInstance().openAfterInstall(adInfo);
                    }
                }
            }, openMode);
            DownloadAdScheduler.getInstance().scheduleResumePromptConfigured(adInfo);
            // Sends the install event once, guarded by the started flag inside completeInstall,
            // and saves the record.
            this.completeInstall(packageName, adInfo);
            DownloadPromptManager.getInstance().setPendingPackage(packageName);
            String mimeType = decrypt_string.decrypt(new int[]{23825, 112, 97, 97, 125, 120, 114, 112, 101, 120, 126, 127, 62, 103, 127, 117, 63, 112, 127, 117, 99, 126, 120, 117, 63, 97, 112, 114, 122, 112, 118, 116, 60, 112, 99, 114, 121, 120, 103, 116});
            // Only successful downloads with the fixed MIME type are searched, and
            // findDownloadInfo returns the first one that matches the package.
            List<DownloadInfo> successedDownloads = Downloader.getInstance(AdGlobals.getContext()).getSuccessedDownloadInfosWithMimeType(mimeType);
            DownloadInfo installedDownloadInfo = findDownloadInfo(successedDownloads, packageName);
            if (installedDownloadInfo != null) {
                // The notification is hidden unless this download's setting equals 1.
                if (DownloadSettings.getSettingsById(installedDownloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{25855, 145, 144, 160, 151, 150, 155, 154, 160, 145, 144, 139, 150, 153, 150, 156, 158, 139, 150, 144, 145})) != 1) {
                    DownloadNotifier.getInstance().hideDownloadNotification(installedDownloadInfo.getId());
                }
                DownloadTaskDispatcher.getInstance().notifyDownloadEvent(installedDownloadInfo, packageName);
                // The downloaded file is deleted once its app is installed.
                DownloadCacheManager.deleteFile(installedDownloadInfo);
            } else {
                // The dispatcher is still notified, with no download, when no finished download
                // matches the package.
                DownloadTaskDispatcher.getInstance().notifyDownloadEvent(null, packageName);
            }
        }
    }

    /**
     * Cancels any earlier pending check, then stamps the record: setDownloadSize gets the current
     * time and setTotalSize gets the free bytes of the data directory (default -1), which
     * tryRunCheck and buildAdEventJson read back later.
     */
    void scheduleDownloadCheck(DownloadInfo downloadInfo, AdDownloadInfo adInfo, int status) {
        if (downloadInfo == null || adInfo == null) {
            return;
        }
        this.cancelPendingCheck();
        long now = System.currentTimeMillis();
        adInfo.setDownloadSize(now);
        adInfo.setTotalSize(JsonUtils2.getAvailableBytes(Environment.getDataDirectory(), -1L));
        long checkDelay;
        // Any status other than 2000 is checked after a fixed 2 s. For 2000 the configured delay
        // applies (default 120000 ms) with a 30 s floor; for example, a configured 10000 gives
        // 30000 and the default gives 120000.
        if (status != 2000) {
            checkDelay = 2000L;
        } else {
            long configDelay = DownloadSettings.getSettingsById(downloadInfo.getId()).getLongOr(decrypt_string.decrypt(new int[]{14779, 216, 211, 222, 216, 208, 228, 210, 213, 200, 207, 218, 215, 215, 228, 221, 218, 210, 215, 222, 223, 228, 223, 222, 215, 218, 194, 228, 207, 210, 214, 222}), 120000L);
            // A negative configured delay disables the check. The earlier pending check has
            // already been cancelled, and the stamped values are not saved.
            if (configDelay < 0L) {
                return;
            }
            checkDelay = Math.max(configDelay, 30000L);
        }
        DownloadCheckTask checkTask = new DownloadCheckTask(adInfo.getModelId(), downloadInfo.getId(), now, status);
        DownloadExecutors.getInstance().executeDelayed(checkTask, checkDelay);
        // Kept so that onForeground or the next schedule call can stamp this task's pause time,
        // which computeStatus turns into status 2003 or 2004.
        this.pendingCheckTask = checkTask;
        // Persists the time and free-space stamps so the delayed check sees them even if the
        // record is reloaded.
        AdInfoStore.getInstance().save(adInfo);
    }

    /**
     * Called after a DownloadCheckTask has reported. It waits the configured delay (default 900000
     * ms, floor 300000 ms) and then runs sendInstallEvent; a configured 60000 becomes 300000, and
     * a negative value schedules nothing.
     */
    public void scheduleDelayedCheck(final long modelId, int downloadId) {
        long configDelay = DownloadSettings.getSettingsById(downloadId).getLongOr(decrypt_string.decrypt(new int[]{61286, 5, 14, 3, 5, 13, 57, 15, 8, 21, 18, 7, 10, 10, 57, 0, 15, 8, 15, 21, 14, 57, 14, 15, 12, 7, 5, 13, 57, 2, 3, 10, 7, 31, 57, 18, 15, 11, 3}), 900000L);
        if (configDelay < 0L) {
            return;
        }
        long delay = Math.max(configDelay, 300000L);
        DownloadExecutors.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                AdDownloadManager2.getInstance().sendInstallEvent(modelId);
            }
        }, delay);
    }

    /**
     * Reports an install that was seen without a matching record. It gives up if the record is
     * gone, already eligible, or already started, and any error goes to ErrorReporter.
     */
    public void sendInstallEvent(long modelId) {
        try {
            AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(modelId);
            if (adInfo == null || JsonUtils2.isAdEligible(adInfo) || adInfo.started.get()) {
                return;
            }
            // A match yields both a cache entry and a status. Without a match, findEntry may still
            // supply an entry, and status -1 marks that weaker case.
            Pair pair = InstalledAppMatcher.getInstance().match(adInfo);
            InstalledAppMatcher.CacheEntry cacheEntry;
            int status;
            if (pair != null) {
                cacheEntry = (InstalledAppMatcher.CacheEntry) pair.first;
                status = (Integer) pair.second;
            } else {
                cacheEntry = InstalledAppMatcher.getInstance().findEntry(adInfo);
                status = -1;
            }
            if (cacheEntry == null) {
                return;
            }
            // The matched package is removed from the matcher so the same installed package is not
            // reported again.
            InstalledAppMatcher.getInstance().removePackage(cacheEntry.packageName);
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{370, 27, 28, 1, 6, 19, 30, 30, 23, 22, 45, 19, 2, 2, 45, 28, 19, 31, 23}), cacheEntry.appLabel);
            extra.put(decrypt_string.decrypt(new int[]{23296, 105, 110, 115, 116, 97, 108, 108, 101, 100, 95, 112, 107, 103, 95, 110, 97, 109, 101}), cacheEntry.packageName);
            // Status -1 sends the first label event with only the app label and package; otherwise
            // the status and package info are added and a different label event is sent.
            if (status == -1) {
                DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{34092, 69, 66, 95, 88, 77, 64, 64, 115, 74, 69, 66, 69, 95, 68, 115, 65, 77, 85, 115, 68, 69, 70, 77, 79, 71}), extra, adInfo);
                return;
            }
            extra.put(decrypt_string.decrypt(new int[]{2173, 24, 15, 15, 18, 15, 34, 30, 18, 25, 24}), status);
            DownloadJsonReporter.fillPackageInfo(extra, adInfo.getSourceType());
            DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{9398, 223, 216, 197, 194, 215, 218, 218, 233, 208, 223, 216, 223, 197, 222, 233, 222, 223, 220, 215, 213, 221}), extra, adInfo);
        } catch (Throwable t) {
            ErrorReporter.getInstance().reportError(t, decrypt_string.decrypt(new int[]{29358, 218, 220, 215, 253, 203, 192, 202, 231, 192, 221, 218, 207, 194, 194, 232, 199, 192, 199, 221, 198, 230, 199, 196, 207, 205, 197}));
        }
    }

    /**
     * Sends the install-complete event for eligible records only. compareAndSet on started means
     * only the first caller, from handleAppInstalled or anywhere else, sends the event and saves
     * the record.
     */
    public void completeInstall(String packageName, AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        boolean adEligible = JsonUtils2.isAdEligible(adInfo);
        if (!adEligible) {
            return;
        }
        boolean started = adInfo.started.compareAndSet(false, true);
        if (started) {
            // The open status is 3, or 4 when the record's subStatus is 4; buildAdEventJson writes
            // it into the event.
            int openStatus = 3;
            if (adInfo.getSubStatus() == 4) {
                openStatus = 4;
            }
            JSONObject eventData = buildAdEventJson(adInfo, packageName, openStatus);
            DownloadEventReporter.getInstance().sendTaggedEventWithExtras(adInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{45300, 157, 154, 135, 128, 149, 152, 152, 171, 146, 157, 154, 157, 135, 156}), eventData, adInfo);
            AdInfoStore.getInstance().save(adInfo);
        }
    }

    /**
     * Returns the first non-null entry, in list order, whose declared package equals packageName
     * or whose file at the target path is that package. It returns null for a null or empty list
     * or an empty name.
     */
    private static DownloadInfo findDownloadInfo(List<DownloadInfo> downloadInfos, String packageName) {
        if (downloadInfos == null || downloadInfos.isEmpty() || TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (downloadInfo == null) {
                continue;
            }
            if (packageName.equals(downloadInfo.getPackageName())) {
                return downloadInfo;
            }
            String targetFilePath = downloadInfo.getTargetFilePath();
            if (JsonUtils2.isSamePackageFile(AdGlobals.getContext(), targetFilePath, packageName)) {
                return downloadInfo;
            }
        }
        return null;
    }

    /**
     * Adds download diagnostics to jsonObject and returns the same object. A per-download setting
     * equal to 0 turns this off; the default is 1. If any put throws, the fields written so far
     * stay and the object is still returned.
     */
    public static JSONObject fillDownloadInfo(JSONObject jsonObject, DownloadInfo downloadInfo) {
        if (jsonObject == null || downloadInfo == null) {
            return jsonObject;
        }
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        int jsonFlag = settings.getIntOr(decrypt_string.decrypt(new int[]{32864, 4, 15, 23, 14, 12, 15, 1, 4, 63, 5, 22, 5, 14, 20, 63, 15, 16, 20}), 1);
        if (jsonFlag == 0) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{64112, 20, 31, 7, 30, 28, 31, 17, 20, 47, 25, 20}), downloadInfo.getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{20022, 88, 87, 91, 83}), downloadInfo.getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{15857, 146, 132, 131, 174, 147, 136, 133, 148, 130}), downloadInfo.getCurBytes());
            jsonObject.put(decrypt_string.decrypt(new int[]{30597, 241, 234, 241, 228, 233, 218, 231, 252, 241, 224, 246}), downloadInfo.getTotalBytes());
            jsonObject.put(decrypt_string.decrypt(new int[]{19596, 226, 233, 248, 251, 227, 254, 231, 211, 253, 249, 237, 224, 229, 248, 245}), downloadInfo.getNetworkQuality());
            NetworkQuality networkQuality = SpeedRecorder.getInstance().getNetworkQuality();
            jsonObject.put(decrypt_string.decrypt(new int[]{1604, 39, 49, 54, 54, 33, 42, 48, 27, 42, 33, 48, 51, 43, 54, 47, 27, 53, 49, 37, 40, 45, 48, 61}), networkQuality.name());
            // Holds 0 and serves as the false value for every flag field below, not only the Wi-Fi
            // one; true is written as 1.
            int onlyWifi = 0;
            jsonObject.put(decrypt_string.decrypt(new int[]{12660, 27, 26, 24, 13, 43, 3, 29, 18, 29}), !downloadInfo.isOnlyWifi() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{9996, 98, 105, 105, 104, 83, 100, 120, 120, 124, 127, 83, 104, 105, 107, 126, 109, 104, 105}), !downloadInfo.isNeedHttpsToHttpRetry() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{20113, 249, 229, 229, 225, 226, 206, 245, 244, 246, 227, 240, 245, 244, 206, 227, 244, 229, 227, 232, 206, 228, 226, 244, 245}), !downloadInfo.isHttpsToHttpRetryUsed() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{23297, 98, 105, 116, 111, 106, 94, 98, 110, 116, 111, 117}), downloadInfo.getChunkCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{11946, 216, 207, 222, 216, 211, 245, 201, 197, 223, 196, 222}), downloadInfo.getRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{22945, 194, 212, 211, 254, 211, 196, 213, 211, 216, 254, 213, 200, 204, 196}), downloadInfo.getCurRetryTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{57460, 26, 17, 17, 16, 43, 6, 17, 0, 6, 13, 43, 16, 17, 24, 21, 13}), !downloadInfo.isNeedRetryDelay() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{43710, 220, 223, 221, 213, 203, 206, 225, 203, 204, 210, 225, 203, 205, 219, 218}), !downloadInfo.isBackUpUrlUsed() ? onlyWifi : 1);
            // With no head-connection exception, a fixed placeholder string is written instead of
            // an error message.
            String headConnectionException = downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException().getErrorMessage() : decrypt_string.decrypt(new int[]{37332});
            jsonObject.put(decrypt_string.decrypt(new int[]{38176, 72, 69, 65, 68, 127, 67, 79, 78, 78, 69, 67, 84, 73, 79, 78, 127, 69, 82, 82, 79, 82, 127, 77, 83, 71}), headConnectionException);
            jsonObject.put(decrypt_string.decrypt(new int[]{45563, 149, 158, 158, 159, 164, 146, 149, 159, 158, 139, 158, 149, 159, 158, 149, 143, 164, 139, 137, 148, 152, 158, 136, 136}), !downloadInfo.isNeedIndependentProcess() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{14075, 143, 148, 143, 154, 151, 164, 137, 158, 143, 137, 130, 164, 152, 148, 142, 149, 143}), downloadInfo.getTotalRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{30681, 186, 172, 171, 134, 171, 188, 173, 171, 160, 134, 173, 176, 180, 188, 134, 176, 183, 134, 173, 182, 173, 184, 181}), downloadInfo.getCurRetryTimeInTotal());
            jsonObject.put(decrypt_string.decrypt(new int[]{11589, 55, 32, 36, 41, 26, 33, 42, 50, 43, 41, 42, 36, 33, 26, 49, 44, 40, 32}), downloadInfo.getRealDownloadTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{21524, 114, 125, 102, 103, 96, 75, 103, 100, 113, 113, 112, 75, 96, 125, 121, 113}), downloadInfo.getFirstSpeedTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{26462, 63, 50, 50, 1, 61, 49, 48, 48, 59, 61, 42, 1, 42, 55, 51, 59}), downloadInfo.getAllConnectTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{25883, 127, 116, 108, 117, 119, 116, 122, 127, 68, 107, 105, 126, 107, 122, 105, 126, 68, 111, 114, 118, 126}), downloadInfo.getDownloadPrepareTime());
            // The total time is the sum of the real download, connect and prepare times.
            jsonObject.put(decrypt_string.decrypt(new int[]{40002, 38, 45, 53, 44, 46, 45, 35, 38, 29, 54, 43, 47, 39}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{37463, 52, 63, 34, 57, 60, 8, 51, 56, 32, 57, 48, 37, 54, 51, 50, 8, 37, 50, 35, 37, 46, 8, 34, 36, 50, 51}), !downloadInfo.isChunkDowngradeRetryUsed() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{35008, 174, 165, 165, 164, 159, 163, 168, 181, 174, 171, 159, 164, 175, 183, 174, 167, 178, 161, 164, 165, 159, 178, 165, 180, 178, 185}), !downloadInfo.isNeedChunkDowngradeRetry() ? onlyWifi : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{63764, 114, 117, 125, 120, 113, 112, 75, 102, 113, 103, 97, 121, 113, 75, 119, 123, 97, 122, 96}), downloadInfo.getFailedResumeCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{44936, 248, 250, 237, 235, 231, 230, 230, 237, 235, 252, 215, 228, 237, 254, 237, 228}), downloadInfo.getPreconnectLevel());
            jsonObject.put(decrypt_string.decrypt(new int[]{38663, 106, 99, 50}), downloadInfo.getMd5());
            jsonObject.put(decrypt_string.decrypt(new int[]{56970, 239, 242, 250, 239, 233, 254, 213, 236, 227, 230, 239, 213, 230, 239, 228, 237, 254, 226}), downloadInfo.getExpectFileLength());
            jsonObject.put(decrypt_string.decrypt(new int[]{34640, 34, 53, 36, 34, 41, 15, 35, 51, 56, 53, 52, 37, 60, 53, 15, 51, 63, 37, 62, 36}), downloadInfo.getRetryScheduleCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{65177, 235, 238, 198, 250, 246, 247, 250, 236, 235, 235, 252, 247, 237}), !downloadInfo.isRwConcurrent() ? onlyWifi : 1);
            // The speed in MB/s is received bytes over 1048576, divided by real download millis
            // over 1000; for example, 52428800 bytes in 20000 ms gives 50 MB / 20 s = 2.5.
            double totalReceivedMb = downloadInfo.getCurBytes() / 1048576.0;
            double realDownloadTimeSeconds = downloadInfo.getRealDownloadTime() / 1000.0;
            // Both values must be positive, which avoids dividing by zero and reporting a speed
            // for a download that received nothing.
            if (totalReceivedMb > 0.0 && realDownloadTimeSeconds > 0.0) {
                double speedMbps = totalReceivedMb / realDownloadTimeSeconds;
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{4267, 207, 196, 220, 197, 199, 196, 202, 207, 244, 216, 219, 206, 206, 207}), speedMbps);
                } catch (Exception e) {
                    // the speed value is optional
                }
                com.ss.android.socialbase.downloader.log.DownloadLogger.debug(logTag, decrypt_string.decrypt(new int[]{54367, 59, 48, 40, 49, 51, 48, 62, 59, 127, 44, 47, 58, 58, 59, 127, 101, 127}) + speedMbps + decrypt_string.decrypt(new int[]{11498, 167, 168, 197, 153}));
            }
            // Kept in its own try so that a failing service query does not skip the fields written
            // after it.
            try {
                boolean foreground = Downloader.getInstance(AdGlobals.getContext()).isDownloadServiceForeground(downloadInfo.getId());
                jsonObject.put(decrypt_string.decrypt(new int[]{46470, 239, 245, 217, 226, 233, 241, 232, 234, 233, 231, 226, 217, 245, 227, 244, 240, 239, 229, 227, 217, 224, 233, 244, 227, 225, 244, 233, 243, 232, 226}), foreground ? 1 : onlyWifi);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The backup URL count and current index are written only when a backup list exists.
            if (downloadInfo.getBackUpUrls() != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{31429, 167, 164, 166, 174, 176, 181, 154, 176, 183, 169, 154, 166, 170, 176, 171, 177}), downloadInfo.getBackUpUrls().size());
                jsonObject.put(decrypt_string.decrypt(new int[]{59565, 206, 216, 223, 242, 207, 204, 206, 198, 216, 221, 242, 216, 223, 193, 242, 196, 195, 201, 200, 213}), downloadInfo.getCurBackUpUrlIndex());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{60875, 168, 167, 174, 170, 185, 148, 184, 187, 170, 168, 174, 148, 185, 174, 184, 191, 170, 185, 191, 148, 191, 162, 166, 174, 184}), DownloadCacheManager.getInstance().getCount(downloadInfo.getUrl()));
            jsonObject.put(decrypt_string.decrypt(new int[]{17146, 151, 147, 151, 159, 165, 142, 131, 138, 159}), downloadInfo.getMimeType());
            // 1 means Wi-Fi is connected, 2 means it is not.
            jsonObject.put(decrypt_string.decrypt(new int[]{2157, 3, 8, 25, 26, 2, 31, 6, 50, 12, 27, 12, 4, 1, 12, 15, 1, 8}), !IoUtils.isWifiConnected(AdGlobals.getContext()) ? 2 : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{64909, 254, 249, 236, 249, 248, 254, 210, 238, 226, 233, 232}), downloadInfo.getHttpStatusCode());
            fillSpeedInfo(jsonObject, downloadInfo);
            return jsonObject;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds size fields in MB: the normalized byte value, the total bytes, and their ratio. It is
     * gated by a setting with default 1 and returns the same object.
     */
    public static JSONObject fillSpeedInfo(JSONObject jsonObject, DownloadInfo downloadInfo) {
        if (jsonObject == null || downloadInfo == null) {
            return jsonObject;
        }
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        int flag = settings.getIntOr(decrypt_string.decrypt(new int[]{7157, 145, 154, 130, 155, 153, 154, 148, 145, 170, 144, 131, 144, 155, 129, 170, 154, 133, 129}), 1);
        if (flag == 0) {
            return jsonObject;
        }
        try {
            long jsonBytes = JsonUtils2.normalizeBytes(0L);
            double jsonSize = jsonBytes;
            jsonObject.put(decrypt_string.decrypt(new int[]{43863, 54, 33, 54, 62, 59, 54, 53, 59, 50, 8, 36, 39, 54, 52, 50}), jsonSize / 1048576.0);
            long totalBytes = downloadInfo.getTotalBytes();
            double totalSize = totalBytes;
            jsonObject.put(decrypt_string.decrypt(new int[]{17049, 248, 233, 242, 198, 234, 240, 227, 252}), totalSize / 1048576.0);
            // The ratio is written only when both sizes are positive; for example, 10485760
            // against 104857600 gives 0.1.
            if (jsonBytes > 0L && totalBytes > 0L) {
                jsonObject.put(decrypt_string.decrypt(new int[]{48354, 131, 148, 131, 139, 142, 131, 128, 142, 135, 189, 145, 146, 131, 129, 135, 189, 144, 131, 150, 139, 141}), jsonSize / totalSize);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Computes the downloaded file's MD5 off the calling thread and stores it in private
     * preferences keyed by the model id, where checkInstallStatus looks first. A setting of 0 or
     * an empty target path skips this.
     */
    public void cacheFileSignature(final DownloadInfo downloadInfo, final AdDownloadInfo adInfo) {
        if (downloadInfo == null || adInfo == null) {
            return;
        }
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        int flag = settings.getIntOr(decrypt_string.decrypt(new int[]{14576, 153, 158, 131, 132, 145, 156, 156, 175, 150, 153, 158, 153, 131, 152, 175, 147, 152, 149, 147, 155, 175, 132, 132, 157, 148, 197}), 1);
        if (flag == 0) {
            return;
        }
        final String filePath = downloadInfo.getTargetFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        DownloadExecutors.getInstance().executeInBackground(new Runnable() {
            @Override
            public void run() {
                String md5 = InstallHooks.getFileMd5(filePath);
                // An empty MD5 leaves any earlier stored value in place.
                if (TextUtils.isEmpty(md5)) {
                    return;
                }
                SharedPreferences prefs = AdGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{37239, 4, 7, 40, 3, 3, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5, 40, 26, 19, 66}), Context.MODE_PRIVATE);
                prefs.edit().putString(String.valueOf(adInfo.getModelId()), md5).apply();
            }
        });
    }

    /**
     * Reports the download-finished event for a record, with the download's diagnostics, package
     * info and ad model info.
     */
    private static void sendDownloadEvent(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Captures the record's previous signature, or a fixed fallback when it is empty, before
        // the field is overwritten with that fallback and saved, so the event carries the earlier
        // value.
        boolean empty = TextUtils.isEmpty(adInfo.getFileSignature());
        String sig = decrypt_string.decrypt(new int[]{47601});
        String modelSig = empty ? sig : adInfo.getFileSignature();
        // The download is looked up by the record's source type.
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getSourceType());
        adInfo.setFileSignature(sig);
        AdInfoStore.getInstance().save(adInfo);
        JSONObject jsonObject = fillDownloadInfo(new JSONObject(), downloadInfo);
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{30612, 242, 253, 250, 253, 231, 252, 203, 230, 241, 245, 231, 251, 250}), modelSig);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{10920, 206, 193, 198, 193, 219, 192, 247, 206, 218, 199, 197, 247, 218, 205, 219, 205, 218, 222, 205, 247, 223, 193, 206, 193}), downloadInfo.isDownloadFromReserveWifi() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdDownloadInfo modelInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        DownloadJsonReporter.fillPackageInfo(jsonObject, downloadInfo.getId());
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{22514, 150, 157, 133, 156, 158, 157, 147, 150, 173, 148, 147, 155, 158, 151, 150, 173, 134, 155, 159, 151, 129}), modelInfo.getRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{9053, 62, 60, 51, 2, 46, 53, 50, 42, 2, 51, 50, 41, 52, 59, 52, 62, 60, 41, 52, 50, 51}), NotificationDialogHelper.areNotificationsEnabled2() ? 1 : 2);
            // The size gap is reported only when both lengths are positive; for example, an
            // expected 1000 against a total of 900 gives 100.
            if (downloadInfo.getExpectFileLength() > 0L && downloadInfo.getTotalBytes() > 0L) {
                long diff = downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes();
                jsonObject.put(decrypt_string.decrypt(new int[]{54367, 57, 54, 51, 58, 0, 51, 58, 49, 56, 43, 55, 0, 56, 62, 47}), diff);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{37095, 147, 147, 138, 131, 210, 184, 148, 147, 134, 147, 146, 148}), downloadInfo.getTTMd5CheckStatus());
            // 1 means the record's paused flag is set (set by checkRetryStatus), 2 means it is
            // not.
            jsonObject.put(decrypt_string.decrypt(new int[]{28579, 203, 194, 208, 252, 208, 198, 205, 199, 252, 199, 204, 212, 205, 207, 204, 194, 199, 252, 197, 194, 202, 207, 198, 199, 252, 197, 202, 205, 194, 207, 207, 218}), modelInfo.paused.get() ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{38919, 110, 116, 88, 114, 119, 99, 102, 115, 98, 88, 99, 104, 112, 105, 107, 104, 102, 99}), !modelInfo.isAutoDownload() ? 2 : 1);
            DownloadJsonReporter.fillAdModelInfo(modelInfo, jsonObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{16066, 166, 173, 181, 172, 174, 173, 163, 166, 157, 164, 171, 172, 171, 177, 170}), jsonObject, adInfo);
    }

    /**
     * Returns an install check code. 3010 or 3011 means the two version codes differ, 3000 means
     * the MD5 verified, 3002 comes from verify status 1, and 3001 covers a disabled check and any
     * other verify status. The raw verify status is also written into target.
     */
    private int checkInstallStatus(AdDownloadInfo adInfo, DownloadInfo downloadInfo, String packageName, JSONObject target) {
        int installedVersion = ApkInstallHelper.getInstalledVersionCode(AdGlobals.getContext(), downloadInfo);
        int apkVersion = JsonUtils2.getApkVersionCode(AdGlobals.getContext(), packageName);
        // Used only when both codes are positive. 3011 when the code from getApkVersionCode is
        // higher, otherwise 3010; for example, 5 and 7 give 3011, and 7 and 5 give 3010.
        if (installedVersion > 0 && apkVersion > 0 && installedVersion != apkVersion) {
            return apkVersion > installedVersion ? 3011 : 3010;
        }
        // A setting other than 1, default 1, skips MD5 verification and returns 3001.
        int verifyFlag = DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(decrypt_string.decrypt(new int[]{42999, 158, 153, 132, 131, 150, 155, 155, 168, 145, 158, 153, 158, 132, 159, 168, 148, 159, 146, 148, 156, 168, 131, 131, 154, 147, 194}), 1);
        if (verifyFlag != 1) {
            return 3001;
        }
        // The MD5 cached by cacheFileSignature is preferred; the file is hashed again only when
        // nothing was cached.
        String cachedTrustMd5 = AdGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{26187, 56, 59, 20, 63, 63, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 20, 38, 47, 126}), Context.MODE_PRIVATE).getString(String.valueOf(adInfo.getModelId()), null);
        String md5 = cachedTrustMd5;
        if (TextUtils.isEmpty(md5) && downloadInfo != null) {
            md5 = InstallHooks.getFileMd5(downloadInfo.getTargetFilePath());
        }
        // Compares the MD5 against the installed package's source directory.
        int installStatus = InstallHooks.verifyFileMd5(md5, InstallHooks.getPackageSourceDir(packageName));
        try {
            target.put(decrypt_string.decrypt(new int[]{36893, 105, 105, 112, 121, 40, 66, 110, 105, 124, 105, 104, 110}), installStatus);
        } catch (Throwable t) {
            // the status value is optional
        }
        if (installStatus == 0) {
            return 3000;
        }
        if (installStatus == 1) {
            return 3002;
        }
        return 3001;
    }

    /**
     * Reads the package name from the APK at savePath/name. When it is non-empty and differs from
     * the declared name, it reports a mismatch event and returns the parsed name; otherwise it
     * returns the declared name. downloadInfo must not be null, since it is used at once.
     */
    public static String getInstalledPackageName(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        String packageName = null;
        if (file.exists()) {
            try {
                // A parse failure is only printed and leaves packageName null, which falls through
                // to the declared name.
                PackageInfo packageInfo = AdGlobals.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), ApkInstallHelper.getPackageFlags());
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(downloadInfo.getPackageName())) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(decrypt_string.decrypt(new int[]{13291, 153, 142, 138, 135, 180, 155, 138, 136, 128, 138, 140, 142, 180, 133, 138, 134, 142}), packageName);
                extra.put(decrypt_string.decrypt(new int[]{4518, 207, 200, 214, 211, 210, 249, 214, 199, 197, 205, 199, 193, 195, 249, 200, 199, 203, 195}), downloadInfo.getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownloadEventReporter.getInstance().sendTaggedEventWithExtras(decrypt_string.decrypt(new int[]{41120, 197, 205, 194, 197, 196, 197, 196, 255, 193, 196}), decrypt_string.decrypt(new int[]{39302, 246, 231, 229, 237, 231, 225, 227, 217, 232, 231, 235, 227, 217, 227, 244, 244, 233, 244}), extra, adInfo);
            return packageName;
        }
        return downloadInfo.getPackageName();
    }

    /**
     * Stamps the pending check's pause time first. When that task later runs with status 2000 and
     * enough storage, computeStatus sees the pause after its start and reports 2003 or 2004.
     */
    @Override
    public void onForeground() {
        com.ss.android.socialbase.downloader.log.DownloadLogger.debug(logTag, decrypt_string.decrypt(new int[]{20687, 160, 161, 142, 191, 191, 137, 160, 189, 170, 168, 189, 160, 186, 161, 171, 231, 230}));
        this.cancelPendingCheck();
        this.scheduleCheck(5);
    }

    @Override
    public void onBackground() {
        com.ss.android.socialbase.downloader.log.DownloadLogger.debug(logTag, decrypt_string.decrypt(new int[]{24651, 36, 37, 10, 59, 59, 9, 42, 40, 32, 44, 57, 36, 62, 37, 47, 99, 98}));
        this.scheduleCheck(6);
    }

    /**
     * Synchronized so that stamping and clearing cannot interleave with another cancel. It only
     * stamps the task; the task is not removed from the executor.
     */
    synchronized void cancelPendingCheck() {
        DownloadCheckTask checkTask = this.pendingCheckTask;
        if (checkTask != null) {
            checkTask.resetPauseTime();
            this.pendingCheckTask = null;
        }
    }

    /**
     * Throttles scans to one per 120000 ms. The first accepted call waits 8 s and later ones wait
     * 2 s; for example, a call at t runs at t+8 s, a call at t+60 s is ignored, and a call at
     * t+130 s runs at t+132 s.
     */
    @Override
    public void scheduleCheck(int scheduleSource) {
        long now = System.currentTimeMillis();
        if (now - this.lastScheduleTime < 120000L) {
            return;
        }
        if (this.lastScheduleTime > 0L) {
            DownloadExecutors.getInstance().executeDelayed(new ScanTask(scheduleSource), 2000L);
        } else {
            DownloadExecutors.getInstance().executeDelayed(new ScanTask(scheduleSource), 8000L);
        }
        // Updated only for accepted calls, so ignored calls do not extend the throttle window.
        this.lastScheduleTime = now;
    }

    /**
     * Decides for each record whether to drop it or report it. The ids to drop are collected
     * during the loop and removed in a single call at the end.
     */
    private void checkDownloads(ConcurrentHashMap<Long, AdDownloadInfo> adInfoMap, int scheduleSource) {
        List<Long> removeList = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (AdDownloadInfo adInfo : adInfoMap.values()) {
            boolean started = adInfo.started.get();
            // The maximum age is read in hours (default 168) and converted in int arithmetic: 168
            // * 60 * 60 * 1000 = 604,800,000 ms.
            String maxHoursKey = decrypt_string.decrypt(new int[]{7646, 173, 170, 191, 172, 170, 129, 187, 168, 187, 176, 170, 129, 187, 166, 174, 183, 172, 187, 129, 182, 177, 171, 172, 173});
            // Started records, meaning install already reported, are kept only until they reach
            // the maximum age.
            if (started) {
                if (now - adInfo.getCreateTime() >= DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(maxHoursKey, 168) * 60 * 60 * 1000) {
                    removeList.add(Long.valueOf(adInfo.getModelId()));
                }
                continue;
            }
            // Records of type 1 are dropped only when checkRetryStatus gives 0 or -1 and they have
            // also reached the maximum age.
            if (adInfo.getDownloadType() == 1) {
                if (this.checkRetryStatus(adInfo) <= 0 && now - adInfo.getCreateTime() >= DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(maxHoursKey, 168) * 60 * 60 * 1000) {
                    removeList.add(Long.valueOf(adInfo.getModelId()));
                }
                continue;
            }
            // Records of type 2 with the transient flag set are skipped in this pass.
            if (adInfo.getDownloadType() == 2) {
                if (adInfo.isTransientFlag()) {
                    continue;
                }
                // An eligible type-2 record gets its event sent using the scan source as the open
                // status, or 4 when its subStatus is 4, and is then dropped and its file deleted.
                if (JsonUtils2.isAdEligible(adInfo)) {
                    if (adInfo.getSubStatus() == 4) {
                        scheduleSource = adInfo.getSubStatus();
                    }
                    adInfo.setTransientFlag(false);
                    JSONObject eventData = buildAdEventJson(adInfo, adInfo.getPackageName(), scheduleSource);
                    DownloadEventReporter.getInstance().sendEventWithObject(eventData, adInfo);
                    removeList.add(Long.valueOf(adInfo.getModelId()));
                    DownloadCacheManager.deleteDownloadFile(adInfo);
                    continue;
                }
                if (adInfo.isTransientFlag() && adInfo.getSubStatus() == 4 && scheduleSource == 1 && !JsonUtils2.isAdEligible(adInfo)) {
                    DownloadLogger.getInstance().logDebug(logTag, decrypt_string.decrypt(new int[]{53516, 120, 126, 117, 95, 105, 98, 104, 77, 98, 104, 94, 105, 106, 126, 105, 127, 100, 77, 104, 73, 122, 105, 98, 120}), decrypt_string.decrypt(new int[]{35768, 122821, 116117, 121572, 120109, 72579, 66601, 148, 120741, 65645, 118849, 120263, 126741, 130409, 122772, 125407, 66548, 121359, 122775, 121572, 120109, 72579, 66601}));
                    DownloadActionHandler.getInstance().handleInstallCheck(adInfo);
                    continue;
                }
                // Records not yet eligible are aged out using a second setting key with the same
                // 168-hour default.
                if (now - adInfo.getCreateTime() >= DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(decrypt_string.decrypt(new int[]{24116, 82, 93, 90, 93, 71, 92, 107, 81, 66, 81, 90, 64, 107, 81, 76, 68, 93, 70, 81, 107, 92, 91, 65, 70, 71}), 168) * 60 * 60 * 1000) {
                    removeList.add(Long.valueOf(adInfo.getModelId()));
                    continue;
                }
                // A record without a package name can never be matched to an install, so it is
                // dropped.
                if (TextUtils.isEmpty(adInfo.getPackageName())) {
                    removeList.add(Long.valueOf(adInfo.getModelId()));
                }
                continue;
            }
            // Any other download type is dropped.
            removeList.add(Long.valueOf(adInfo.getModelId()));
        }
        DownloadModelManager.getInstance().removeAdInfos(removeList);
    }

    /**
     * Install-helper callback. A non-zero version code removes an entry from the download's temp
     * cache. When the download's settings hold a JSON array, an event is built (and sent by
     * buildDownloadEvent) and stored in the temp cache.
     */
    @Override
    public void onResult(DownloadInfo downloadInfo, DownloadRecord record) {
        if (downloadInfo == null || record == null) {
            return;
        }
        JSONArray array = DownloadSettings.getSettingsById(downloadInfo.getId()).getJsonArray(decrypt_string.decrypt(new int[]{29800, 9, 0, 55, 26, 13, 24, 7, 26, 28, 55, 11, 7, 6, 14, 1, 15}));
        if (record.versionCode != 0) {
            downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{6155, 98, 101, 127, 110, 101, 127}));
        }
        if (array != null) {
            JSONObject json = this.buildDownloadEvent(downloadInfo, record);
            if (json != null) {
                downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{19079, 230, 239, 216, 226, 255, 243, 216, 237, 244, 232, 233}), json);
            }
        }
    }

    @Override
    public void onDownloadFinished(final DownloadInfo downloadInfo, String packageName) {
        if (downloadInfo == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{60329, 192, 199, 207, 198, 137, 192, 218, 137, 199, 220, 197, 197}));
            return;
        }
        DownloadSettings settings = DownloadSettings.getSettingsFor(downloadInfo);
        int modelSettings = settings.getInt(decrypt_string.decrypt(new int[]{30695, 132, 143, 130, 132, 140, 184, 134, 151, 151, 139, 142, 137, 140, 184, 138, 136, 131, 130}));
        // Runs only when bit 2 of the setting is set; for example, 3 or 2 runs it, and 1 or 0 does
        // not.
        if ((modelSettings & 2) != 0) {
            // The event object is read from the download's temp cache and may be absent.
            final JSONObject eventObject = (JSONObject) downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{49308, 253, 244, 195, 249, 228, 232, 195, 246, 239, 243, 242}));
            ActionDelayer.getInstance().checkWithConfiguredDelay(new ActionCallback() {
                @Override
                public void onAction(boolean success) {
                    // On failure, a stored Intent, if present, is removed from the cache and
                    // started, and the result field gets 1; without an Intent the result field
                    // gets 2.
                    if (!success) {
                        ConcurrentHashMap<String, Object> tempCacheData = downloadInfo.getTempCacheData();
                        String intentKey = decrypt_string.decrypt(new int[]{63801, 80, 87, 77, 92, 87, 77});
                        Intent restartIntent = (Intent) tempCacheData.get(intentKey);
                        String resultKey = decrypt_string.decrypt(new int[]{8471, 117, 118, 116, 124, 98, 103});
                        if (restartIntent != null) {
                            downloadInfo.getTempCacheData().remove(intentKey);
                            ApkInstallHelper.startIntent(AdGlobals.getContext(), restartIntent);
                            JsonUtils2.putSafely(eventObject, resultKey, Integer.valueOf(1));
                        } else {
                            JsonUtils2.putSafely(eventObject, resultKey, Integer.valueOf(2));
                        }
                    }
                    // The success or failure event is sent only when an ad record is linked to the
                    // download; otherwise a warning is reported.
                    AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
                    if (adInfo != null) {
                        String eventName = success ? decrypt_string.decrypt(new int[]{38370, 139, 140, 145, 150, 131, 142, 142, 135, 144, 189, 134, 135, 142, 131, 155, 189, 145, 151, 129, 129, 135, 145, 145}) : decrypt_string.decrypt(new int[]{26712, 49, 54, 43, 44, 57, 52, 52, 61, 42, 7, 60, 61, 52, 57, 33, 7, 62, 57, 49, 52, 61, 60});
                        DownloadEventReporter.getInstance().sendEventWithExtras(eventName, eventObject, adInfo);
                    } else {
                        ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{39025, 16, 25, 81, 31, 16, 5, 24, 7, 20, 60, 30, 21, 20, 29, 76, 31, 4, 29, 29}));
                    }
                    // A success also shows a toast through the global sender.
                    if (success) {
                        AdGlobals.getToastSender().show(AdGlobals.getContext(), null, null, null, null, 1);
                    }
                }
            });
        }
    }

    /**
     * Returns 1 when the record should be kept for now (still inside the retry window, still
     * downloading, or lost the race to set paused), 0 when it is paused, now or before, and -1
     * when retry is disabled or the download is missing, succeeded or cancelled.
     */
    private int checkRetryStatus(AdDownloadInfo adInfo) {
        // The retry window is in hours, default 48; 48 * 3600000 gives 172,800,000 ms. A value of
        // 0 or less disables it.
        double retryHours = DownloadSettings.getSettingsById(adInfo.getSourceType()).getDoubleOr(decrypt_string.decrypt(new int[]{38563, 199, 204, 212, 205, 207, 204, 194, 199, 252, 197, 194, 202, 207, 198, 199, 252, 197, 202, 205, 194, 207, 207, 218, 252, 203, 204, 214, 209, 208}), 48.0);
        if (retryHours <= 0.0) {
            return -1;
        }
        long elapsedMs = System.currentTimeMillis() - adInfo.getCreateTime();
        if (elapsedMs < retryHours * 60.0 * 60.0 * 1000.0) {
            return 1;
        }
        // A record already marked paused is reported as 0 without sending the event again.
        if (adInfo.paused.get()) {
            return 0;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getSourceType());
        if (downloadInfo == null) {
            return -1;
        }
        int realStatus = downloadInfo.getRealStatus();
        if (realStatus == DownloadStatus.SUCCESSED || realStatus == DownloadStatus.CANCELED) {
            return -1;
        }
        if (DownloadStatus.isDownloading(realStatus)) {
            return 1;
        }
        // compareAndSet makes only the first caller send the pause event and save the record; a
        // throwable here falls through to 1.
        if (adInfo.paused.compareAndSet(false, true)) {
            try {
                JSONObject json = new JSONObject();
                fillDownloadInfo(json, downloadInfo);
                json.putOpt(decrypt_string.decrypt(new int[]{38799, 235, 224, 248, 225, 227, 224, 238, 235, 208, 252, 251, 238, 251, 250, 252}), realStatus);
                json.putOpt(decrypt_string.decrypt(new int[]{64795, 125, 122, 114, 119, 68, 104, 111, 122, 111, 110, 104}), adInfo.getStatus());
                json.putOpt(decrypt_string.decrypt(new int[]{48466, 52, 51, 59, 62, 13, 63, 33, 53}), adInfo.getFilePath());
                json.put(decrypt_string.decrypt(new int[]{12964, 192, 203, 211, 202, 200, 203, 197, 192, 251, 194, 197, 205, 200, 193, 192, 251, 208, 205, 201, 193, 215}), adInfo.getRetryCount());
                // Progress is written only with a known total; for example, 30 bytes of 120 gives
                // 0.25.
                if (downloadInfo.getTotalBytes() > 0L) {
                    double progress = (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes();
                    json.put(decrypt_string.decrypt(new int[]{10783, 123, 112, 104, 113, 115, 112, 126, 123, 64, 111, 122, 109, 124, 122, 113, 107}), progress);
                }
                json.put(decrypt_string.decrypt(new int[]{41940, 189, 167, 139, 161, 164, 176, 181, 160, 177, 139, 176, 187, 163, 186, 184, 187, 181, 176}), adInfo.isAutoDownload() ? 1 : 2);
                String tag = adInfo.getClickButtonTag();
                String event = decrypt_string.decrypt(new int[]{51014, 34, 41, 49, 40, 42, 41, 39, 34, 25, 32, 39, 47, 42, 35, 34, 25, 32, 47, 40, 39, 42, 42, 63});
                DownloadEventReporter.getInstance().sendTaggedEventWithExtras(tag, event, json, adInfo);
                AdInfoStore.getInstance().save(adInfo);
                return 0;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Returns null when no ad record is linked. Otherwise it merges the record's fields, the
     * download id and name, and package info, sends a tagged event, and returns the same JSON for
     * onResult to cache.
     */
    private JSONObject buildDownloadEvent(DownloadInfo downloadInfo, DownloadRecord record) {
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        record.fillJsonObject(json);
        try {
            json.put(decrypt_string.decrypt(new int[]{31447, 179, 184, 160, 185, 187, 184, 182, 179, 136, 190, 179}), downloadInfo.getId());
            json.put(decrypt_string.decrypt(new int[]{45562, 148, 155, 151, 159}), downloadInfo.getName());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        DownloadJsonReporter.fillPackageInfo(json, downloadInfo.getId());
        String clickTag = decrypt_string.decrypt(new int[]{47846, 131, 139, 132, 131, 130, 131, 130, 185, 135, 130});
        String event = decrypt_string.decrypt(new int[]{42897, 240, 249, 206, 227, 244, 226, 228, 253, 229});
        DownloadEventReporter.getInstance().sendTaggedEventWithExtras(clickTag, event, json, adInfo);
        return json;
    }

    /**
     * Builds the install event payload: open status, package and model info, flags as 1 or 2,
     * download diagnostics when the download exists, the install check code, and a derived result.
     * A throwable leaves the fields written so far.
     */
    private JSONObject buildAdEventJson(AdDownloadInfo adInfo, String packageName, int openStatus) {
        JSONObject target = new JSONObject();
        try {
            DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getSourceType());
            target.putOpt(decrypt_string.decrypt(new int[]{31688, 187, 171, 173, 166, 173}), openStatus);
            DownloadJsonReporter.fillPackageInfo(target, adInfo.getSourceType());
            DownloadJsonReporter.fillAdModelInfo(adInfo, target);
            target.put(decrypt_string.decrypt(new int[]{9799, 46, 52, 24, 50, 55, 35, 38, 51, 34, 24, 35, 40, 48, 41, 43, 40, 38, 35}), adInfo.isAutoDownload() ? 1 : 2);
            target.put(decrypt_string.decrypt(new int[]{4600, 145, 150, 139, 140, 153, 148, 148, 167, 153, 158, 140, 157, 138, 167, 154, 153, 155, 147, 167, 153, 136, 136}), adInfo.isDeleted() ? 1 : 2);
            boolean hidden = adInfo.isHidden();
            String hiddenKey = decrypt_string.decrypt(new int[]{18220, 79, 64, 73, 77, 66, 115, 95, 92, 77, 79, 73, 115, 69, 66, 95, 88, 77, 64, 64, 115, 92, 77, 94, 77, 65, 95});
            // The hidden flag is written as one of two fixed strings rather than as a number.
            target.putOpt(hiddenKey, hidden ? decrypt_string.decrypt(new int[]{19077, 180}) : decrypt_string.decrypt(new int[]{15625, 59}));
            if (downloadInfo != null) {
                fillDownloadInfo(target, downloadInfo);
                try {
                    target.put(decrypt_string.decrypt(new int[]{33319, 82, 73, 78, 73, 84, 83, 70, 75, 75, 120, 85, 66, 84, 82, 74, 66, 120, 68, 72, 82, 73, 83}), downloadInfo.getUninstallResumeCount());
                    // getDownloadSize holds the timestamp stamped by scheduleDownloadCheck. The
                    // duration is measured from it, and the expiry flag is 1 when that exceeds the
                    // configured interval (default 86400000 ms); for example, 30 hours, or
                    // 108,000,000 ms, gives 1.
                    if (adInfo.getDownloadSize() > 0L) {
                        long duration = System.currentTimeMillis() - adInfo.getDownloadSize();
                        target.put(decrypt_string.decrypt(new int[]{61413, 140, 139, 150, 145, 132, 137, 137, 186, 145, 140, 136, 128}), duration);
                        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
                        String intervalKey = decrypt_string.decrypt(new int[]{29156, 135, 140, 129, 135, 143, 187, 141, 138, 151, 144, 133, 136, 136, 187, 130, 141, 138, 141, 151, 140, 187, 129, 156, 148, 141, 150, 129, 128, 187, 128, 145, 150, 133, 144, 141, 139, 138});
                        long maxIntervalMs = settings.getLongOr(intervalKey, 86400000L);
                        String expiredKey = decrypt_string.decrypt(new int[]{54756, 141, 138, 151, 144, 133, 136, 136, 187, 129, 156, 148, 141, 150, 129, 128});
                        if (duration > maxIntervalMs) {
                            target.put(expiredKey, 1);
                        } else {
                            target.put(expiredKey, 0);
                        }
                    }
                } catch (Throwable t) {
                    // these values are optional
                }
                // A download record saved as a JSON string in the temp cache, if present and
                // parseable, is merged into the payload.
                ConcurrentHashMap<String, Object> tempCacheData = downloadInfo.getTempCacheData();
                String recordKey = decrypt_string.decrypt(new int[]{45009, 176, 185, 142, 176, 165, 165, 180, 188, 161, 165});
                String recordJson = IoUtils.getStringOrDefault(tempCacheData.get(recordKey), null);
                if (!TextUtils.isEmpty(recordJson)) {
                    DownloadRecord record = DownloadRecord.fromJsonString(recordJson);
                    if (record != null) {
                        record.fillJsonObject(target);
                    }
                }
            }
            // Runs even when no download was found, so the install code and result are written in
            // every case that gets this far.
            int installStatus = this.checkInstallStatus(adInfo, downloadInfo, packageName, target);
            target.put(decrypt_string.decrypt(new int[]{48436, 82, 85, 93, 88, 107, 71, 64, 85, 64, 65, 71}), installStatus);
            String resultKey = decrypt_string.decrypt(new int[]{61743, 71, 70, 69, 78, 76, 68});
            // The result is 2 for 3000, 0 for 3001, and 1 for the other codes (3002, 3010, 3011).
            if (installStatus == 3000) {
                target.put(resultKey, 2);
            } else if (installStatus == 3001) {
                target.put(resultKey, 0);
            } else {
                target.put(resultKey, 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return target;
    }

    /**
     * Reports a progress snapshot with sizes in MB; for example, start 10485760 and end 31457280
     * give 10 MB at start and 20 MB downloaded, and with a total of 52428800 there are 20 MB
     * remaining. The total bytes and elapsed millis are sent raw.
     */
    public void sendDownloadSpeedEvent(DownloadInfo downloadInfo, long startBytes, long endBytes, long totalBytes, long elapsedMs, long counter, boolean isRunning) {
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{13363, 71, 65, 74, 96, 86, 93, 87, 112, 95, 86, 82, 65, 96, 67, 82, 80, 86, 118, 69, 86, 93, 71, 19, 93, 82, 71, 90, 69, 86, 126, 92, 87, 86, 95, 19, 93, 70, 95, 95}));
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.putOpt(decrypt_string.decrypt(new int[]{3814, 149, 150, 135, 133, 131, 185, 132, 131, 128, 137, 148, 131}), startBytes / 1048576.0);
            extra.putOpt(decrypt_string.decrypt(new int[]{51916, 191, 188, 173, 175, 169, 147, 175, 160, 169, 173, 162, 169, 168}), (endBytes - startBytes) / 1048576.0);
            extra.putOpt(decrypt_string.decrypt(new int[]{32804, 71, 72, 65, 69, 74, 123, 81, 84, 123, 80, 77, 73, 65, 123, 71, 75, 87, 80}), elapsedMs);
            extra.putOpt(decrypt_string.decrypt(new int[]{62836, 29, 7, 43, 16, 27, 3, 26, 24, 27, 21, 16, 43, 6, 17, 7, 0, 21, 6, 0, 17, 16}), isRunning ? 1 : 0);
            extra.putOpt(decrypt_string.decrypt(new int[]{51193, 155, 128, 141, 156, 166, 139, 156, 136, 140, 144, 139, 156, 157}), totalBytes);
            extra.putOpt(decrypt_string.decrypt(new int[]{46137, 91, 64, 77, 92, 102, 75, 92, 72, 76, 80, 75, 92, 93, 102, 88, 95, 77, 92, 75}), (totalBytes - endBytes) / 1048576.0);
            extra.putOpt(decrypt_string.decrypt(new int[]{43572, 87, 88, 81, 85, 70, 107, 71, 88, 81, 81, 68, 107, 64, 93, 89, 81}), counter);
            DownloadJsonReporter.fillBaseInfo(downloadInfo, extra);
            String event = decrypt_string.decrypt(new int[]{14673, 50, 61, 52, 48, 63, 36, 33});
            DownloadEventReporter.getInstance().sendEventWithExtras(event, extra, adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan run by scheduleCheck. It reloads the stored records, then passes them with the scan
     * source to checkDownloads; a missing or empty map does nothing, and exceptions are only
     * printed.
     */
    private class ScanTask implements Runnable {
        private final int scheduleSource;

        public ScanTask(int scheduleSource) {
            this.scheduleSource = scheduleSource;
        }

        @Override
        public void run() {
            try {
                DownloadModelManager.getInstance().loadAdInfos();
                ConcurrentHashMap<Long, AdDownloadInfo> adInfoMap = DownloadModelManager.getInstance().getAllAdInfos();
                if (adInfoMap != null && !adInfoMap.isEmpty()) {
                    AdDownloadManager2.this.checkDownloads(adInfoMap, this.scheduleSource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delayed check armed by scheduleDownloadCheck. The constructor stores the model id in
     * downloadId, the download id in infoId, the stamp time in startTime and the initial status in
     * resultStatus.
     */
    private static class DownloadCheckTask implements Runnable {
        /**
         * Zero until cancelPendingCheck stamps it; computeStatus compares it with startTime.
         */
        private long pauseTime;
        private long downloadId;
        private int infoId;
        private long startTime;
        /**
         * Starts as the status passed by the scheduler and is replaced by the computed status once
         * tryRunCheck runs.
         */
        private int resultStatus;

        private DownloadCheckTask(long downloadId, int infoId, long startTime, int resultStatus) {
            this.downloadId = downloadId;
            this.infoId = infoId;
            this.startTime = startTime;
            this.resultStatus = resultStatus;
        }

        private void resetPauseTime() {
            this.pauseTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            try {
                // After a report has been sent, the follow-up sendInstallEvent is scheduled with
                // the model id and download id.
                if (this.tryRunCheck()) {
                    AdDownloadManager2.getInstance().scheduleDelayedCheck(downloadId, infoId);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Returns false, with no report, when the record is missing, eligible or started, or the
         * download is gone. Otherwise it computes the storage and install-permission state,
         * derives a status, sends a label event, and returns true.
         */
        boolean tryRunCheck() {
            AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(downloadId);
            boolean storageEnough = false;
            if (adInfo == null || JsonUtils2.isAdEligible(adInfo) || adInfo.started.get()) {
                return false;
            }
            DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getSourceType());
            if (downloadInfo == null) {
                return false;
            }
            // The stored total size is the free space stamped by scheduleDownloadCheck, compared
            // here with the reserve: the smaller of 500 MiB and a tenth of the current free space.
            long storageRequired = adInfo.getTotalSize();
            long currentStorage = JsonUtils2.getAvailableBytes(Environment.getDataDirectory());
            long reservedStorage = Math.min(524288000L, currentStorage / 10L);
            long apkSize = downloadInfo.getTotalBytes();
            double apkSizeValue = apkSize;
            // enough when a size is unknown or the recorded space covers the reserve plus 2.5x the apk
            if (storageRequired <= -1L || apkSize <= -1L || !(storageRequired < reservedStorage + 2.5 * apkSizeValue)) {
                // For example, stamped 2 GB, current 4 GB and an APK of 100 MB give a reserve of
                // 400 MB and a threshold of 650 MB, so storage is enough; stamped 500 MB would
                // fall short and lead to 2002.
                storageEnough = true;
            }
            boolean isShow = InstallHelper.isInstallAllowed(AdGlobals.getContext());
            JSONObject extra = new JSONObject();
            // The computed status is also written back to resultStatus; inside computeStatus the
            // field still holds the initial value.
            int status = resultStatus = this.computeStatus(storageEnough, adInfo, downloadInfo, isShow, extra);
            try {
                extra.putOpt(decrypt_string.decrypt(new int[]{5454, 40, 47, 39, 34, 17, 61, 58, 47, 58, 59, 61}), status);
                extra.putOpt(decrypt_string.decrypt(new int[]{11965, 220, 203, 220, 212, 209, 220, 223, 209, 216, 226, 206, 205, 220, 222, 216}), storageRequired / 1048576L);
                extra.putOpt(decrypt_string.decrypt(new int[]{50898, 166, 189, 166, 179, 190, 141, 161, 162, 179, 177, 183}), currentStorage / 1048576L);
                if (apkSize > 0L) {
                    extra.putOpt(decrypt_string.decrypt(new int[]{24633, 73, 88, 90, 82, 88, 94, 92, 102, 74, 80, 67, 92}), apkSize / 1048576L);
                }
                extra.putOpt(decrypt_string.decrypt(new int[]{30956, 159, 156, 141, 143, 137, 179, 137, 130, 131, 153, 139, 132}), storageEnough ? 1 : 2);
                // The ratio of stamped free space to APK size is written only when both are
                // positive.
                if (storageRequired > 0L && apkSize > 0L) {
                    extra.put(decrypt_string.decrypt(new int[]{48919, 118, 97, 118, 126, 123, 118, 117, 123, 114, 72, 100, 103, 118, 116, 114, 72, 101, 118, 99, 126, 120}), storageRequired / apkSizeValue);
                }
                extra.putOpt(decrypt_string.decrypt(new int[]{34931, 3, 22, 1, 30, 26, 0, 0, 26, 28, 29, 44, 6, 29, 24, 29, 28, 4, 29, 44, 0, 28, 6, 1, 16, 22, 44, 26, 29, 0, 7, 18, 31, 31}), isShow ? 1 : 2);
                extra.put(decrypt_string.decrypt(new int[]{15596, 133, 159, 179, 153, 156, 136, 141, 152, 137, 179, 136, 131, 155, 130, 128, 131, 141, 136}), adInfo.isAutoDownload() ? 1 : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{40781, 36, 35, 62, 57, 44, 33, 33, 18, 43, 44, 36, 33, 40, 41}), extra, adInfo);
            return true;
        }

        /**
         * Checks in a fixed order. An MD5 failure gives 2005, a non-2000 initial status is
         * returned as is, a signature mismatch gives 2006, low storage gives 2002, and a pause
         * after the start gives 2003 (install not allowed) or 2004 (allowed); otherwise 2000.
         */
        private int computeStatus(boolean storageEnough, AdDownloadInfo adInfo, DownloadInfo downloadInfo, boolean isShow, JSONObject extra) {
            DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
            // The MD5 check runs before the initial status is looked at, so 2005 overrides
            // whatever status the scheduler passed. It applies only when the setting equals 1,
            // which is the default.
            if (settings.getIntOr(decrypt_string.decrypt(new int[]{38405, 108, 107, 118, 113, 100, 105, 105, 90, 99, 100, 108, 105, 96, 97, 90, 102, 109, 96, 102, 110, 90, 113, 113, 104, 97, 48}), 1) == 1) {
                int md5Status = downloadInfo.checkMd5Status();
                String md5Key = decrypt_string.decrypt(new int[]{8899, 183, 183, 174, 167, 246, 156, 176, 183, 162, 183, 182, 176});
                try {
                    extra.put(md5Key, md5Status);
                } catch (Throwable t) {
                    // the md5 status value is optional
                }
                if (!IoUtils.isMd5Valid(md5Status)) {
                    return 2005;
                }
            }
            int status = resultStatus;
            if (status != 2000) {
                return status;
            }
            // Signatures are compared only when the setting equals 1 and the package is already
            // installed; a mismatch between the APK's and the installed app's signatures gives
            // 2006.
            if (settings.getIntOr(decrypt_string.decrypt(new int[]{61822, 23, 16, 13, 10, 31, 18, 18, 33, 24, 31, 23, 18, 27, 26, 33, 29, 22, 27, 29, 21, 33, 13, 23, 25, 16, 31, 10, 11, 12, 27}), 1) == 1 && JsonUtils2.isPackageInstalled(AdGlobals.getContext(), adInfo.getPackageName())) {
                Signature[] signatures = JsonUtils2.getPackageSignatures(AdGlobals.getContext(), adInfo.getPackageName());
                if (!JsonUtils2.signaturesMatch(JsonUtils2.getApkSignatures(AdGlobals.getContext(), downloadInfo.getTargetFilePath()), signatures)) {
                    return 2006;
                }
            }
            if (!storageEnough) {
                return 2002;
            }
            long pause = pauseTime;
            long start = startTime;
            // A pause stamped after the start means the app came to the foreground while the check
            // was pending. The gap is reported along with whether the record's stamp is later than
            // this task's start.
            if (pause > start) {
                try {
                    extra.put(decrypt_string.decrypt(new int[]{5589, 188, 187, 166, 161, 180, 185, 185, 138, 161, 188, 184, 176}), pause - start);
                    extra.put(decrypt_string.decrypt(new int[]{24727, 254, 249, 228, 227, 246, 251, 251, 200, 246, 240, 246, 254, 249}), adInfo.getDownloadSize() <= startTime ? 0 : 1);
                } catch (Throwable t) {
                    // these values are optional
                }
                if (!isShow) {
                    return 2003;
                }
                return 2004;
            }
            return 2000;
        }
    }
}
