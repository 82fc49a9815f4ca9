package com.ss.android.download.api.config;

import org.json.JSONObject;

import java.io.File;

public interface DownloadCompleteListener {

    void onApkReady(String packageName, String filePath, File targetFile, JSONObject extras);
}
