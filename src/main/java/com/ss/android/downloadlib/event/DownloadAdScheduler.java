/*
 * Schedules delayed re-prompt notifications for ad downloads in three variants, tagged 1, 2 and 3
 * in the reported JSON. Each variant runs only when an integer setting for the ad's source type is
 * exactly 1. If it runs, it fills the icon URL cache, then after a delay in seconds runs a task on
 * DownloadExecutors. That task looks up the DownloadInfo, fills base fields into a fresh JSON
 * object, and either records a skip code (1001–1003) or calls showDownloadNotification, which may
 * add its own code (1004 or 1005). The task always ends by sending one event with that JSON, and
 * all callers share the single instance from getInstance.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadJsonReporter;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.settings.AppDownloadNotification;
import com.ss.android.socialbase.appdownloader.settings.IconUrlCache;
import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

public class DownloadAdScheduler {

    /**
     * Private so that the only instance is the one created by Holder.
     */
    private DownloadAdScheduler() {

    }

    /**
     * Holder is initialised on the first call, so the instance is created lazily and exactly once
     * by JVM class initialisation.
     */
    public static DownloadAdScheduler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Uses a fixed 5 second delay; the Configured variant reads the delay from settings instead.
     */
    public void scheduleWifiReserve(AdDownloadInfo adInfo) {
        postWifiReserve(adInfo, 5);
    }

    public void scheduleWifiReserveConfigured(AdDownloadInfo adInfo) {
        // This is the only entry point that tolerates a null adInfo; every other schedule method
        // dereferences its argument straight away.
        if (adInfo == null) {
            return;
        }
        // The delay comes from the source type's settings and falls back to 5 seconds, the same
        // value the unconfigured variant uses.
        postWifiReserve(adInfo, DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(decrypt_string.decrypt(new int[]{17342, 208, 209, 202, 215, 225, 221, 209, 208, 202, 215, 208, 203, 219, 225, 218, 219, 210, 223, 199, 225, 205, 219, 221, 205}), 5));
    }

    /**
     * delaySeconds is multiplied by 1000 when posting, so a delay of 5 becomes 5000 ms.
     */
    private void postWifiReserve(AdDownloadInfo adInfo, long delaySeconds) {
        // The same source type value is used as the settings id here and as the download id in the
        // delayed lookup.
        final int sourceType = adInfo.getSourceType();
        DownloadSettings settings = DownloadSettings.getSettingsById(sourceType);
        // Any value other than exactly 1, including a missing key, returns before anything is
        // cached, scheduled or reported.
        if (settings.getInt(decrypt_string.decrypt(new int[]{50367, 209, 208, 203, 214, 217, 214, 220, 222, 203, 214, 208, 209, 224, 208, 207, 203, 224, 141})) != 1) {
            return;
        }
        // Fills the icon URL cache for this id at scheduling time, before the delayed task runs.
        cacheIconUrl(sourceType);
        DownloadExecutors.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // The lookup happens inside the task, so the checks below see the download's state
                // after the delay, not at scheduling time.
                DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(sourceType);
                JSONObject jsonObject = new JSONObject();
                // The type marker (1 here, 2 for resume, 3 for install) lets the shared report
                // event tell the three paths apart.
                JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{15156, 64, 64, 80, 91, 67, 90, 88, 91, 85, 80, 81, 70, 107, 64, 77, 68, 81}), 1);
                DownloadJsonReporter.fillBaseInfo(downloadInfo, jsonObject);
                // A missing DownloadInfo, a real status other than -2, or the
                // pause-reserve-on-wifi flag each record code 1001 and show nothing; only status
                // -2 without that flag reaches the notification.
                if (downloadInfo == null || -2 != downloadInfo.getRealStatus() || downloadInfo.isPauseReserveOnWifi()) {
                    JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{44208, 213, 194, 194, 223, 194, 239, 211, 223, 212, 213}), 1001);
                } else {
                    showDownloadNotification(sourceType, adInfo, jsonObject);
                }
                // Sent in both branches, so every run reports exactly once, carrying either the
                // skip code or whatever showDownloadNotification wrote.
                DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{57608, 108, 103, 127, 102, 100, 103, 105, 108, 87, 102, 103, 124, 97, 110, 97, 107, 105, 124, 97, 103, 102, 87, 124, 122, 113, 87, 123, 96, 103, 127}), jsonObject, adInfo);
            }
        }, delaySeconds * 1000);
    }

    public void scheduleResumePrompt(AdDownloadInfo adInfo) {
        postResumePrompt(adInfo, 5);
    }

    public void scheduleResumePromptConfigured(AdDownloadInfo adInfo) {
        // Unlike the wifi variant there is no null check, so adInfo must be non-null.
        postResumePrompt(adInfo, DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(decrypt_string.decrypt(new int[]{50121, 167, 166, 189, 160, 150, 160, 167, 186, 189, 168, 165, 165, 150, 173, 172, 165, 168, 176, 150, 186, 172, 170, 186}), 5));
    }

    private void postResumePrompt(AdDownloadInfo adInfo, long delaySeconds) {
        final int sourceType = adInfo.getSourceType();
        DownloadSettings settings = DownloadSettings.getSettingsById(sourceType);
        if (settings.getInt(decrypt_string.decrypt(new int[]{43389, 19, 18, 9, 20, 27, 20, 30, 28, 9, 20, 18, 19, 34, 18, 13, 9, 34, 79})) != 1) {
            return;
        }
        cacheIconUrl(sourceType);
        DownloadExecutors.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(sourceType);
                JSONObject jsonObject = new JSONObject();
                JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{56244, 192, 192, 208, 219, 195, 218, 216, 219, 213, 208, 209, 198, 235, 192, 205, 196, 209}), 2);
                DownloadJsonReporter.fillBaseInfo(downloadInfo, jsonObject);
                // A download already finished according to isDownloadFinished records code 1002
                // and gets no resume notification.
                if (JsonUtils2.isDownloadFinished(adInfo)) {
                    JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{62027, 46, 57, 57, 36, 57, 20, 40, 36, 47, 46}), 1002);
                } else {
                    showDownloadNotification(sourceType, adInfo, jsonObject);
                }
                DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{47722, 14, 5, 29, 4, 6, 5, 11, 14, 53, 4, 5, 30, 3, 12, 3, 9, 11, 30, 3, 5, 4, 53, 30, 24, 19, 53, 25, 2, 5, 29}), jsonObject, adInfo);
            }
        }, delaySeconds * 1000);
    }

    public void scheduleInstallPrompt(AdDownloadInfo adInfo) {
        postInstallPrompt(adInfo, 5);
    }

    public void scheduleInstallPromptConfigured(AdDownloadInfo adInfo) {
        postInstallPrompt(adInfo, DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(decrypt_string.decrypt(new int[]{11111, 9, 8, 19, 14, 56, 8, 23, 2, 9, 56, 3, 2, 11, 6, 30, 56, 20, 2, 4, 20}), 5));
    }

    /**
     * Public, unlike the other two post methods, so callers can supply their own delay directly.
     */
    public void postInstallPrompt(AdDownloadInfo adInfo, long delaySeconds) {
        final int sourceType = adInfo.getSourceType();
        DownloadSettings settings = DownloadSettings.getSettingsById(sourceType);
        if (settings.getInt(decrypt_string.decrypt(new int[]{51405, 163, 162, 185, 164, 171, 164, 174, 172, 185, 164, 162, 163, 146, 162, 189, 185, 146, 255})) != 1) {
            return;
        }
        cacheIconUrl(sourceType);
        DownloadExecutors.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(sourceType);
                JSONObject jsonObject = new JSONObject();
                JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{2135, 35, 35, 51, 56, 32, 57, 59, 56, 54, 51, 50, 37, 8, 35, 46, 39, 50}), 3);
                DownloadJsonReporter.fillBaseInfo(downloadInfo, jsonObject);
                // An app whose package is already installed records code 1003 instead of a
                // notification.
                if (JsonUtils2.isAppInstalled(adInfo.getPackageName())) {
                    JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{8556, 9, 30, 30, 3, 30, 51, 15, 3, 8, 9}), 1003);
                } else {
                    showDownloadNotification(sourceType, adInfo, jsonObject);
                }
                DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{17958, 66, 73, 81, 72, 74, 73, 71, 66, 121, 72, 73, 82, 79, 64, 79, 69, 71, 82, 79, 73, 72, 121, 82, 84, 95, 121, 85, 78, 73, 81}), jsonObject, adInfo);
            }
        }, delaySeconds * 1000);
    }

    /**
     * On failure this writes a code into the caller's JSON and returns, so the caller's following
     * event carries the reason; on success it shows a notification and sends an extra event.
     */
    private void showDownloadNotification(int downloadId, AdDownloadInfo adInfo, JSONObject jsonObject) {
        // Code 1004 means system notifications are turned off, so nothing is built.
        if (!NotificationDialogHelper.areNotificationsEnabled2()) {
            JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{43959, 210, 197, 197, 216, 197, 232, 212, 216, 211, 210}), 1004);
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            // Code 1005 means no DownloadInfo exists for the id at this point.
            JsonUtils2.putSafely(jsonObject, decrypt_string.decrypt(new int[]{43959, 210, 197, 197, 216, 197, 232, 212, 216, 211, 210}), 1005);
            return;
        }
        // Any notification already registered for this id is removed and cancelled first, so the
        // notifier holds only the new one for the id.
        if (DownloadNotifier.getInstance().getNotification(downloadId) != null) {
            DownloadNotifier.getInstance().removeAndCancel(downloadId);
        }
        DownloadNotification downloadNotification = new AppDownloadNotification(AdGlobals.getContext(), downloadId, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
        // Progress bytes and status are copied from the DownloadInfo so the first refresh reflects
        // the download's current state.
        downloadNotification.setCurBytes(downloadInfo.getCurBytes());
        downloadNotification.setTotalBytes(downloadInfo.getTotalBytes());
        downloadNotification.updateStatus(downloadInfo.getStatus(), null, false, false);
        DownloadNotifier.getInstance().addNotification(downloadNotification);
        downloadNotification.refreshNotification(null, false);
        // This second event is sent only when a notification was shown, and it uses the same JSON
        // object the caller will report afterwards.
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{6102, 178, 185, 161, 184, 186, 185, 183, 178, 137, 184, 185, 162, 191, 176, 191, 181, 183, 162, 191, 185, 184, 137, 165, 190, 185, 161}), jsonObject, adInfo);
    }

    /**
     * The download is read only on a cache miss; if no DownloadInfo exists nothing is stored, so a
     * later call tries again.
     */
    public void cacheIconUrl(int sourceId) {
        String iconUrl = IconUrlCache.getInstance().getIconUrl(sourceId);
        if (iconUrl == null) {
            Downloader downloader = Downloader.getInstance(AdGlobals.getContext());
            DownloadInfo downloadInfo = downloader.getDownloadInfo(sourceId);
            if (downloadInfo != null) {
                IconUrlCache.getInstance().putIconUrl(sourceId, downloadInfo.getIconUrl());
            }
        }
    }

    /**
     * Lazy-holder idiom: INSTANCE is built when Holder is first touched, which happens only inside
     * getInstance.
     */
    private static class Holder {
        private static DownloadAdScheduler INSTANCE = new DownloadAdScheduler();
    }
}
