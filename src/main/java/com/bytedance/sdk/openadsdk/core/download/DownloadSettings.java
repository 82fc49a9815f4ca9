package com.bytedance.sdk.openadsdk.core.download;

import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;

import org.json.JSONObject;

/**
 * The download part of the SDK settings reply (toast text, mode flags); an empty object when the
 * reply carries none.
 */
public class DownloadSettings {

    public static JSONObject getJson() {
        JSONObject json = RemoteSettings.getInstance().getDownloadConfig();
        return json != null ? json : new JSONObject();
    }
}
