/*
 * Mutable holder for one ad request's parameters, filled through setters and read through getters.
 * Many getters are aliases that read the same field under another name, for example getAdWidth,
 * getAdaptWidth and getPosWidth all return adWidth. Several setters forward to others:
 * setRequestId goes to setTraceId, setExtraInfo goes through setAdParams to setLoadStrategy, and
 * setWidth and setHeight go to the ad size setters. Changing one field therefore changes every
 * alias that reads it. No setter validates its value, and nothing is synchronized.
 */
package com.qq.e.comm.plugin.stats;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoginType;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestParams {


    /**
     * hasPosId treats both null and an empty string as missing.
     */
    private String posId;
    private int loadTimeout;
    private int bidFloor;
    private int skipMode;
    private int adCount;
    /**
     * Set only by setSlotConfig, so getTimeout stays 0 until a slot config is given.
     */
    private int timeout;
    private int adHeight;
    private int adWidth;
    private int adType;
    private int maxDuration;
    private int orientation;
    private String landingUrl;
    private String pageUrl;
    private String appId;
    private List<String> tagList;
    /**
     * Holds whatever map setHeaders received, not a copy.
     */
    private Map<String, String> headers;
    /**
     * Read back both by getPosition and by getPage.
     */
    private int position;
    private int videoMode;
    private String token;
    private int maxViews;
    private String deepLink;
    private boolean autoPlay;
    /**
     * Read by isAlternateUrl, where any value above 0 marks a retry.
     */
    private int retryCount;
    private int duration;
    /**
     * Both getTrackList and getHints return this array.
     */
    private JSONArray trackListArray;
    private LoginType loginType;


    private AdType slotConfig;
    private JSONObject reportParams;
    private JSONObject config;
    private String sessionId;
    /**
     * Despite its name, this holds the ad extras object. setAdExtras and getAdExtras write and
     * read it, while getTrackList reads trackListArray instead.
     */
    private JSONObject trackList;
    private String headline;
    /**
     * Starts at AdParams2.DEFAULT. setLoadStrategy ignores null, so this field never becomes null.
     */
    private AdParams2 loadStrategy = AdParams2.DEFAULT;
    private String cookie;
    private String userAgent;
    private boolean finishOnClick;
    /**
     * Boxed so that "never set" stays null. getPriority returns null until setPriority is called.
     */
    private Integer priority;

    /**
     * A request that is being retried goes to the alternate url.
     */
    public boolean isAlternateUrl() {
        // For example, retryCount 0 gives false and 1 gives true. A negative count also gives
        // false.
        return retryCount > 0;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getSkipMode() {
        return skipMode;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public JSONArray getTrackList() {
        return trackListArray;
    }

    public String getPosId() {
        return posId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public JSONObject getAdExtras() {
        return trackList;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public boolean isFinishOnClick() {
        return finishOnClick;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean hasPosId() {
        // TextUtils.isEmpty covers both null and "".
        return !TextUtils.isEmpty(this.posId);
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setSlotConfig(AdType adConfig) {
        // adConfig must not be null. Its timeout is copied at this moment, so getTimeout does not
        // follow later changes made on the AdType.
        this.timeout = adConfig.getTimeout();
        this.slotConfig = adConfig;
    }

    public void setLoadStrategy(AdParams2 loadStrategy) {
        // A null argument keeps the current strategy rather than clearing it.
        if (loadStrategy != null) {
            this.loadStrategy = loadStrategy;
        }
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setTagList(List<String> tags) {
        this.tagList = tags;
    }

    /**
     * The raw Map is stored without checking its element types, and it is kept under the caller's
     * own reference.
     */
    public void setHeaders(Map headers) {
        try {
            this.headers = headers;
        } catch (Exception e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{11542, 114, 115, 96, 83, 110, 98}), decrypt_string.decrypt(new int[]{43160, 251, 249, 235, 236, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246}), e);
        }
    }

    public void setTrackList(JSONArray trackList) {
        this.trackListArray = trackList;
    }

    public void setReportParams(JSONObject params) {
        this.reportParams = params;
    }

    public void setFinishOnClick(boolean finishOnClick) {
        this.finishOnClick = finishOnClick;
    }

    public AdType getSlotConfig() {
        return slotConfig;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setAdExtras(JSONObject extras) {
        trackList = extras;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setVideoMode(boolean videoMode) {
        // This is the only place videoMode is written, so getVideoMode returns only 0 or 1.
        if (videoMode) {
            this.videoMode = 1;
        } else {
            this.videoMode = 0;
        }
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setUserAgent(String ua) {
        this.userAgent = ua;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public AdParams2 getLoadStrategy() {
        return loadStrategy;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPriority(int priority) {
        // The int is auto-boxed, so after this call getPriority is never null.
        this.priority = priority;
    }

    public JSONObject getReportParams() {
        return reportParams;
    }

    public void setLandingUrl(String url) {
        this.landingUrl = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setMaxViews(int maxViews) {
        this.maxViews = maxViews;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setBidFloor(int floor) {
        // getPriceString reads this value and turns it into text.
        this.bidFloor = floor;
    }

    public String getHeadline() {
        return headline;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getToken() {
        return token;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCookie() {
        return cookie;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setSkipMode(int skipMode) {
        this.skipMode = skipMode;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public Integer getPriority() {
        // Returns null if setPriority was never called. Unboxing that null into an int throws
        // NullPointerException.
        return priority;
    }

    public int getPosition() {
        return position;
    }

    public int getMaxViews() {
        return maxViews;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getAppId() {
        return appId;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getDuration() {
        return duration;
    }

    // Request details set by the caches and loaders and sent by AdRequestBuilder.
    private String traceId;
    /**
     * Only the value 2 is treated specially, by isPreload.
     */
    private int requestType;
    /**
     * maxCount is separate from adCount. getLoadCount returns maxCount, while getPlacementCount
     * and getAdCount both return adCount.
     */
    private int maxCount;
    /**
     * Boxed like priority, so getRequestSource returns null until it is set.
     */
    private Integer requestSource;
    private JSONArray cachedInfos;
    private String uin;
    private boolean unlimited;
    private boolean flagged;
    private String loginAppId;
    private String loginOpenId;
    private String subId;
    private Map<String, String> extParams;
    private JSONObject extraJson;
    private int flags;
    private String displayId;
    private int seq;
    private int refresh;
    private JSONObject edgeParams;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /** The request's id: its trace id. */
    public String getRequestId() {
        // The same value that setTraceId or setRequestId stored.
        return traceId;
    }

    /** 1 a normal load, 2 a preload. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isPreload() {
        // The default 0, and any value other than 2, reads as not a preload.
        return requestType == 2;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** How many ads the request asks for at most. */
    public int getLoadCount() {
        return maxCount;
    }

    public int getPlacementCount() {
        // Same field as getAdCount, not maxCount.
        return adCount;
    }

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }

    public Integer getRequestSource() {
        return requestSource;
    }

    public void setAdParams(AdParams2 adParams) {
        // Goes through setLoadStrategy, so a null argument is ignored here too.
        setLoadStrategy(adParams);
    }

    /**
     * Same field as getLoadStrategy.
     */
    public AdParams2 getLoadMode() {
        return loadStrategy;
    }

    /** The infos of ads already cached, so the server can skip them. */
    public void setCachedInfos(JSONArray cachedInfos) {
        this.cachedInfos = cachedInfos;
    }

    public JSONArray getSourceList() {
        // Returns the array passed to setCachedInfos.
        return cachedInfos;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getUid() {
        // Returns the value stored by setUin.
        return uin;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * getAdaptWidth, getAdaptHeight, getPosWidth and getPosHeight read the same adWidth and
     * adHeight fields as getAdWidth and getAdHeight.
     */
    public int getAdaptWidth() {
        return adWidth;
    }

    public int getAdaptHeight() {
        return adHeight;
    }

    public int getPosWidth() {
        return adWidth;
    }

    public int getPosHeight() {
        return adHeight;
    }

    /**
     * Returns the loginType set by setLoginType, the same value as getLoginType.
     */
    public LoginType getLevel() {
        return loginType;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginOpenId(String loginOpenId) {
        this.loginOpenId = loginOpenId;
    }

    public String getLoginOpenId() {
        return loginOpenId;
    }

    /** The bid floor as text; null when there is none. */
    public String getPriceString() {
        // For example, bidFloor 150 gives "150", and a floor of 0 or below gives null.
        return bidFloor > 0 ? String.valueOf(bidFloor) : null;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubId() {
        return subId;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public int getMinTimeout() {
        // Returns loadTimeout as stored. No minimum is computed here.
        return loadTimeout;
    }

    public String getSession() {
        // Same value as getSessionId.
        return sessionId;
    }

    public JSONObject getExtraFields() {
        // Returns reportParams, the same object as getReportParams.
        return reportParams;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    public JSONArray getHints() {
        // Same array as getTrackList.
        return trackListArray;
    }

    public int getPage() {
        // Returns position, the same value as getPosition.
        return position;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setEdgeParams(JSONObject edgeParams) {
        this.edgeParams = edgeParams;
    }

    public JSONObject getEdgeParams() {
        return edgeParams;
    }

    // Splash request details.
    private int posType;
    private int posConfigValue;
    private int pictureType;
    private String extraParam;
    private int optionFlag;
    private boolean enabled;
    private JSONArray templateInfo;
    private String history;
    private String devExtra;
    private JSONObject traceInfo;

    public void setRequestId(String requestId) {
        // Writes traceId, so getRequestId returns this value afterwards.
        setTraceId(requestId);
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosConfigValue(int posConfigValue) {
        this.posConfigValue = posConfigValue;
    }

    public int getPosConfigValue() {
        return posConfigValue;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setExtraInfo(AdParams2 extraInfo) {
        // The value ends up in loadStrategy through setAdParams and setLoadStrategy, and null is
        // ignored.
        setAdParams(extraInfo);
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setWidth(int width) {
        // Width and height go into adWidth and adHeight, which every width and height getter above
        // reads.
        setAdWidth(width);
    }

    public void setHeight(int height) {
        setAdHeight(height);
    }

    public void setOptionFlag(int optionFlag) {
        this.optionFlag = optionFlag;
    }

    public int getOptionFlag() {
        return optionFlag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTemplateInfo(JSONArray templateInfo) {
        this.templateInfo = templateInfo;
    }

    public JSONArray getTemplateInfo() {
        return templateInfo;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getHistory() {
        return history;
    }

    public void setDevExtra(String devExtra) {
        this.devExtra = devExtra;
    }

    public String getDevExtra() {
        return devExtra;
    }

    public void setTraceInfo(JSONObject traceInfo) {
        this.traceInfo = traceInfo;
    }

    public JSONObject getTraceInfo() {
        return traceInfo;
    }
}
