package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The compliance facts of a download ad's app (name, the page to open for details) as the app
 * info reply gives them, plus the bidding ratio and extras the caller copies in before toJson.
 * Valid once it has a name.
 */
public class AdConfigInfo {
    private String name;
    private String clickUrl;
    private double ratio;
    private String extras;

    public AdConfigInfo(String name, String clickUrl) {
        this.name = name;
        this.clickUrl = clickUrl;
    }

    public String getName() {
        return name;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("click_url", clickUrl);
            json.put("ratio", ratio);
            json.put("extras", extras);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
