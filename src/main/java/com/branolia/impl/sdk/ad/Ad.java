package com.branolia.impl.sdk.ad;

import com.branolia.impl.AdLoadConfig;
import com.branolia.impl.AdZone;
import com.branolia.impl.adview.player.AdPlayerState;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinAdType;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad the server sent: its JSON object and the full reply it came in. Every field is read from
 * the ad object when asked for, so a missing field gives its default. No first-commit line names
 * the ad object's keys, so the plain keys here (and in toJson) are this build's own, not the
 * server's original ones.
 */
public abstract class Ad implements AppLovinAdImpl {

    /** The screen orientation an ad is shown in. */
    public enum AdLoadState {
        UNSPECIFIED,
        PORTRAIT,
        LANDSCAPE
    }

    protected final JSONObject adObject;
    protected final JSONObject fullResponse;
    protected final SdkCore sdk;
    private final long createdAtMillis = System.currentTimeMillis();
    private final List<Uri> cachedFileUris = new ArrayList<>();
    private volatile com.branolia.sdk.AppLovinAd dummyAd;
    private volatile com.branolia.impl.DebugRequest validationResult;

    protected Ad(JSONObject adObject, JSONObject fullResponse, SdkCore sdk) {
        this.adObject = adObject != null ? adObject : new JSONObject();
        this.fullResponse = fullResponse != null ? fullResponse : new JSONObject();
        this.sdk = sdk;
    }

    public SdkCore getSdk() {
        return sdk;
    }

    public JSONObject getAdObject() {
        return adObject;
    }

    public JSONObject getOriginalFullResponse() {
        return fullResponse;
    }

    protected String getStringFromAdObject(String key, String defaultValue) {
        return JsonUtils.getString(adObject, key, defaultValue);
    }

    protected long getLongFromAdObject(String key, long defaultValue) {
        return JsonUtils.getLong(adObject, key, defaultValue);
    }

    protected int getIntFromAdObject(String key, int defaultValue) {
        return JsonUtils.getInt(adObject, key, defaultValue);
    }

    protected boolean getBooleanFromAdObject(String key, boolean defaultValue) {
        return JsonUtils.getBoolean(adObject, key, defaultValue);
    }

    @Override
    public long getAdIdNumber() {
        return getLongFromAdObject("ad_id", -1L);
    }

    @Override
    public String getZoneId() {
        return getAdZone().getZoneId();
    }

    @Override
    public AdZone getAdZone() {
        return AdZone.forZone(getStringFromAdObject("zone_id", null), getSize(), getType());
    }

    @Override
    public AppLovinAdSize getSize() {
        AppLovinAdSize size = AppLovinAdSize.fromString(getStringFromAdObject("ad_size", null));
        return size != null ? size : AppLovinAdSize.INTERSTITIAL;
    }

    @Override
    public AppLovinAdType getType() {
        return AppLovinAdType.fromString(getStringFromAdObject("ad_type", null));
    }

    @Override
    public boolean isVideoAd() {
        return hasVideoUrl();
    }

    public long getCreatedAtMillis() {
        return createdAtMillis;
    }

    @Override
    public String getAdDomain() {
        return getStringFromAdObject("ad_domain", null);
    }

    @Override
    public String getClCode() {
        return getStringFromAdObject("clcode", "");
    }

    @Override
    public String getMediationServeId() {
        return getStringFromAdObject("mediation_serve_id", null);
    }

    @Override
    public boolean isOpenMeasurementEnabled() {
        return getBooleanFromAdObject("omsdk_enabled", false);
    }

    /** Prefix of the ad's cached file names. */
    public String getCachePrefix() {
        return getStringFromAdObject("cache_prefix", "ad_" + getAdIdNumber() + "_");
    }

    /** URL prefixes whose resources may be cached for the ad. */
    public List<String> getCacheResources() {
        return stringList("cacheable_resource_prefixes");
    }

    /** Packages that may open the ad's click-through, in order of preference. */
    public List<String> getTargetPackages() {
        return stringList("target_packages");
    }

    public boolean isBrowserPreferred() {
        return getBooleanFromAdObject("prefer_browser", false);
    }

    /** The ad's display postback, when the server gave one. */
    public com.branolia.impl.DebugRequest getDebugRequest() {
        String url = getStringFromAdObject("display_postback_url", null);
        return url != null ? com.branolia.impl.DebugRequest.create(url) : null;
    }

    /** The code the ad's postbacks report. */
    public int getPostbackCode() {
        return getIntFromAdObject("postback_code", 0);
    }

    /** The server's answer on this ad's reward, once known. */
    public boolean hasValidationResult() {
        return validationResult != null;
    }

    public com.branolia.impl.DebugRequest getValidationResult() {
        return validationResult;
    }

    public void setValidationResult(com.branolia.impl.DebugRequest validationResult) {
        this.validationResult = validationResult;
    }

    @Override
    public com.branolia.sdk.AppLovinAd getDummyAd() {
        return dummyAd;
    }

    public void setDummyAd(com.branolia.sdk.AppLovinAd dummyAd) {
        this.dummyAd = dummyAd;
    }

    public String getExtraParam() {
        return getStringFromAdObject("extra_param", null);
    }

    public int getNumericParam() {
        return getIntFromAdObject("numeric_param", 0);
    }

    public String getAdLoadSource() {
        return getStringFromAdObject("ad_load_source", null);
    }

    /** Whether the ad's resources are in the local cache. */
    public boolean isCached() {
        synchronized (cachedFileUris) {
            return !cachedFileUris.isEmpty();
        }
    }

    public List<Uri> getCachedFileUris() {
        synchronized (cachedFileUris) {
            return new ArrayList<>(cachedFileUris);
        }
    }

    public void addCachedFileUri(Uri uri) {
        synchronized (cachedFileUris) {
            cachedFileUris.add(uri);
        }
    }

    /** The ad's main resource (its video or image) once cached, else null. */
    public Uri getPrimaryResourceUri() {
        String uri = getStringFromAdObject("primary_resource_uri", null);
        return uri != null ? Uri.parse(uri) : null;
    }

    /** The local URIs of the ad's cached resources (what removeCachedResources deletes). */
    public List<Uri> getResourceUris() {
        return getCachedFileUris();
    }

    /** URLs of the ad's resources, listed by the server; an HTML scan does not fetch these again. */
    public List<String> R() {
        return stringList("resource_urls");
    }

    /** Resource URLs that must be cached: a failed download of one fails the ad's HTML caching. */
    public List<String> a0() {
        return stringList("required_resource_urls");
    }

    /** The resource URLs whose download is retried. */
    public List<String> getRetryUrls() {
        return stringList("retry_urls");
    }

    public boolean shouldRetryAllUrls() {
        return getBooleanFromAdObject("retry_all_urls", false);
    }

    public int getCacheRetryAttempts() {
        return getIntFromAdObject("cache_retry_attempts", 1);
    }

    private List<String> stringList(String key) {
        List<String> list = JsonUtils.getStringList(adObject, key, null);
        return list != null ? list : new ArrayList<String>();
    }

    @Override
    public String getDspName() {
        return getStringFromAdObject("dsp_name", "");
    }

    @Override
    public String getDspId() {
        return getStringFromAdObject("dsp_id", "");
    }

    public AdLoadState getLoadState() {
        String orientation = getStringFromAdObject("ad_orientation", null);
        if ("portrait".equalsIgnoreCase(orientation)) return AdLoadState.PORTRAIT;
        if ("landscape".equalsIgnoreCase(orientation)) return AdLoadState.LANDSCAPE;
        return AdLoadState.UNSPECIFIED;
    }

    /** The web view settings the ad asks for, or null. */
    public com.branolia.impl.adview.WebSettingsConfig getWebSettingsConfig() {
        JSONObject settings = JsonUtils.getJSONObject(adObject, "web_view_settings", null);
        return settings != null ? new com.branolia.impl.adview.WebSettingsConfig(settings) : null;
    }

    /** The web view's layer type (View.LAYER_TYPE_*); -1 leaves it as it is. */
    public int getLayerType() {
        return getIntFromAdObject("web_view_layer_type", -1);
    }

    public boolean isMediaPlaybackRequiresUserGesture() {
        return getBooleanFromAdObject("media_playback_requires_user_gesture", true);
    }

    public boolean isWebDebuggingEnabled() {
        return getBooleanFromAdObject("web_debugging_enabled", false);
    }

    /** The orientation the ad is shown in (the same as getLoadState). */
    public AdLoadState getOrientation() {
        return getLoadState();
    }

    /** Whether the ad keeps the orientation the device is in when it opens. */
    public boolean shouldLockCurrentOrientation() {
        return getBooleanFromAdObject("lock_current_orientation", false);
    }

    /** URLs of the ad's resources a cache may fetch from. */
    public List<String> getBidders() {
        return R();
    }

    public AdPlayerState getAdPlayerState() {
        return "style_d".equalsIgnoreCase(getStringFromAdObject("close_style", null)) ? AdPlayerState.STYLE_D : AdPlayerState.STYLE_C;
    }

    public AdPlayerState getVideoPlayerState() {
        return "style_d".equalsIgnoreCase(getStringFromAdObject("video_close_style", null)) ? AdPlayerState.STYLE_D : AdPlayerState.STYLE_C;
    }

    public Long getAdLoadDelayMillis() {
        return getLongFromAdObject("close_delay_ms", 0L);
    }

    public Long getVideoStartTimeMillis() {
        return getLongFromAdObject("video_close_delay_ms", 0L);
    }

    public boolean hasVideoUrl() {
        return JsonUtils.valueExists(adObject, "video");
    }

    public Boolean isFullyWatched() {
        return getBooleanFromAdObject("dismiss_on_video_complete", false);
    }

    public String getStateDescription() {
        return getStringFromAdObject("state_description", "");
    }

    public AdLoadConfig getLoadConfig() {
        return new AdLoadConfig(JsonUtils.getJSONObject(adObject, "load_config", null));
    }

    /**
     * Open Measurement verification scripts the ad carries (each entry a script URL); an entry
     * that is not a valid URL is skipped. The JSON keys of the three measurement fields are this
     * build's own.
     */
    public List<com.iab.omid.library.applovin.adsession.VerificationScriptResource> getOpenMeasurementVerificationScriptResources() {
        List<com.iab.omid.library.applovin.adsession.VerificationScriptResource> resources = new ArrayList<>();
        for (String url : stringList("omid_verification_script_urls")) {
            try {
                resources.add(com.iab.omid.library.applovin.adsession.VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new java.net.URL(url)));
            } catch (java.net.MalformedURLException ignored) {
            }
        }
        return resources;
    }

    public String getOpenMeasurementContentUrl() {
        return getStringFromAdObject("omid_content_url", null);
    }

    public String getOpenMeasurementCustomReferenceData() {
        return getStringFromAdObject("omid_custom_reference_data", "");
    }

    /** Whether a fullscreen display alone counts as viewable. */
    public boolean isViewableWhenFullscreen() {
        return getBooleanFromAdObject("viewable_when_fullscreen", false);
    }

    /** The share of the ad (in percent) that must be seen for it to count as viewable; 0 turns tracking off. */
    public int getViewablePercentage() {
        return getIntFromAdObject("viewable_percentage", 0);
    }

    /** The viewability check's delay: milliseconds, or (when negative) a percentage of the video's length; both negative: none. */
    public long getTimerDelayMillis() {
        return getLongFromAdObject("viewability_timer_delay_ms", -1L);
    }

    public int getTimerDelayPercentage() {
        return getIntFromAdObject("viewability_timer_delay_percentage", -1);
    }

    /** Seconds before the close button shows; negative shows it at once. */
    public float getCloseButtonDelay() {
        return JsonUtils.getFloat(adObject, "close_button_delay_seconds", 0f);
    }

    public float getVideoDurationSeconds() {
        return JsonUtils.getFloat(adObject, "video_duration_seconds", 0f);
    }

    public long getTotalMediaDurationMillis() {
        return (long) (getVideoDurationSeconds() * 1000);
    }

    private volatile com.branolia.impl.OmidSessionFactory adEventTracker;

    /** The ad's measurement session, made on first use. */
    public synchronized com.branolia.impl.OmidSessionFactory getAdEventTracker() {
        if (adEventTracker == null) adEventTracker = new com.branolia.impl.OmidSessionFactory(this);
        return adEventTracker;
    }

    private final List<String> failureCodes = new ArrayList<>();

    /** Keeps the code of a failure the ad had while shown. */
    public void recordFailure(String code) {
        synchronized (failureCodes) {
            failureCodes.add(code);
        }
    }

    /** The ad as JSON: its kind, its object and the reply it came in. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "kind", getClass().getName());
        JsonUtils.putJSONObject(json, "ad_object", adObject);
        JsonUtils.putJSONObject(json, "full_response", fullResponse);
        return json;
    }

    // What the video presenter reads of a video ad. The plain keys are this build's own.

    private final android.os.Bundle adInfoBundle = new android.os.Bundle();

    /** Facts about the ad's views, gathered while it is shown (for brand-safety reports). */
    public android.os.Bundle getAdInfoBundle() {
        return adInfoBundle;
    }

    /** Seconds before the video's close button shows (the name is the caller's); negative: no button. */
    public float getCloseDelayMs() {
        return JsonUtils.getFloat(adObject, "video_close_delay_seconds", 0f);
    }

    public String getCompanionUrl() {
        return getStringFromAdObject("companion_url", null);
    }

    public AppLovinAdSize getCompanionSize() {
        AppLovinAdSize size = AppLovinAdSize.fromString(getStringFromAdObject("companion_size", null));
        return size != null ? size : AppLovinAdSize.INTERSTITIAL;
    }

    /** Colour of the countdown text and ring. */
    public int getTextColor() {
        return parseColor(getStringFromAdObject("countdown_color", null), 0xFFC8C8C8);
    }

    public boolean hasPreview() {
        return getBooleanFromAdObject("show_preview_progress", false);
    }

    public int getPreviewProgressColor() {
        return parseColor(getStringFromAdObject("preview_progress_color", null), 0xFFFFFFFF);
    }

    /** Whether the video is played by a renderer outside the SDK, which reports its state by message. */
    public boolean isExternalRender() {
        return getBooleanFromAdObject("external_render", false);
    }

    /** A fallback ad is dismissed once shown, without the completion stage. */
    public boolean isFallback() {
        return getBooleanFromAdObject("is_fallback", false);
    }

    /** Whether a companion's skip signal alone allows the skip. */
    public boolean isPostSkipAllowed() {
        return getBooleanFromAdObject("post_skip_allowed", true);
    }

    /** Percent of the video to watch before a skip is allowed. */
    public int getRequiredPercent() {
        return getIntFromAdObject("skip_required_percent", 100);
    }

    /** At the video's end the player is paused (true) or stopped. */
    public boolean shouldPauseOnLoad() {
        return getBooleanFromAdObject("pause_video_on_finish", false);
    }

    /** Length of the progress bar shown after the video; 0: none. */
    public long getProgressDurationMs() {
        return getLongFromAdObject("post_video_progress_ms", 0L);
    }

    public int getProgressColor() {
        return parseColor(getStringFromAdObject("progress_color", null), 0xFFFFFFFF);
    }

    /** Delay before the page script hears the video ended. */
    public long getTrackingDelayMs() {
        return getLongFromAdObject("completion_script_delay_ms", 0L);
    }

    public boolean isClickable() {
        return getBooleanFromAdObject("video_clickable", true);
    }

    public Uri getClickUri() {
        return toUri(getStringFromAdObject("click_url", null));
    }

    public List<String> getClickTrackingUrls() {
        List<String> urls = JsonUtils.getStringList(adObject, "click_tracking_urls", null);
        return urls != null ? urls : new ArrayList<String>();
    }

    public Uri getMutedUri() {
        return toUri(getStringFromAdObject("mute_image", null));
    }

    public Uri getUnmutedUri() {
        return toUri(getStringFromAdObject("unmute_image", null));
    }

    /** The video, at its cached copy once cached. */
    public Uri getVideoUri() {
        return toUri(getStringFromAdObject("video", null));
    }

    /** Delay of the close-button timer after rendering. */
    public long getTaskDelayMs() {
        return getLongFromAdObject("close_timer_delay_ms", 0L);
    }

    private volatile String dismissReason;

    /** The ad was dismissed for the reason given: its dismiss postback goes out once. */
    public void dismiss(String reason) {
        if (dismissReason != null) return;
        dismissReason = reason != null ? reason : "";
        String url = getStringFromAdObject("dismiss_url", null);
        if (url != null && sdk != null) {
            sdk.getPostbackService().dispatchPostbackAsync(reason != null ? Uri.parse(url).buildUpon().appendQueryParameter("reason", reason).build().toString() : url, null);
        }
    }

    public String getDismissReason() {
        return dismissReason;
    }

    private static Uri toUri(String value) {
        return value != null && value.length() > 0 ? Uri.parse(value) : null;
    }

    private static int parseColor(String value, int defaultColor) {
        try {
            return value != null ? android.graphics.Color.parseColor(value) : defaultColor;
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{adIdNumber=" + getAdIdNumber() + ", zoneId='" + getZoneId() + "'}";
    }

    // What the caching task (j5) reads and writes of an ad, under the names it calls them by.

    public String k0() {
        return getStringFromAdObject("html", "");
    }

    public void c(String html) {
        synchronized (adObject) {
            JsonUtils.putString(adObject, "html", html);
        }
    }

    /** Whether the resources the HTML names are cached into it. */
    public boolean V0() {
        return getBooleanFromAdObject("cache_html_resources", true);
    }

    /** The URL prefixes of the resources to cache. */
    public List<String> c0() {
        return getCacheResources();
    }

    /** The mute button's image. */
    public Uri Q() {
        return getMutedUri();
    }

    public void b(Uri mutedUri) {
        synchronized (adObject) {
            JsonUtils.putString(adObject, "mute_image", mutedUri.toString());
        }
    }

    /** The unmute button's image. */
    public Uri i0() {
        return getUnmutedUri();
    }

    public void c(Uri unmutedUri) {
        synchronized (adObject) {
            JsonUtils.putString(adObject, "unmute_image", unmutedUri.toString());
        }
    }

    /** A resource the HTML now loads from the cache. */
    public void a(Uri cachedUri) {
        addCachedFileUri(cachedUri);
    }

    /** Whether the ad is a mediated one, whose events (by serve id) may end its caching. */
    public boolean o1() {
        return getMediationServeId() != null && getMediationServeId().length() > 0;
    }
}
