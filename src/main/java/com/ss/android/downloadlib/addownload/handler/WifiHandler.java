package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Offers to hold a paused download until wifi (WifiReserveHelper); claims the click when it asks. */
public class WifiHandler implements PreDownloadHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int msg, FallbackListener listener) {
        if (adInfo == null) {
            return false;
        }
        DownloadInfo info = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getSourceType());
        return WifiReserveHelper.reserveWifiDownload(adInfo, info, msg, listener, false, null);
    }
}
