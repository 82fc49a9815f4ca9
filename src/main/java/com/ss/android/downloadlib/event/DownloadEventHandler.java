/*
 * Forwards download-monitor events to the ad event reporter, but only for downloads that have both
 * a DownloadInfo and a matching AdDownloadInfo. Events for any other download are dropped
 * silently. onEvent adds download details and the model id for one specific label before sending,
 * while onLabelEvent passes its arguments through unchanged.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadEventListener;

import org.json.JSONObject;

public class DownloadEventHandler implements DownloadEventListener {

    @Override
    public void onEvent(int downloadId, String label, JSONObject extra) {
        // Both lookups must succeed; a download without a matching ad record produces no event.
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        // Only for this one label is extra replaced by the result of copyJson and then filled with
        // download fields and the model id; every other label is sent with extra as received.
        if (decrypt_string.decrypt(new int[]{11941, 204, 203, 214, 209, 196, 201, 201, 250, 211, 204, 192, 210, 250, 215, 192, 214, 208, 201, 209}).equals(label)) {
            extra = JsonUtils2.copyJson(extra);
            AdDownloadManager2.fillDownloadInfo(extra, downloadInfo);
            Long modelId = adInfo.getModelId();
            JsonUtils2.putSafely(extra, decrypt_string.decrypt(new int[]{32530, 127, 125, 118, 119, 126, 77, 123, 118}), modelId);
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(label, extra, adInfo);
    }

    @Override
    public void onLabelEvent(int downloadId, String tag, JSONObject jsonObject) {
        // Same two-step lookup as onEvent; the tag and JSON are then reported without changes.
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(tag, jsonObject, adInfo);
    }
}
