/*
 * Claims a pre-download request only when it arrives within a configured time window after the
 * info's timestamp. If the per-download setting enables the check and the elapsed time fits the
 * window, it reports an event with one extra field and returns true. In every other case,
 * including a null info, it returns false. The msg and listener arguments are not read.
 */
package com.ss.android.downloadlib.addownload.handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadWindowHandler implements PreDownloadHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int msg, FallbackListener listener) {
        if (adInfo == null) {
            return false;
        }
        if (!isSettingEnabled(adInfo.getDownloadId())) {
            return false;
        }
        // The timestamp carried on the info is the start of the window; the check below measures
        // the current wall-clock time against it.
        long logTime = adInfo.getTimestamp();
        // Only handled while still inside the configured time window
        if (System.currentTimeMillis() - logTime <= getWindowMillis(adInfo.getDownloadId())) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(decrypt_string.decrypt(new int[]{65079,71,86,66,68,82,104,88,71,67,94,90,94,68,82,104,67,78,71,82}), decrypt_string.decrypt(new int[]{33146,23,19,9,14,27,17,31,37,25,22,19,25,17}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event carries both the one-field extra object and the ad info. If putOpt threw,
            // the extra is still sent, just empty.
            DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{59727,63,46,58,60,42,16,32,63,59,38,34,38,60,42}), extra, adInfo);
            return true;
        }
        return false;
    }

    /**
     * Reads an integer from the settings for this download id, with a default of 5 * 60 = 300 when
     * unset. handle compares the value directly with elapsed milliseconds.
     */
    private long getWindowMillis(int config) {
        return DownloadSettings.getSettingsById(config).getIntOr(decrypt_string.decrypt(new int[]{57587,131,146,134,128,150,172,156,131,135,154,158,154,128,150,172,158,154,128,135,146,152,150,172,144,159,154,144,152,172,154,157,135,150,129,133,146,159}), 5 * 60);
    }

    /**
     * The check is on only when the setting is exactly 1. Since the default is 0, it stays off
     * unless configured.
     */
    private boolean isSettingEnabled(int config) {
        return DownloadSettings.getSettingsById(config).getIntOr(decrypt_string.decrypt(new int[]{5357,157,140,152,158,136,178,130,157,153,132,128,132,158,136,178,128,132,158,153,140,134,136,178,142,129,132,142,134,178,132,131,153,136,159,155,140,129,178,158,154,132,153,142,133}), 0) == 1;
    }
}
