package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface DownloadEventListener {

    void onEvent(int downloadId, String label, JSONObject extra);

    void onLabelEvent(int downloadId, String tag, JSONObject jsonObject);
}
