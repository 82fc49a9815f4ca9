/*
 * Reacts to status changes reported by the downloader and routes them into ad-side bookkeeping.
 * onStatusChanged first logs any failure that carries an error, then looks up the ad record for
 * the download and stops if there is none. The status code then picks a branch: 11 and 2001
 * schedule a delayed check, -3 hands off to start handling, and -1 reports the error, reacts to
 * short storage and forwards the failure to DownloadTaskDispatcher listeners. For status 11,
 * checkAndReserveSpace compares free space on the data partition with a computed need and, when
 * space is short, may stop the download and register a foreground listener that retries.
 */
package com.ss.android.downloadlib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadStartHelper;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cleanup.DownloadResumeTask;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadJsonReporter;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.callback.DownloadStatusCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DownloadStatusHandler implements DownloadStatusCallback {

    private static String TAG = "z";
    /**
     * Runnables posted here run on the main looper, whichever thread delivers the status callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared by every handler instance: a download id stays here while its
     * foreground listener is registered, which keeps a second listener from being added for the
     * same id. The synchronized wrapper serializes each add and remove call.
     */
    private static final Set<Integer> pendingSpaceChecks = Collections.synchronizedSet(new HashSet<Integer>());

    @Override
    public void onStatusChanged(DownloadInfo downloadInfo, BaseException e, int status) {

        // A null info returns before any logging or lookup happens.
        if (downloadInfo == null) {
            return;
        }
        // This logging runs before the ad lookup, so failures of downloads with no ad record are
        // logged too.
        if (status == -1 && e != null) {
            JSONObject jsonObject = new JSONObject();
            DownloadJsonReporter.fillBaseInfo(downloadInfo, jsonObject);
            AdDownloadManager2.fillDownloadInfo(jsonObject, downloadInfo);
            String logJson = jsonObject.toString();
            ClientLogger.logEvent(decrypt_string.decrypt(new int[]{4178, 54, 61, 37, 60, 62, 61, 51, 54, 13, 52, 51, 59, 62, 55, 54}), logJson);
        }

        // Downloads without an ad record stop here, so none of the status branches run for them.
        AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        // An exception thrown by any branch is passed to the error logger instead of leaving this
        // callback.
        try {
            switch (status) {
                case 11:
                    // Status 11 passes 2000 as the third argument. The 2001 branch below passes
                    // 2001.
                    AdDownloadManager2.getInstance().scheduleDownloadCheck(downloadInfo, adDownloadInfo, 2000);
                    // The foreground listener sets the install-dialog flag once canStartDownload
                    // succeeds, so later status-11 callbacks skip the space check.
                    if (!adDownloadInfo.isInstallDialog()) {
                        checkAndReserveSpace(downloadInfo, adDownloadInfo);
                    }
                    break;
                case -1:
                    // Stays null when e is null, and in that case sendDownloadErrorEvent receives
                    // null.
                    BaseException differentErrorLabel = null;
                    if (e != null) {
                        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
                        // Posts action 5 to the main thread only when this per-download setting
                        // equals 1 and the error code is 1049.
                        if (settings.getIntOr(decrypt_string.decrypt(new int[]{7298, 246, 237, 227, 241, 246, 221, 245, 235, 246, 234, 237, 247, 246, 221, 236, 231, 246, 245, 237, 240, 233}), 0) == 1 && e.getErrorCode() == 1049) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AdGlobals.getDownloadSettings().handleAction(5, AdGlobals.getContext(), null, decrypt_string.decrypt(new int[]{7530, 96394, 90683, 91062, 123494, 104093, 95658, 96911, 90683, 91062, 104148, 90628}), null, 0);
                                }
                            });

                        }

                        // For insufficient-space errors, the code intercepts the model, reports
                        // events, may queue a resume task, and then may show a toast.
                        if (IoUtils.isInsufficientSpace(e)) {
                            if (AdGlobals.getAppInfoConfig() != null)
                                AdGlobals.getAppInfoConfig().intercept(adDownloadInfo.getModelId());

                            DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{13216, 196, 207, 215, 206, 204, 207, 193, 196, 255, 198, 193, 201, 204, 197, 196, 255, 198, 207, 210, 255, 211, 208, 193, 195, 197}), adDownloadInfo);
                            if (!adDownloadInfo.isInstalled()) {
                                DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{63495, 99, 104, 112, 105, 107, 104, 102, 99, 88, 100, 102, 105, 88, 117, 98, 116, 115, 102, 117, 115}), adDownloadInfo);
                                handleInstallRequest(downloadInfo);
                            }
                            // The toast needs all of the following: no app-info config or
                            // interception disabled, a model that asks for toasts, and the
                            // per-download setting equal to 1.
                            if (AdGlobals.getAppInfoConfig() == null || !AdGlobals.getAppInfoConfig().isInterceptEnabled()) {
                                DownloadModel downloadModel = DownloadModelManager.getInstance().getModel(adDownloadInfo.getModelId());
                                if (downloadModel != null && downloadModel.isShowToast()) {
                                    DownloadSettings toastSettings = DownloadSettings.getSettingsById(downloadInfo.getId());
                                    if (toastSettings.getIntOr(decrypt_string.decrypt(new int[]{29840, 227, 248, 255, 231, 207, 254, 255, 207, 245, 254, 255, 229, 247, 248, 207, 227, 224, 241, 243, 245, 207, 228, 255, 241, 227, 228}), 0) == 1) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The tip text is read when the Runnable runs on the
                                                // main thread, and a built-in default is used when
                                                // the setting is absent.
                                                String tip = toastSettings.getStringOr(decrypt_string.decrypt(new int[]{14000, 222, 223, 239, 213, 222, 223, 197, 215, 216, 239, 195, 192, 209, 211, 213, 239, 196, 223, 209, 195, 196, 239, 196, 213, 200, 196}), decrypt_string.decrypt(new int[]{15309, 88933, 85321, 90261, 93029, 82359, 110137, 95680, 112254, 115905, 110650, 87496, 85963, 94147, 92736, 110616}));
                                                AdGlobals.getDownloadSettings().handleAction(2, AdGlobals.getContext(), downloadModel, tip, null, 0);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        JSONObject jsonObject = AdGlobals.getExtraJson();
                        // The reported exception keeps the error code, but its message is cut to
                        // the configured length, which defaults to 500.
                        BaseException throwable = new BaseException(e.getErrorCode(), JsonUtils2.truncate(e.getMessage(), jsonObject.optInt(decrypt_string.decrypt(new int[]{51931, 190, 163, 184, 190, 171, 175, 178, 180, 181, 132, 182, 168, 188, 132, 183, 190, 181, 188, 175, 179}), 500)));
                        differentErrorLabel = throwable;
                    }
                    // Runs for every -1 status, whether or not an exception was supplied.
                    DownloadEventReporter.getInstance().sendDownloadErrorEvent(downloadInfo, differentErrorLabel);

                    // Listeners receive the original exception, not the truncated copy.
                    DownloadTaskDispatcher.getInstance().notifyFailed(downloadInfo, e, decrypt_string.decrypt(new int[]{29189}));
                    break;
                case 2001:
                    AdDownloadManager2.getInstance().scheduleDownloadCheck(downloadInfo, adDownloadInfo, 2001);
                    break;
                case -3:
                    AdDownloadManager2.handleDownloadStart(downloadInfo, adDownloadInfo);
                    break;

            }
        } catch (Exception exception) {
            AdGlobals.getErrorLogger().logError(exception, decrypt_string.decrypt(new int[]{26060, 163, 162, 141, 188, 188, 136, 163, 187, 162, 160, 163, 173, 168, 129, 163, 162, 165, 184, 163, 190, 159, 169, 162, 168}));
        }
    }

    /**
     * Computes need as reserved plus 2.5 times the total bytes, where reserved is the smaller of
     * 0x1f400000 and a tenth of free space. Example: if the single-argument call returns
     * 4,000,000,000, then reserved is 400,000,000, because that is below 524,288,000. A
     * 100,000,000-byte file then needs 650,000,000. With raw at 500,000,000, the shortfall is
     * 150,000,000.
     */
    private void checkAndReserveSpace(final DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        final long raw = JsonUtils2.getAvailableSpace(Environment.getDataDirectory(), -1);
        long reserved = Math.min(0x1f400000l, JsonUtils2.getAvailableSpace(Environment.getDataDirectory()) / 10);
        final long mTotalBytes = downloadInfo.getTotalBytes();
        // 所需空间：文件大小的2.5倍加预留空间
        final double needed = reserved + mTotalBytes * 2.5;
        // A raw value or total size of -1 or less means the check is skipped, and no listener is
        // registered either.
        if (raw > -1 && mTotalBytes > -1 && raw < needed) {
            double limit = DownloadStartHelper.getCurrentWaitTime();
            // The download is stopped only when the shortfall is larger than getCurrentWaitTime().
            // A smaller shortfall still leads to a listener being registered below.
            if (needed - raw > limit) {
                DownloadStartHelper.stopAdDownload(downloadInfo.getId());
            }
        }

        // The listener is registered only when space was short, and once per download id. On each
        // foreground it reuses raw and needed as captured here and does not measure again.
        if (!(raw > -1 && mTotalBytes > -1 && raw < needed) || !pendingSpaceChecks.add(downloadInfo.getId())) {
            return;
        }
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                // When isStillValid reports true for the ad record, the listener removes itself
                // and clears the id, so a later status 11 can register a new one.
                if (JsonUtils2.isStillValid(adDownloadInfo)) {
                    ForegroundMonitor.getInstance().removeListener(this);
                    pendingSpaceChecks.remove(downloadInfo.getId());
                    return;
                }
                if (raw > -1 && mTotalBytes > -1 && raw < needed) {
                    JSONObject reserveSpace = DownloadStartHelper.buildJsonWithValue(decrypt_string.decrypt(new int[]{39498, 35, 36, 57, 62, 43, 38, 38, 21, 36, 37, 21, 47, 36, 37, 63, 45, 34, 21, 57, 58, 43, 41, 47}));
                    // Every foreground that isStillValid does not end sends this event again, so
                    // it can repeat across foregrounds.
                    DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{58478, 13, 2, 11, 15, 0, 49, 29, 30, 15, 13, 11, 49, 7, 0, 29, 26, 15, 2, 2}), reserveSpace, adDownloadInfo);
                    // The cast applies to needed before the subtraction. Example: 650,000,000.0
                    // minus 500,000,000 passes 150,000,000. On success the listener ends, and the
                    // install-dialog flag blocks repeat checks.
                    if (DownloadStartHelper.canStartDownload(downloadInfo, (long) needed - raw)) {
                        ForegroundMonitor.getInstance().removeListener(this);
                        pendingSpaceChecks.remove(downloadInfo.getId());
                        adDownloadInfo.setInstallDialog(true);
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });


    }

    /**
     * Queues DownloadResumeTask on the background executor, and does so only when
     * DownloadConfigUtils reports the config on for this download id.
     */
    private void handleInstallRequest(DownloadInfo downloadInfo) {
        if (!DownloadConfigUtils.isConfigOn(downloadInfo.getId())) {
            return;
        }
        DownloadExecutors.getInstance().executeInBackground(new DownloadResumeTask(downloadInfo));
    }

}
