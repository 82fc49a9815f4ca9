package com.ss.android.socialbase.downloader.constants;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Process-wide download constants and the values filled in at start (process name, ROM names,
 * the default config JSON given through configure).
 */
public class DownloadConstants {
    public static final String MIME_TYPE = "application/vnd.android.package-archive";
    public static final String DEFAULT_TAG = "";
    /** Byte budget per second for throttled IO, split over intervals of IO_INTERVAL_MILLIS. */
    public static final long MAX_IO_BYTES = 8L * 1024 * 1024;
    public static final long IO_INTERVAL_MILLIS = 100;

    public static volatile String processName;
    public static volatile String processNameUpper;
    public static volatile String ROM_NAME;
    public static volatile String ROM_KEYWORD;
    public static volatile JSONObject defaultConfigJson = new JSONObject();

    /** Takes a config JSON text as the default config; an empty or unparsable text keeps the old one. */
    public static void configure(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            defaultConfigJson = new JSONObject(json);
        } catch (Exception ignored) {
        }
    }
}
