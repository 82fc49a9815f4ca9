/*
 * Decides whether to offer holding a download until Wi-Fi connects, and runs the follow-up when
 * the user answers. reserveWifiDownload first reports whether the config allows the offer, then
 * applies its gates. If all pass, it stores a ConfirmCallback and, in the notification case, a
 * DeleteCallback in static fields before launching a TTDelegateActivity prompt. The confirm and
 * cancel handlers clear the stored callback, reload the download by id, then start or stop the
 * Wi-Fi pause reservation, report and release the ad info. Only one pending confirm callback
 * exists at a time; a new prompt replaces it.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.handler.FallbackListener;
import com.ss.android.downloadlib.addownload.prompt.ConfirmCallback;
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class WifiReserveHelper {
    /**
     * Set by reserveWifiDownload and reset to null by either branch of the callback it holds.
     */
    private static ConfirmCallback pauseCallback;
    /**
     * Set only for notification prompts that carry a delete callback; nothing in this class clears
     * it.
     */
    private static DeleteCallback listener;

    public static ConfirmCallback getPauseCallback() {
        return pauseCallback;
    }

    public static void setPauseCallback(ConfirmCallback callback) {
        pauseCallback = callback;
    }

    public static DeleteCallback getListener() {
        return listener;
    }

    public static void setListener(DeleteCallback callback) {
        listener = callback;
    }

    // Offers to hold the download until Wi-Fi is connected; returns true when the prompt is shown.
    public static boolean reserveWifiDownload(final AdDownloadInfo adInfo, final DownloadInfo info, int status, FallbackListener fallbackListener, boolean isInNotify, DeleteCallback deleteCallback) {
        boolean isSecondary;
        // A null adInfo or info skips everything, logs through ErrorReporter and returns false.
        if (adInfo != null) {
            if (info != null) {
                final int id = info.getId();
                // Notification prompts use the secondary-allowed check; other callers use the
                // plain config flag.
                if (isInNotify) {
                    isSecondary = DownloadConfigUtils.isSecondaryAllowed((AdConfig) adInfo);
                } else {
                    isSecondary = DownloadConfigUtils.isConfigTrue((AdConfig) adInfo);
                }
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(decrypt_string.decrypt(new int[]{61208, 107, 111, 113, 108, 123, 112, 71, 107, 108, 121, 108, 109, 107}), Integer.valueOf(isSecondary ? 1 : 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event with the allowed flag is sent before any gate, so it is recorded even
                // when no prompt follows.
                if (isInNotify) {
                    DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{43208, 171, 169, 166, 171, 173, 164, 151, 184, 169, 189, 187, 173, 151, 186, 173, 187, 173, 186, 190, 173, 151, 191, 161, 174, 161, 151, 187, 191, 161, 188, 171, 160, 151, 187, 188, 169, 188, 189, 187}), extra, adInfo);
                } else {
                    DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{15210, 26, 11, 31, 25, 15, 53, 24, 15, 25, 15, 24, 28, 15, 53, 29, 3, 12, 3, 53, 25, 29, 3, 30, 9, 2, 53, 25, 30, 11, 30, 31, 25}), extra, adInfo);
                }
                // The gates run in this order: config flag, reservable status, no current Wi-Fi,
                // and outside notifications no pause reservation already set. Any failure returns
                // false without touching the static callbacks.
                if (!isSecondary) {
                    return false;
                }
                if (!isReservableStatus(status)) {
                    return false;
                }
                if (IoUtils.isWifiConnected(AdGlobals.getContext())) {
                    return false;
                }
                if (!isInNotify && info.hasPauseReservedOnWifi()) {
                    return false;
                }
                // The handlers capture only the id and reload the DownloadInfo when the user
                // answers, so they act on the current record. If it is gone, onConfirm skips both
                // the reservation and its event.
                setPauseCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        WifiReserveHelper.setPauseCallback(null);
                        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id);
                        if (downloadInfo != null) {
                            downloadInfo.startPauseReserveOnWifi();
                            // The reservation is marked first, then the task is handed to
                            // DownloadRetryManager as failed.
                            DownloadRetryManager.getInstance().onTaskFailed(downloadInfo);
                            if (isInNotify) {
                                DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{26529, 194, 192, 207, 194, 196, 205, 254, 209, 192, 212, 210, 196, 254, 211, 196, 210, 196, 211, 215, 196, 254, 214, 200, 199, 200, 254, 194, 206, 207, 199, 200, 211, 204}), adInfo);
                            } else {
                                DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{21608, 24, 9, 29, 27, 13, 55, 26, 13, 27, 13, 26, 30, 13, 55, 31, 1, 14, 1, 55, 11, 7, 6, 14, 1, 26, 5}), adInfo);
                            }
                        }
                        // The release runs whether or not the download record was found, and the
                        // same holds on cancel.
                        ConfirmCallback.release(adInfo);
                    }

                    @Override
                    public void onCancel() {
                        WifiReserveHelper.setPauseCallback(null);
                        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id);
                        if (downloadInfo != null) {
                            downloadInfo.stopPauseReserveOnWifi();
                        }
                        if (isInNotify) {
                            DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{27106, 129, 131, 140, 129, 135, 142, 189, 146, 131, 151, 145, 135, 189, 144, 135, 145, 135, 144, 148, 135, 189, 149, 139, 132, 139, 189, 129, 131, 140, 129, 135, 142}), adInfo);
                        } else {
                            DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{30187, 155, 138, 158, 152, 142, 180, 153, 142, 152, 142, 153, 157, 142, 180, 156, 130, 141, 130, 180, 136, 138, 133, 136, 142, 135}), adInfo);
                        }
                        ConfirmCallback.release(adInfo);
                    }
                });
                // The wrapper reports the delete event before forwarding to the caller's callback.
                if (isInNotify && deleteCallback != null) {
                    setListener(new DeleteCallback() {
                        @Override
                        public void delete() {
                            DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{38275, 224, 226, 237, 224, 230, 239, 220, 243, 226, 246, 240, 230, 220, 241, 230, 240, 230, 241, 245, 230, 220, 244, 234, 229, 234, 220, 231, 230, 239, 230, 247, 230}), adInfo);
                            deleteCallback.delete();
                        }
                    });
                }
                // Notification callers get the named prompt, others the status prompt; both paths
                // return true once launched.
                if (isInNotify) {
                    TTDelegateActivity.launchNamedPrompt(adInfo, decrypt_string.decrypt(new int[]{50057, 102825, 87533}));
                } else {
                    TTDelegateActivity.launchStatusPrompt(adInfo);
                }
                return true;
            }
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{11897, 13, 11, 0, 43, 28, 15, 28, 11, 10, 28, 46, 16, 31, 16, 89, 16, 23, 31, 22, 89, 23, 12, 21, 21}));
            return false;
        }
        ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{64527, 123, 125, 118, 93, 106, 121, 106, 125, 124, 106, 88, 102, 105, 102, 47, 97, 110, 123, 102, 121, 106, 66, 96, 107, 106, 99, 47, 97, 122, 99, 99}));
        return false;
    }

    /**
     * Accepts statuses 1 to 5, 7 and 8. For example, 6, 0 or any negative value returns false, and
     * the offer is not made.
     */
    public static boolean isReservableStatus(int status) {
        return status == 1 || status == 2 || status == 3 || status == 4 || status == 5 || status == 7 || status == 8;
    }
}
