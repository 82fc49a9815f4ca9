package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

/** The host's download settings: a JSON object the settings lookups fall back to. */
public interface DownloadConfig {
    JSONObject getConfigJson();
}
