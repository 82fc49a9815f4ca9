/*
 * Sends a label event with progress details when a download's progress jumps by more than a
 * configured amount between two reports. reportProgress reads the settings for the info's source
 * type and returns early while the switch reads 0, its default. Otherwise it builds a JSON extra
 * and hands it to DownloadEventReporter together with the AdDownloadInfo.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.common.decrypt_string;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报进度变化相关打点
 */
public class AdEventReporter {

    private static volatile AdEventReporter instance;

    /**
     * Double-checked lazy creation; the volatile field keeps another thread from seeing a partly
     * built instance.
     */
    public static AdEventReporter getInstance() {
        if (instance == null) {
            synchronized (InstalledAppMatcher.class) {
                if (instance == null) {
                    instance = new AdEventReporter();
                }
            }
        }
        return instance;
    }

    private AdEventReporter() {
    }

    public void reportProgress(int oldProgress, int newProgress, AdDownloadInfo info) {
        if (info == null) return;
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(info.getSourceType());
        // The switch is read per source type, and an absent key yields 0, which turns reporting
        // off.
        int switchOn = downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{45979, 233, 254, 235, 244, 233, 239, 196, 250, 235, 242, 196, 243, 242, 241, 250, 248, 240}), 0);
        if (switchOn == 0) return;
        int diff = newProgress - oldProgress;
        // Reports only when there was an earlier progress above 0 and the jump exceeds the
        // threshold, which is 500 when unset. For example, 100 to 700 gives a diff of 600 and
        // reports, while 0 to 900 never reports because oldProgress is 0.
        if (oldProgress > 0 && diff > downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{19605, 246, 253, 240, 246, 254, 202, 244, 229, 252, 202, 253, 252, 255, 244, 246, 254, 202, 227, 240, 231, 230, 252, 250, 251, 202, 246, 250, 241, 240, 202, 241, 252, 243, 243}), 500)) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(decrypt_string.decrypt(new int[]{28782, 24, 11, 28, 29, 7, 1, 0, 49, 13, 1, 10, 11, 49, 10, 7, 8, 8}), diff);
                extra.put(decrypt_string.decrypt(new int[]{38530, 235, 236, 241, 246, 227, 238, 238, 231, 230, 221, 244, 231, 240, 241, 235, 237, 236, 221, 225, 237, 230, 231}), newProgress);
                extra.put(decrypt_string.decrypt(new int[]{30221, 101, 100, 103, 108, 110, 102, 82, 121, 116, 125, 104}), 1);
            } catch (JSONException e) {
                // A failed put still lets the event go out, carrying whatever fields were added
                // before the failure.
                e.printStackTrace();
            }
            DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{28718, 79, 94, 71, 113, 70, 71, 68, 79, 77, 69}), extra, info);
        }
    }
}
