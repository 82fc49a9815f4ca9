/*
 * Feeds download-engine callbacks into ad-download bookkeeping. Installed-package events go to
 * AdDownloadManager2. Status changes look up the DownloadInfo by id and its ad record, then start
 * ad handling or send tagged report events, depending on the status code. Network permission comes
 * from the global policy. Info notifications go to the task dispatcher and become a status or
 * error report. Resolved packages on matching records hand the download to the file cleaner.
 * Status and resolve callbacks rely on the application context captured at construction.
 */
package com.ss.android.downloadlib.event;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadFileCleaner;
import com.ss.android.downloadlib.addownload.ReserveTaskHandler;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

public class AppDownloadListener implements InstallEventListener {

    /**
     * Only the application context is kept, so a long-lived listener does not hold on to an
     * Activity passed in by the caller.
     */
    private Context appContext;

    public AppDownloadListener(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void handlePackageEvent(Context context, String packageName) {
        AdDownloadManager2.getInstance().handleAppInstalled(packageName);
    }

    @Override
    public void handleDownloadStatus(int downloadId, int status, String title, int percent, long realDelay) {

        // This is null only if getApplicationContext returned null, and then every status callback
        // is ignored.
        if (appContext == null) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // Unknown ids and records whose status is 0 produce no reports.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        // Only downloads that have an ad record are reported.
        if (adDownloadInfo == null) {
            return;
        }

        // Only codes 1, 3, 5, 6 and 7 act. Any other value falls to default and does nothing.
        switch (status) {
            case 1:
                AdDownloadManager2.handleDownloadStart(downloadInfo, adDownloadInfo);
                String mimeType = downloadInfo.getMimeType();
                // The constant is on the left of equals, so a null MIME type just fails the test.
                // A match schedules a reserve check with the ad id, extra value, log extra, title,
                // package name and target path.
                if (decrypt_string.decrypt(new int[]{34185, 232, 249, 249, 229, 224, 234, 232, 253, 224, 230, 231, 166,
                        255, 231, 237, 167, 232, 231, 237, 251, 230, 224, 237, 167, 249, 232, 234, 226, 232, 238, 236,
                        164, 232, 251, 234, 225, 224, 255, 236}).equals(mimeType)) {
                    ReserveTaskHandler.getInstance().scheduleReserveCheck(downloadInfo,
                            adDownloadInfo.getAdId(), adDownloadInfo.getExtraValue(), adDownloadInfo.getLogExtra(),
                            downloadInfo.getTitle(), adDownloadInfo.getPackageName(), downloadInfo.getTargetFilePath());
                }
                break;
            case 3:
                // Speed fields are filled into a fresh JSON object, which goes out as extras.
                // Cases 3, 5, 6 and 7 share the same tag string and differ only in their labels.
                JSONObject jsonObject = AdDownloadManager2.fillSpeedInfo(new JSONObject(), downloadInfo);
                DownloadEventReporter.getInstance().sendTaggedEventWithExtras(
                        decrypt_string.decrypt(new int[]{54905, 29, 22, 14, 23, 21, 22, 24, 29, 38, 23, 22, 13, 16,
                                31, 16, 26, 24, 13, 16, 22, 23}),
                        decrypt_string.decrypt(new int[]{16136, 108, 103, 127, 102, 100, 103, 105, 108, 87, 102,
                                103, 124, 97, 110, 97, 107, 105, 124, 97, 103, 102, 87, 97, 102, 123, 124, 105, 100,
                                100}), jsonObject, adDownloadInfo);
                break;

            case 5:
                DownloadEventReporter.getInstance().sendTaggedEvent(
                        decrypt_string.decrypt(new int[]{54905, 29, 22, 14, 23, 21, 22, 24, 29, 38, 23, 22, 13, 16,
                                31, 16, 26, 24, 13, 16, 22, 23}),
                        decrypt_string.decrypt(new int[]{9122, 198, 205, 213, 204, 206, 205, 195, 198, 253, 204,
                                205, 214, 203, 196, 203, 193, 195, 214, 203, 205, 204, 253, 210, 195, 215, 209, 199}),
                        adDownloadInfo);
                break;

            case 6:
                DownloadEventReporter.getInstance().sendTaggedEvent(
                        decrypt_string.decrypt(new int[]{54905, 29, 22, 14, 23, 21, 22, 24, 29, 38, 23, 22, 13, 16,
                                31, 16, 26, 24, 13, 16, 22, 23}),
                        decrypt_string.decrypt(new int[]{26502, 226, 233, 241, 232, 234, 233, 231, 226, 217,
                                232, 233, 242, 239, 224, 239, 229, 231, 242, 239, 233, 232, 217, 229, 233, 232, 242,
                                239, 232, 243, 227}), adDownloadInfo);
                break;

            case 7:
                DownloadEventReporter.getInstance().sendTaggedEvent(
                        decrypt_string.decrypt(new int[]{54905, 29, 22, 14, 23, 21, 22, 24, 29, 38, 23, 22, 13, 16,
                                31, 16, 26, 24, 13, 16, 22, 23}),
                        decrypt_string.decrypt(new int[]{11817, 77, 70, 94, 71, 69, 70, 72, 77, 118, 71,
                                70, 93, 64, 79, 64, 74, 72, 93, 64, 70, 71, 118, 74, 69, 64, 74, 66}), adDownloadInfo);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean isDownloadAllowed(int status, boolean isWifi) {
        // With no network policy configured, downloads are refused. The status argument plays no
        // part in the decision.
        return AdGlobals.getNetworkPolicy() != null ? AdGlobals.getNetworkPolicy().isAllowed(isWifi) : false;
    }

    @Override
    public void handleDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // The dispatcher is notified before the setting is read, whichever report follows.
        DownloadTaskDispatcher.getInstance().notifyDownloadInfo(info);
        // The per-download int setting defaults to 1. Mode 1 sends a status event, and any other
        // value sends an error event. Both carry the same exception with code 1012.
        int mode = DownloadSettings.obtain(info.getId()).optInt(decrypt_string.decrypt(new int[]{23514, 168, 191,
                170, 181, 168, 174, 133, 190, 181, 173, 180, 182, 181, 187, 190, 133, 185, 187, 180, 185, 191, 182}), 1);
        BaseException baseException = new BaseException(1012, decrypt_string.decrypt(new int[]{2455}));
        if (mode == 1) {
            DownloadEventReporter.getInstance().sendDownloadStatusEvent(info, baseException);
        } else {
            DownloadEventReporter.getInstance().sendDownloadErrorEvent(info, baseException);
        }
    }

    @Override
    public void handlePackageResolved(int id, int downloadStatus, String label, String packageName, String realPath) {
        if (appContext == null) {
            return;
        }
        DownloadInfo info = Downloader.getInstance(appContext).getDownloadInfo(id);
        // Only records with status -3 are acted on. The resolved package name is stored first, so
        // the cleaner receives the record with it set.
        if (info != null && info.getStatus() == -3) {
            info.setPackageName(packageName);
            DownloadFileCleaner.getInstance().cancelDownload(appContext, info);
        }

    }

    @Override
    public boolean isFileCleanEnabled() {
        return DownloadFileCleaner.getInstance().isCleanupEnabled();
    }
}
