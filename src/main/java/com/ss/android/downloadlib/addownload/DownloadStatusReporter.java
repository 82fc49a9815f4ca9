/*
 * Listens for reserved-Wi-Fi status changes of a download and reports each change as an event
 * carrying the new status and its extra status. The ad record is looked up from the download, and
 * the lookup's result goes to the reporter as is, even when it is null.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusReporter implements ReserveWifiStatusListener {
    @Override
    public void onStatusChanged(DownloadInfo downloadInfo, int status, int extraStatus) {
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{38486, 36, 51, 37, 51, 36, 32, 51, 9, 33, 63, 48, 63, 9, 37,
                    57, 35, 36, 53, 51}), extraStatus);
            extra.putOpt(decrypt_string.decrypt(new int[]{28967, 85, 66, 84, 66, 85, 81, 66, 120, 80, 78, 65, 78, 120,
                    84, 83, 70, 83, 82, 84}), status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Both values share one extras object; a JSONException while filling it is only printed,
        // and the event is still sent with whatever keys were added.
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{57829, 149, 132, 144,
                150, 128, 186, 151, 128, 150, 128, 151, 147, 128, 186, 146, 140, 131, 140}), extra, adInfo);
    }
}
