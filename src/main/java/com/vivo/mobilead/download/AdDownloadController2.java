package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.mobilead.util.VADLog;

/**
 * The ad SDK's side of the download library: receives its report events.
 */
public class AdDownloadController2 {

    public static final DataReportListener reportListener = new DataReportListener() {
        @Override
        public void onReport(String event, String detail) {
            VADLog.d("AdDownloadController2", event + ": " + detail);
        }
    };
}
