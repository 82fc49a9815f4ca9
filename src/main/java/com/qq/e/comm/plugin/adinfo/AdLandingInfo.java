package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Landing page of an ad as AdInfo2.parseLandingInfo reads it: the page url, its extra JSON and the
 * cache key, page id and page token; the argument order is the one parseLandingInfo passes.
 */
public class AdLandingInfo {
    public final String url;
    public final JSONObject extra;
    public final String key;
    public final String pageId;
    public final String token;

    public AdLandingInfo(String url, JSONObject extra, String key, String pageId, String token) {
        this.url = url;
        this.extra = extra;
        this.key = key;
        this.pageId = pageId;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLandingEnabled() {
        return !TextUtils.isEmpty(url);
    }

    /** Index of the ad the page belongs to; -1 when the page id is not a number. */
    public int getAdIndex() {
        try {
            return Integer.parseInt(pageId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
