package com.ss.android.downloadlib.addownload.record;

import android.content.Context;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/** Keeps a record of each finished ad apk download (by download id) for the install follow-up. */
public class DownloadCompleteRecorder {
    private static final String PREFS = "ad_download_complete_records";

    public static void recordCompletion(DownloadInfo downloadInfo, long modelId, String logExtra, String packageName) {
        if (downloadInfo == null || AdGlobals.getContext() == null) {
            return;
        }
        try {
            JSONObject record = new JSONObject();
            record.put("model_id", modelId);
            record.put("log_extra", logExtra);
            record.put("package_name", packageName);
            record.put("file_path", downloadInfo.getTargetFilePath());
            record.put("time", System.currentTimeMillis());
            AdGlobals.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(String.valueOf(downloadInfo.getId()), record.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
