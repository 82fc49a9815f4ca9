package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface ActivityTracker {

    void trackEvent(String arg0, JSONObject arg1, Object arg2, Object arg3);
}
