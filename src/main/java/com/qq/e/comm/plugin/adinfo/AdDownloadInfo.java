package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * Download block of an ad: filled by AdInfoParser2.fillPageInfo from the JSON object the server
 * sends with the ad.
 */
public class AdDownloadInfo {
    int type;
    String name;
    String label;
    String text;
    String link;

    public AdDownloadInfo(JSONObject json) {
        if (json != null) {
            AdInfoParser2.fillPageInfo(this, json);
        }
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return name;
    }

    public String getAppInfo() {
        return text;
    }

    public String getExtra() {
        return label;
    }

    public String getLink() {
        return link;
    }
}
