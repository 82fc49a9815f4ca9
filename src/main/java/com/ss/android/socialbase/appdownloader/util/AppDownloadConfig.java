package com.ss.android.socialbase.appdownloader.util;

import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

/** Switches of the app-download layer that come from the host's settings JSON. */
public class AppDownloadConfig {

    /** Direct downloads are on once the host has handed over its settings JSON. */
    public static boolean isEnabledByJson() {
        JSONObject remote = DownloadSettings.getRemoteSettings();
        return remote != null && remote.length() > 0;
    }
}
