package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface DownloadMonitorDepend {

    String getServiceName();

    void report(JSONObject arg0);
}
