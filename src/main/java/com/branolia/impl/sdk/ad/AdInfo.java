package com.branolia.impl.sdk.ad;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

/**
 * An HTML ad: an ad whose creative is a piece of HTML content. Its plain JSON keys are this
 * build's own (see Ad).
 */
public class AdInfo extends Ad {

    public AdInfo(JSONObject adObject, JSONObject fullResponse, SdkCore sdk) {
        super(adObject, fullResponse, sdk);
    }

    /** An HTML ad saved with toJson; null when the JSON is not a saved ad. */
    public static AdInfo fromJson(JSONObject json, SdkCore sdk) {
        JSONObject adObject = com.branolia.impl.sdk.utils.JsonUtils.getJSONObject(json, "ad_object", null);
        if (adObject == null) return null;
        return new AdInfo(adObject, com.branolia.impl.sdk.utils.JsonUtils.getJSONObject(json, "full_response", new JSONObject()), sdk);
    }

    /** The close button's style: the ad's own, or the one set for its player. */
    public com.branolia.impl.adview.player.AdPlayerState getCloseStyle() {
        return getAdPlayerState();
    }

    /** Whether the ad shows without a close button. */
    public boolean isCloseButtonSkipped() {
        return getBooleanFromAdObject("hide_close_button", false);
    }

    public String getContent() {
        return getStringFromAdObject("html", "");
    }

    public String getContentParam() {
        return getStringFromAdObject("content_param", null);
    }

    /** Where the ad was loaded from when it went into the cache. */
    public String getCachedAdLoadSource() {
        return getStringFromAdObject("cached_ad_load_source", getAdLoadSource());
    }

    private volatile boolean resourcesCached;
    private volatile boolean videoCached;

    /** The ad's HTML; caching rewrites it to point at the cached copies. */
    public String getHtml() {
        return getContent();
    }

    public void setHtml(String html) {
        synchronized (adObject) {
            com.branolia.impl.sdk.utils.JsonUtils.putString(adObject, "html", html);
        }
    }

    /** The URL prefixes whose resources the HTML caching may fetch. */
    public java.util.List<String> getResourceCacheOptions() {
        return getCacheResources();
    }

    public void setResourcesCached(boolean cached) {
        resourcesCached = cached;
    }

    public boolean hasVideo() {
        return hasVideoUrl();
    }

    public String getVideoUrl() {
        return getStringFromAdObject("video", null);
    }

    /** Points the ad's video at its cached copy. */
    public void setVideoUri(android.net.Uri uri) {
        synchronized (adObject) {
            com.branolia.impl.sdk.utils.JsonUtils.putString(adObject, "video", uri.toString());
        }
    }

    public void markVideoCached() {
        videoCached = true;
    }

    /** The images the HTML shows, cached after the ad is reported received. */
    public java.util.List<String> getImageUrls() {
        java.util.List<String> urls = com.branolia.impl.sdk.utils.JsonUtils.getStringList(adObject, "image_urls", null);
        return urls != null ? urls : new java.util.ArrayList<String>();
    }

    public void addCachedResourceUri(android.net.Uri uri) {
        addCachedFileUri(uri);
    }
}
