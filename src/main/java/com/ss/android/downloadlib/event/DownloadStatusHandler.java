/*
 * Reacts to download status and sync callbacks for ad downloads. handleStatusChange records a
 * value in the ad info's progress-percent field, persists it through AdInfoStore, and reports a
 * tagged event with download details. After a sync finishes, onSyncFinish waits 5 seconds and
 * walks every loaded ad info. It schedules at most one of three prompts per ad through
 * DownloadAdScheduler. Each prompt is limited by a counter kept on the DownloadInfo and compared
 * with a configured maximum that defaults to 1.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.listener.AppDownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.DownloadSyncListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.List;

import org.json.JSONObject;

public class DownloadStatusHandler implements AppDownloadStatusListener, DownloadSyncListener {

    @Override
    public void onResumeStatusChanged(DownloadInfo downloadInfo, boolean android) {
        if (downloadInfo == null) {
            return;
        }
        // The real status is passed on so it appears in the reported event.
        handleStatusChange(downloadInfo, downloadInfo.getRealStatus(), android);
    }

    public void handleStatusChange(DownloadInfo downloadInfo, int status, boolean android) {
        // Ad infos are loaded first so that the lookup below can find stored records.
        DownloadModelManager.getInstance().loadAdInfos();
        AdDownloadInfo adInfo = DownloadModelManager.getInstance()
                .getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        try {
            // When the flag is true the field takes the failed-resume count; when false it is
            // reset to -1. A repeated false call returns early, so it is saved and reported only
            // once. For example, a count of 3 with true stores 3 and reports; false then stores -1
            // and reports; false again does nothing.
            if (android) {
                adInfo.setProgressPercent(downloadInfo.getFailedResumeCount());
            } else {
                if (adInfo.getProgressPercent() == -1) {
                    return;
                }
                adInfo.setProgressPercent(-1);
            }
            // The save happens before the JSON is built, so if a put throws, the change is still
            // persisted and only the event is lost (the Throwable is printed).
            AdInfoStore.getInstance().save(adInfo);
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{59675, 127, 116, 108, 117, 119, 116, 122, 127, 68, 114, 127}), downloadInfo.getId());
            extra.put(decrypt_string.decrypt(new int[]{26802, 220, 211, 223, 215}), downloadInfo.getName());
            extra.put(decrypt_string.decrypt(new int[]{51952, 133, 130, 156}), downloadInfo.getUrl());
            extra.put(decrypt_string.decrypt(new int[]{40782, 42, 33, 57, 32, 34, 33, 47, 42, 17, 58, 39, 35, 43}), downloadInfo.getDownloadTime());
            extra.put(decrypt_string.decrypt(new int[]{33192, 204, 199, 223, 198, 196, 199, 201, 204, 247, 219, 220, 201, 220, 221, 219}), status);
            extra.put(decrypt_string.decrypt(new int[]{59663, 108, 122, 125, 80, 109, 118, 123, 106, 124}), downloadInfo.getCurBytes());
            extra.put(decrypt_string.decrypt(new int[]{58753, 245, 238, 245, 224, 237, 222, 227, 248, 245, 228, 242}), downloadInfo.getTotalBytes());
            extra.put(decrypt_string.decrypt(new int[]{17771, 4, 5, 7, 18, 52, 28, 2, 13, 2}), downloadInfo.isOnlyWifi() ? 1 : 0);
            extra.put(decrypt_string.decrypt(new int[]{51755, 72, 67, 94, 69, 64, 116, 72, 68, 94, 69, 95}), downloadInfo.getChunkCount());
            // Recorded as 1 for the true flag and 2 for false.
            extra.put(decrypt_string.decrypt(new int[]{47131, 119, 122, 110, 117, 120, 115, 68, 105, 126, 104, 110, 118, 126, 127}), android ? 1 : 2);
            extra.put(decrypt_string.decrypt(new int[]{18706, 116, 115, 123, 126, 119, 118, 77, 96, 119, 97, 103, 127, 119, 77, 113, 125, 103, 124, 102}), downloadInfo.getFailedResumeCount());
            DownloadEventReporter.getInstance().sendTaggedEventWithExtras(decrypt_string.decrypt(new int[]{6725, 32, 40, 39, 32, 33, 32, 33, 26, 36, 33}), decrypt_string.decrypt(new int[]{28831, 251, 240, 232, 241, 243, 240, 254, 251, 192, 234, 241, 252, 240, 242, 239, 243, 250, 235, 250, 251}), extra, adInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * No action is taken on sync data or sync start; only the finish callback schedules work.
     */
    @Override
    public void onSyncData(List<DownloadInfo> downloadInfos) {

    }

    @Override
    public void onSyncStart() {

    }

    /**
     * 延迟遍历广告下载信息，按下载状态安排通知
     */
    @Override
    public void onSyncFinish() {
        // All the work runs on the executor 5 seconds after the sync finishes, not on the calling
        // thread.
        DownloadExecutors.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloaded inside the task so ad infos saved after the sync are included.
                DownloadModelManager.getInstance().loadAdInfos();
                for (AdDownloadInfo adInfo : DownloadModelManager.getInstance()
                        .getAllAdInfos()
                        .values()) {
                    int sourceType = adInfo.getSourceType();
                    // Source type 0 is skipped; otherwise the value serves both as the settings id
                    // and as the download id.
                    if (sourceType == 0) {
                        continue;
                    }
                    DownloadSettings settings = DownloadSettings.getSettingsById(sourceType);
                    // Same exact-1 enable gate that DownloadAdScheduler checks again before
                    // posting.
                    if (settings.getInt(decrypt_string.decrypt(new int[]{15560, 166, 167, 188, 161, 174, 161, 171, 169, 188, 161, 167, 166, 151, 167, 184, 188, 151, 250})) != 1) {
                        continue;
                    }
                    DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(sourceType);
                    if (downloadInfo == null) {
                        continue;
                    }
                    // The branches are tested in order and the first match wins, so each ad gets
                    // at most one prompt per sync. This one fires for a finished download whose
                    // package is not installed.
                    if (JsonUtils2.isDownloadFinished(adInfo) && !JsonUtils2.isAppInstalled(adInfo.getPackageName())) {
                        String key = decrypt_string.decrypt(new int[]{15010, 208, 199, 209, 214, 195, 208, 214, 253, 204, 205, 214, 203, 196, 219, 253, 205, 210, 199, 204, 253, 195, 210, 210, 253, 193, 205, 215, 204, 214});
                        // The counter lives on the DownloadInfo and is compared with a configured
                        // maximum that defaults to 1. With the default, the first sync reads 0,
                        // schedules, and writes "1"; later syncs read 1 and skip. The counter
                        // rises when scheduling, even if the delayed task later reports a skip
                        // code.
                        int value = downloadInfo.getSpIntVal(key);
                        if (value < settings.getIntOr(decrypt_string.decrypt(new int[]{7646, 176, 177, 170, 183, 129, 177, 174, 187, 176, 129, 172, 187, 173, 170, 191, 172, 170, 129, 170, 183, 179, 187, 173}), 1)) {
                            DownloadAdScheduler.getInstance().scheduleInstallPrompt(adInfo);
                            downloadInfo.setSpValue(key, String.valueOf(value + 1));
                        }
                    } else if (downloadInfo.getRealStatus() == -2) {
                        String key = decrypt_string.decrypt(new int[]{8170, 152, 143, 153, 158, 139, 152, 158, 181, 132, 133, 158, 131, 140, 147, 181, 137, 133, 132, 158, 131, 132, 159, 143, 181, 137, 133, 159, 132, 158});
                        int value = downloadInfo.getSpIntVal(key);
                        if (value < settings.getIntOr(decrypt_string.decrypt(new int[]{56035, 141, 140, 151, 138, 188, 128, 140, 141, 151, 138, 141, 150, 134, 188, 145, 134, 144, 151, 130, 145, 151, 188, 151, 138, 142, 134, 144}), 1)) {
                            DownloadAdScheduler.getInstance().scheduleWifiReserve(adInfo);
                            downloadInfo.setSpValue(key, String.valueOf(value + 1));
                        }
                    } else if (downloadInfo.getRealStatus() == -3 && IoUtils.isFileDownloaded(downloadInfo) && !JsonUtils2.isDownloadFinished(adInfo)) {
                        String key = decrypt_string.decrypt(new int[]{49988, 54, 33, 55, 48, 37, 54, 48, 27, 42, 43, 48, 45, 34, 61, 27, 45, 42, 55, 48, 37, 40, 40, 27, 39, 43, 49, 42, 48});
                        int value = downloadInfo.getSpIntVal(key);
                        if (value < settings.getIntOr(decrypt_string.decrypt(new int[]{36829, 179, 178, 169, 180, 130, 180, 179, 174, 169, 188, 177, 177, 130, 175, 184, 174, 169, 188, 175, 169, 130, 169, 180, 176, 184, 174}), 1)) {
                            DownloadAdScheduler.getInstance().scheduleResumePrompt(adInfo);
                            downloadInfo.setSpValue(key, String.valueOf(value + 1));
                        }
                    }
                }
            }
        }, 5 * 1000);
    }
}
