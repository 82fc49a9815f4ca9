package com.ss.android.download.api.config;

import org.json.JSONObject;

import java.io.File;

public interface DownloadCompleteListener {

    void onApkReady(String arg0, String arg1, File arg2, JSONObject arg3);
}
