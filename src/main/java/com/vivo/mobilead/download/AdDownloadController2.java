package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadListener;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.util.VADLog;

/**
 * The ad SDK's side of the download library: receives its report events, and hands each
 * download's changes to the controller of the ad app it fetches (found by the row's hint).
 */
public class AdDownloadController2 {

    public static final DataReportListener reportListener = new DataReportListener() {
        @Override
        public void onReport(String event, String detail) {
            VADLog.d("AdDownloadController2", event + ": " + detail);
        }
    };

    public static final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadChanged(DownloadInfo info) {
            AppDownloadController controller = DownloadControllerManager.getInstance().findByHint(info.getHint());
            if (controller == null) {
                return;
            }
            int status = info.getStatus();
            if (Downloads.Impl.isStatusSuccess(status)) {
                controller.a(status, info.getFileName());
            } else if (Downloads.Impl.isStatusError(status)) {
                controller.a(status);
            } else if (Downloads.Impl.isStatusPause(status)) {
                controller.b(status);
            } else if (status == Downloads.Impl.STATUS_RUNNING && info.getCurrentBytes() > 0) {
                controller.a(info.getCurrentBytes(), info.getTotalBytes());
            } else {
                controller.c(status);
            }
        }
    };
}
