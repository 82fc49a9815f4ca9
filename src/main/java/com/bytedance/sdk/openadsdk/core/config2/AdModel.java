/*
 * Holds one ad's parsed state as scalar fields and nested config objects. Many accessors clamp
 * their input, or return a fixed default when a nested config is null. toJson reads those getters,
 * so the clamped and default values are what it writes into one JSONObject, mostly in sections
 * that each have their own try block. Some setters do more than store a value: setResourceInfo
 * caches a template request through ResourceCacheHelper and starts TemplateLoader, and setAdSource
 * loads a template by URL. equals, hashCode and getRequestKey rest on defaultTag, rawJson and
 * jsonStr, while the static markRecorded and isRecentlyRecorded share recordTime, recordInterval
 * and repeatCount to spot repeated records and report them.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.component.adexpress.cache.ResourceCacheHelper;
import com.bytedance.sdk.component.adexpress.template.model.TemplateRequest;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.core.dislike.reason.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.util.AdSlotJsonHelper;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.video.util.VideoAdChecker;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdModel {

    private VideoModelHolder videoHolder;
    private int imageMode;
    private String displayName;
    private String label;
    private LayoutConfig layoutConfig;
    private String slotId;
    private AdDeepLink deepLink;
    private String sessionTag;
    /**
     * Read by the static hasSwitchEnabled, which counts only an int value of 1 under one decrypted
     * key as on. toJson writes the whole object under its own key when it is non-null.
     */
    private JSONObject adConfigJson;
    private int playDuration;
    private boolean preloaded;
    private JSONObject extraPayload;
    private ThresholdConfig thresholdConfig;
    private JSONObject configJson;
    private CardInfo cardInfo;
    private int clickDelay;
    private BannerInfo bannerInfo;
    private AdDisplayConfig displayConfig;
    private int eventType;
    private InteractionConfig interactionConfig;
    private String packageVersion;
    private AdConfig adConfig;
    private JSONObject extraJson;
    private String requestId;
    /**
     * Lazy cache that getParsedJson fills from rawJson. It stays null while rawJson is empty or
     * malformed, and setRawJson does not reset it.
     */
    private JSONObject parsedJson;
    public String description;
    private AdAppJson appJson;
    private VideoProgress videoProgress;
    private String categoryId;
    private ReporterManager reporter;
    private DeepLinkConfig deepLinkConfig;
    private String groupId;
    private JSONObject extendJson;
    private RewardConfig rewardConfig;
    private boolean enabledFlag;
    private int sortIndex;
    private int layoutType;
    private String token;
    private int groupType;
    private ExtraConfig extraConfig;
    private int displayCount;
    private ItemConfigMap itemConfigMap;
    private String imageUrl;
    private int typeCode;
    private boolean autoEnabled;
    private String iconName;
    private int closeType;
    private int loadCount;
    private boolean formatted;
    private boolean reportEnabled;
    private String actionText;
    private String sourceTag;
    private ExtendData extendData;
    private ShareConfig shareConfig;
    private int bidType;
    private int clickFlag;
    private String style;
    private int showLimit;
    private int pageCount;
    private boolean localCached;
    private String bannerSize;
    private KeywordConfig keywordConfig;
    private String landingPage;
    private FeatureConfig featureConfig;
    private TemplateInfo templateInfo;
    private long startTime;
    private String mediaId;
    /**
     * Has no initializer, so it is null until set. equals and hashCode call methods on it, isValid
     * requires it to be non-empty, and getLogExtra and getMaterialMeta return it as is.
     */
    private String rawJson;
    private String markText;
    private int fontSize;
    private int priority;
    private int materialCount;
    private AdSlot adSlot;
    private StageConfig stageConfig;
    private String packageName;
    private PlaybackInfo playInfo;
    private String channelId;
    private EventConfig eventConfig;
    private SceneConfig sceneConfig;
    private JSONObject logoJson;
    private Map<String, Object> extraMap;
    private PromotionInfo promotionInfo;
    private String formatText;
    /**
     * isMarkerMissing checks this text against marker, and getRequestKey appends it to the hash
     * code.
     */
    private String jsonStr;
    private int rotation;
    private LinkInfo linkInfo;
    private String jumpText;
    private String channelName;
    private int interactionType;
    private ShopInfo shopInfo;
    private int scene;
    /**
     * Backup template resource, reached through getResourceInfo2, setResourceInfo2,
     * getTemplateRequest2 and getFallbackTemplate. Unlike the primary resource, setting it neither
     * caches nor loads anything.
     */
    private ResourceInfo resourceInfoBackup;
    private MediaInfo mediaInfo;
    private JSONObject metaJson;
    private String extraUrl;
    private String trimmedText;
    private int tabCount;
    private int videoFlag;
    private int rewardType;
    private String templateId;
    private long expireTime;
    private JSONObject statusJson;
    private ImageConfig imageConfig;
    private FrequencyConfig frequencyConfig;
    private TrackingStats trackingStats;
    private long timestamp;
    public MaterialInfo materialInfo;
    private long updateTime;
    private SwitchConfig switchConfig;
    private DownloadController downloadController;
    private boolean mainValue;
    private int widgetCount;
    /**
     * Marked volatile, so a payload set on one thread is seen by a thread that later reads it.
     * toJson writes it only while formatted is true.
     */
    private volatile JSONObject jsonPayload;
    private VideoInfoData videoInfoData;
    private AdSourceInfo adSource;
    private boolean interactive;
    private int imageCount;
    /**
     * Primary template resource. setResourceInfo is the only writer and also caches and loads the
     * resource; isPaused reads this resource's size field directly.
     */
    private ResourceInfo resourceInfo;
    private String extraName;
    private String subtitle;
    private AdSettings2 adSettings;
    private String adTag;
    private int rank;
    private int sourceType;
    private DislikeGroup dislikeGroup;
    private DisplayRule displayRule;
    private LimitConfig limitConfig;
    /**
     * Starts at -1 until a type is set. getAdType returns it unchanged, while the static getAdType
     * gives 0 for a null model, so an unset model and a missing model read differently.
     */
    private int adTypeCode = -1;
    /**
     * Created together with the model and never replaced in the shown code. addDeepLink appends to
     * it, getDeepLinks hands out the list itself, and isMaterialReady checks its size and every
     * item.
     */
    private List<AdDeepLink> deepLinks = new ArrayList<>();
    /**
     * Like paths below, it is created here and never reassigned, so toJson always finds it
     * non-null and writes an array, empty when nothing was added. Callers fill the list in place
     * through its getter.
     */
    private List<String> names = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    private String defaultTag;
    /**
     * The chained assignment gives initialTag and defaultTag the same decrypted value at
     * construction. After that they change independently through their own setters.
     */
    private String initialTag = defaultTag = decrypt_string.decrypt(new int[]{29740, 28});
    private int cacheLevel = -1;
    /**
     * Construction time in milliseconds. setFillTime, by contrast, stores seconds when it is given
     * 0.
     */
    private long createTime = System.currentTimeMillis();
    /**
     * A new random UUID string for each instance unless setUuid replaces it; toJson does not write
     * it.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * isMarkerMissing looks for this text inside jsonStr; toJson writes it under its own key.
     */
    private String marker = decrypt_string.decrypt(new int[]{51567});
    /**
     * With this default of 2, getOffset returns 0 until setPlayMode picks another mode.
     */
    private int playMode = 2;
    private int errorCode = -200;
    private int offset = 0;
    /**
     * Non-null by default, so toJson writes the privacy block unless setPrivacy(null) was called.
     */
    private PrivacySwitches privacy = new PrivacySwitches();
    private int showType = 1;
    private int videoMode = 0;
    private int hideFlag = 0;
    private int flowType = 0;
    private int weight = 1;
    private int wifiMode = 0;
    private int expandMode = 0;
    private int mode = 0;
    private int clickArea = 1;
    private int platformType = 0;
    private int showCount = 1;
    private int rewardMode = 0;
    private int pageMode = 1;
    private boolean forceShow = false;
    private int orientation = 1;
    /**
     * getOffset needs exactly 100 here, and getWrapPercent turns any non-positive value back into
     * 100.
     */
    private float wrapPercent = 100.0F;
    private int skipTime = 0;
    /**
     * The initial 2 only survives until setCacheCount runs, because that setter falls back to 3
     * for out-of-range input. getCacheCount returns 3 in lite mode whatever is stored.
     */
    private int cacheCount = 2;
    private int templateMode = 0;
    /**
     * setShowPercent ignores values outside 0..100, so this default stays until a valid value
     * arrives.
     */
    private int showPercent = 100;
    /**
     * Both size modes start at 2, and their setters keep them within the values 1 and 2.
     */
    private int widthMode = 2;
    private int heightMode = 2;
    /**
     * 0.07 is also the lower bound and the reset value that getScaleRatio enforces.
     */
    private float scaleRatio = 0.07F;
    private float offsetRatio = 0.0F;
    private long fillTime = 0L;
    private boolean allowed = true;
    /**
     * Starts at -1 rather than 0, and toJson writes it unchanged through getUnlockType.
     */
    private int unlockType = -1;
    private int retryCount = 0;
    /**
     * recordInterval, recordTime and repeatCount belong to the static isRecentlyRecorded and
     * markRecorded pair. A zero interval or a zero time turns the frequency check off.
     */
    private int recordInterval = 0;
    private long recordTime = 0L;
    private int repeatCount = 0;

    /**
     * Reads just one nested object from the given JSON. When that object is present, a fresh
     * ExtraConfig replaces any earlier one and parses the string under a second decrypted key;
     * optString returns an empty string when that key is missing. When the nested object is absent
     * or the argument is null, extraConfig is left untouched, so a second parse never clears a
     * value set by the first.
     */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject extConfig = json.optJSONObject(decrypt_string.decrypt(new int[]{30047, 44, 59, 52, 0, 43, 58, 50, 47, 51, 62, 43, 58, 0, 54, 49, 57, 48}));
        if (extConfig != null) {
            this.extraConfig = new ExtraConfig();
            this.extraConfig.parse(extConfig.optString(decrypt_string.decrypt(new int[]{35332, 104, 107, 112, 112, 109, 97, 91, 112, 105, 116, 91, 113, 118, 104})));
        }
    }

    /**
     * Only parse creates this config. getExtraInfo reads its content, and the last section of
     * toJson nests that content two objects deep.
     */
    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getFormatText() {
        return formatText;
    }

    public void setFormatText(String formatText) {
        this.formatText = formatText;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * This flag decides whether toJson writes the JSON payload next to the flag itself.
     */
    public void setFormatted(boolean formatted) {
        this.formatted = formatted;
    }

    public boolean isFormatted() {
        return formatted;
    }

    public void setJsonPayload(JSONObject jsonPayload) {
        this.jsonPayload = jsonPayload;
    }

    public JSONObject getJsonPayload() {
        return jsonPayload;
    }

    /**
     * Accepts null and returns false for it. Example: after setMode(1) this is true, and with the
     * default mode 0 it is false.
     */
    public static boolean isModeOne(AdModel adModel) {
        return adModel != null && adModel.getMode() == 1;
    }

    /**
     * Accepts null and returns false for it. Otherwise it is true only when the image mode is 5,
     * 15 or 166; the default 0 and every other value give false.
     */
    public static boolean isTypeFive(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return adModel.getImageMode() == 5 || adModel.getImageMode() == 15 || adModel.getImageMode() == 166;
    }

    /**
     * A null model makes getAdConfigJson throw a NullPointerException inside the try, and the
     * catch turns that into false, as it does for any other failure. optInt returns 0 for a
     * missing or non-numeric value, so only a stored 1 counts as on; 2 gives false.
     */
    public static boolean hasSwitchEnabled(AdModel adModel) {
        try {
            if (adModel.getAdConfigJson() == null) {
                return false;
            }
            JSONObject adConfigJson = adModel.getAdConfigJson();
            String key = decrypt_string.decrypt(new int[]{38388, 132, 149, 134, 145, 154, 128, 171, 128, 141, 132, 145});
            return adConfigJson.optInt(key) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Never returns null: a null model, or any exception escaping toJson, yields a new empty
     * JSONObject. toJson already catches most failures itself, so this catch mainly covers its
     * writers that run outside a try block.
     */
    public static JSONObject getJsonOrEmpty(AdModel adModel) {
        if (adModel != null) {
            try {
                return adModel.toJson();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    /**
     * Returns 0 instead of the stored duration whenever FeatureConfig.hasValidUrl accepts this
     * model, so the setter's value only shows when that check fails. toJson writes this getter's
     * result, so the zero reaches the JSON too.
     */
    public int getPlayDuration() {
        if (FeatureConfig.hasValidUrl(this)) {
            return 0;
        }

        return playDuration;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isMainValue() {
        return mainValue;
    }

    public void setMainValue(boolean mainValue) {
        this.mainValue = mainValue;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setWidgetCount(int widgetCount) {
        this.widgetCount = widgetCount;
    }

    public int getWidgetCount() {
        return widgetCount;
    }

    public int getHeightMode() {
        return heightMode;
    }

    /**
     * Takes a double but keeps only the exact values 1.0 and 2.0, cast to int; any other value
     * becomes 2. Example: 1.0 gives 1, 1.5 gives 2, and NaN gives 2 because NaN is unequal to
     * both.
     */
    public void setHeightMode(double value) {
        if (value != 2.0 && value != 1.0) {
            this.heightMode = 2;
            return;
        }
        this.heightMode = (int) value;
    }

    public int getWidthMode() {
        return widthMode;
    }

    /**
     * Same rule as setHeightMode: only exact 1.0 or 2.0 survive. Example: 2.0 gives 2 and 0.0
     * gives 2, so the width mode is always 1 or 2.
     */
    public void setWidthMode(double value) {
        if (value != 2.0 && value != 1.0) {
            this.widthMode = 2;
            return;
        }
        this.widthMode = (int) value;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public PlaybackInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlaybackInfo playInfo) {
        this.playInfo = playInfo;
    }

    public FrequencyConfig getFrequencyConfig() {
        return frequencyConfig;
    }

    public void setFrequencyConfig(FrequencyConfig frequencyConfig) {
        this.frequencyConfig = frequencyConfig;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * True only for video mode 1; the default 0 and every other value give false.
     */
    public boolean isVideoModeEnabled() {
        return videoMode == 1;
    }

    public AdAppJson getAppJson() {
        return appJson;
    }

    public void setAppJson(AdAppJson appJson) {
        this.appJson = appJson;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public DeepLinkConfig getDeepLinkConfig() {
        return deepLinkConfig;
    }

    public void setDeepLinkConfig(DeepLinkConfig deepLinkConfig) {
        this.deepLinkConfig = deepLinkConfig;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public void setFeatureConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public AdSettings2 getAdSettings() {
        return adSettings;
    }

    public void setAdSettings(AdSettings2 adSettings) {
        this.adSettings = adSettings;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Returns the stored offset only when the wrap percent is exactly 100 and the play mode is not
     * 2, and 0 otherwise. With the defaults (wrap 100, play mode 2) the result is 0, so
     * setPlayMode has to change the mode before an offset takes effect. Example: offset 30, wrap
     * 100 and play mode 1 give 30, while wrap 80 gives 0.
     */
    public int getOffset() {
        if (getWrapPercent() == 100.0F && getPlayMode() != 2) {
            return offset;
        }
        return 0;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The field starts as a new PrivacySwitches, but setPrivacy also accepts null, and then toJson
     * leaves the privacy block out.
     */
    public PrivacySwitches getPrivacy() {
        return privacy;
    }

    public void setPrivacy(PrivacySwitches privacy) {
        this.privacy = privacy;
    }

    /**
     * getMaterial and getSlotParams return this same slot, and toJson converts it with
     * AdSlotJsonHelper.
     */
    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public int getPageMode() {
        return pageMode;
    }

    /**
     * Every display getter below works the same way: without an AdDisplayConfig it returns a fixed
     * fallback, here 1, and otherwise it asks the config. Copying the field into a local means
     * each call reads it once. toJson writes all these values, so the fallbacks appear in the
     * display block even for an ad without a display config.
     */
    public int getDisplayTimeout() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 1;
        }
        return displayConfig.getTimeout();
    }

    /**
     * Without a display config the fallback text comes from decrypt_string.decrypt instead of a
     * literal. With one, the config's text is passed through, null included.
     */
    public String getDisplayText() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return decrypt_string.decrypt(new int[]{42047});
        }
        return displayConfig.getText();
    }

    /**
     * Counts as visible when no display config exists.
     */
    public boolean isDisplayVisible() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return true;
        }
        return displayConfig.isVisible();
    }

    /**
     * The numeric fallbacks here and in the getters that follow (50, 236, 82, 56 and 0) apply only
     * when displayConfig is null. A config that reports 0 is passed through, not replaced by the
     * fallback.
     */
    public int getDisplaySkipSeconds() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 50;
        }
        return displayConfig.getSkipSeconds();
    }

    public int getDisplayLineCount() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 236;
        }
        return displayConfig.getLineCount();
    }

    public int getDisplayRadius() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 82;
        }
        return displayConfig.getRadius();
    }

    public int getDisplayMaxWidth() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 56;
        }
        return displayConfig.getMaxWidth();
    }

    public int getDisplayType() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 0;
        }
        return displayConfig.getDisplayType();
    }

    /**
     * Both color fallbacks are decrypted strings. A null color from a present config is passed on,
     * and toJson then drops the key, because putting a null value removes a key.
     */
    public String getDisplayBgColor() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return decrypt_string.decrypt(new int[]{43212, 239, 252, 252, 244, 136, 137, 141});
        }
        return displayConfig.getBackgroundColor();
    }

    public String getDisplayTextColor() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return decrypt_string.decrypt(new int[]{18902, 80239, 71725, 77363, 81629});
        }
        return displayConfig.getTextColor();
    }

    public int getDisplayBannerHeight() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 0;
        }
        return displayConfig.getBannerHeight();
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    /**
     * These three sub-config getters return null rather than a default when there is no display
     * config. toJson checks each for null before calling toJson on it, and the null it writes
     * otherwise leaves the key out.
     */
    public AdDisplayConfig.CountdownConfig getCountdownConfig() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getCountdownConfig();
        }
        return null;
    }

    public AdDisplayConfig.CountdownConfig getSkipConfig() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getSkipConfig();
        }
        return null;
    }

    public AdDisplayConfig.BrandConfig getBrandConfig() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getBrandConfig();
        }
        return null;
    }

    /**
     * Private, and read only when toJson fills the display block; 5.0 is written when there is no
     * display config.
     */
    private float getMaxRetryRatio() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getMaxRetry();
        }
        return 5.0F;
    }

    /**
     * Without a ThresholdConfig the threshold getters return 2, 16 and 30. toJson also writes a
     * step that falls back to 1, read from the field directly instead of through a getter.
     */
    public int getThresholdMode() {
        ThresholdConfig thresholdConfig = this.thresholdConfig;
        if (thresholdConfig == null) {
            return 2;
        }
        return thresholdConfig.getMode();
    }

    public int getThresholdRetry() {
        ThresholdConfig thresholdConfig = this.thresholdConfig;
        if (thresholdConfig == null) {
            return 16;
        }
        return thresholdConfig.getRetry();
    }

    public int getThresholdValue() {
        ThresholdConfig thresholdConfig = this.thresholdConfig;
        if (thresholdConfig == null) {
            return 30;
        }
        return thresholdConfig.getThreshold();
    }

    /**
     * Without a LimitConfig the limit getters return 0, 90 and 90. A present config's values are
     * passed through with no range check here.
     */
    public int getLimitMin() {
        LimitConfig limitConfig = this.limitConfig;
        if (limitConfig == null) {
            return 0;
        }
        return limitConfig.getMin();
    }

    public int getLimitMax() {
        LimitConfig limitConfig = this.limitConfig;
        if (limitConfig == null) {
            return 90;
        }
        return limitConfig.getMax();
    }

    public int getLimitLevel() {
        LimitConfig limitConfig = this.limitConfig;
        if (limitConfig == null) {
            return 90;
        }
        return limitConfig.getLevel();
    }

    /**
     * getTemplate returns this same object.
     */
    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    /**
     * The field is assigned first because getTemplateRequest and isPaused read it back. A request
     * is built and stored in ResourceCacheHelper only when the new info is non-null (otherwise
     * getTemplateRequest returns null) and isPaused is false; for a non-null info that means its
     * size field is empty. Loading through TemplateLoader is a separate step that runs whenever
     * the dir path is non-empty. Example: an info with size "12" and a dir path is loaded but not
     * stored, and one with an empty size and no dir path is stored but not loaded.
     */
    public void setResourceInfo(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
        TemplateRequest templateRequest = getTemplateRequest();
        if (templateRequest != null && !isPaused()) {
            ResourceCacheHelper.storeTemplate(templateRequest);
        }

        if (resourceInfo != null && !TextUtils.isEmpty(resourceInfo.getDirPath())) {
            TemplateLoader.load(resourceInfo);
        }
    }

    public VideoInfoData getVideoInfoData() {
        return videoInfoData;
    }

    public void setVideoInfoData(VideoInfoData videoInfoData) {
        this.videoInfoData = videoInfoData;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Builds a new TemplateRequest on every call from the primary resource's key, tag, type, hash
     * and path, and returns null without a primary resource. The id is the sub type that
     * AppLaunchUtils.getSubType gives for this model, followed by a decrypted suffix, so it
     * depends on the model's state at call time and not only on the resource.
     */
    public TemplateRequest getTemplateRequest() {
        if (getResourceInfo() == null) {
            return null;
        }
        String key = getResourceInfo().getKey();
        String type = getResourceInfo().getType();
        String tag = getResourceInfo().getTag();
        String hash = getResourceInfo().getHash();
        String path = getResourceInfo().getPath();
        int subType = AppLaunchUtils.getSubType(this);
        return TemplateRequest.create()
                .setKey(key)
                .setTag(tag)
                .setType(type)
                .setHash(hash)
                .setPath(path)
                .setId(subType + decrypt_string.decrypt(new int[]{17239}));
    }

    /**
     * Mirror of getTemplateRequest for the backup resource; only the decrypted suffix after the
     * sub type differs. setResourceInfo2 neither builds nor stores this request.
     */
    public TemplateRequest getTemplateRequest2() {
        if (getResourceInfo2() == null) {
            return null;
        }
        String key = getResourceInfo2().getKey();
        String type = getResourceInfo2().getType();
        String tag = getResourceInfo2().getTag();
        String hash = getResourceInfo2().getHash();
        String path = getResourceInfo2().getPath();
        int subType = AppLaunchUtils.getSubType(this);
        return TemplateRequest.create()
                .setKey(key)
                .setTag(tag)
                .setType(type)
                .setHash(hash)
                .setPath(path)
                .setId(subType + decrypt_string.decrypt(new int[]{6629}));
    }

    public ResourceInfo getResourceInfo2() {
        return resourceInfoBackup;
    }

    public void setResourceInfo2(ResourceInfo resourceInfo2) {
        this.resourceInfoBackup = resourceInfo2;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(AdDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public ReporterManager getReporter() {
        return reporter;
    }

    public void setReporter(ReporterManager reporter) {
        this.reporter = reporter;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(int clickFlag) {
        // Keeps the flag at 0 or 1: only 1 is stored as given, and any other value, such as 2 or
        // -1, becomes 0.
        this.clickFlag = clickFlag != 1 ? 0 : clickFlag;
    }

    public void setVideoHolder(VideoModelHolder videoHolder) {
        this.videoHolder = videoHolder;
    }

    public VideoModelHolder getVideoHolder() {
        return videoHolder;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public AdDeepLink getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(AdDeepLink deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Several aliases read this same field: getWebUrl, getLandingInfo and getLandingUrl.
     * getDownloadInfo also puts it under the download URL entry, and isWebFallbackAllowed tests
     * that it is non-empty.
     */
    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public int getAdTypeCode() {
        return adTypeCode;
    }

    public void setAdTypeCode(int adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(String bannerSize) {
        this.bannerSize = bannerSize;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void setConfigJson(JSONObject configJson) {
        this.configJson = configJson;
    }

    public JSONObject getLogoJson() {
        return logoJson;
    }

    public void setLogoJson(JSONObject logoJson) {
        this.logoJson = logoJson;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show up in isMaterialReady and
     * toJson.
     */
    public List<AdDeepLink> getDeepLinks() {
        return deepLinks;
    }

    /**
     * Appends without any check, so duplicates are kept; toJson writes the items in the order they
     * were added.
     */
    public void addDeepLink(AdDeepLink deepLink) {
        this.deepLinks.add(deepLink);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * getAdSlotId returns this same string.
     */
    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * getTitleText and getTitle return this same name.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * equals, hashCode and isValid read this tag, and so do the aliases getAdId, getId and
     * getUniqueSuffix. It starts out equal to initialTag.
     */
    public String getDefaultTag() {
        return defaultTag;
    }

    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(SwitchConfig switchConfig) {
        this.switchConfig = switchConfig;
    }

    public DownloadController getDownloadController() {
        return downloadController;
    }

    public void setDownloadController(DownloadController downloadController) {
        this.downloadController = downloadController;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getInitialTag() {
        return initialTag;
    }

    public void setInitialTag(String initialTag) {
        this.initialTag = initialTag;
    }

    /**
     * Parses rawJson on the first call that finds non-empty text and keeps the result. Later calls
     * return the cached object even if setRawJson has changed the text since. Empty or malformed
     * text leaves the cache null, so the parse is tried again on each later call, and null is
     * returned meanwhile.
     */
    public JSONObject getParsedJson() {
        if (parsedJson == null) {
            try {
                if (!TextUtils.isEmpty(rawJson)) {
                    parsedJson = new JSONObject(rawJson);
                }
            } catch (JSONException e) {
                // malformed raw JSON leaves the parsed value unset
            }
        }
        return parsedJson;
    }

    /**
     * getParsedJson can return null; the NullPointerException that follows is caught by the
     * Throwable handler and becomes null. With parsed JSON, a missing key also gives null, because
     * null is the fallback passed to optString.
     */
    public String getParsedString() {
        try {
            return getParsedJson().optString(decrypt_string.decrypt(new int[]{55796, 151, 155, 154, 130, 145, 134, 128, 171, 157, 144}), null);
        } catch (Throwable e) {
            return null;
        }
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public boolean isAutoEnabled() {
        return autoEnabled;
    }

    public void setAutoEnabled(boolean autoEnabled) {
        this.autoEnabled = autoEnabled;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Holds the UUID drawn when the model was created unless setUuid replaced it.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getMarker() {
        return marker;
    }

    /**
     * Reports a missing marker only when jsonStr and marker are both non-empty; if either is null
     * or empty the answer is false. Example: jsonStr "abc" with marker "x" gives true, and with
     * marker "b" gives false.
     */
    public boolean isMarkerMissing() {
        if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(marker)) {
            return !jsonStr.contains(marker);
        }
        return false;
    }

    public int getCacheLevel() {
        return cacheLevel;
    }

    public void setCacheLevel(int cacheLevel) {
        this.cacheLevel = cacheLevel;
    }

    public boolean isLocalCached() {
        return localCached;
    }

    public void setLocalCached(boolean localCached) {
        this.localCached = localCached;
    }

    /**
     * toJson copies this map entry by entry into a nested object; a null map leaves that key out.
     */
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public JSONObject getAdConfigJson() {
        return adConfigJson;
    }

    public void setAdConfigJson(JSONObject adConfigJson) {
        this.adConfigJson = adConfigJson;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getWifiMode() {
        return wifiMode;
    }

    /**
     * True only when the wifi mode is exactly 1; isExpandMode and isRewardMode below apply the
     * same test to their own fields.
     */
    public boolean isWifiMode() {
        return getWifiMode() == 1;
    }

    public void setWifiMode(int wifiMode) {
        this.wifiMode = wifiMode;
    }

    public boolean isExpandMode() {
        return getExpandMode() == 1;
    }

    public int getExpandMode() {
        return expandMode;
    }

    public void setExpandMode(int expandMode) {
        this.expandMode = expandMode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public boolean isRewardMode() {
        return rewardMode == 1;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public void setRewardMode(int rewardMode) {
        this.rewardMode = rewardMode;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setDislikeGroup(DislikeGroup dislikeGroup) {
        this.dislikeGroup = dislikeGroup;
    }

    /**
     * Runs DislikeManager.ensureLoaded before every return, so isDislikeEnabled and toJson trigger
     * it too; isDislikeEnabled does so twice per call. The group returned is whatever
     * setDislikeGroup stored.
     */
    public DislikeGroup getDislikeGroup() {
        DislikeManager.ensureLoaded();
        return dislikeGroup;
    }

    public EventConfig getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(EventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    public SceneConfig getSceneConfig() {
        return sceneConfig;
    }

    public void setSceneConfig(SceneConfig sceneConfig) {
        this.sceneConfig = sceneConfig;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * closeType has no initializer, so it starts at 0 and this returns true until setCloseType(1)
     * is called; only exactly 1 counts as not custom.
     */
    public boolean hasCustomCloseType() {
        return getCloseType() != 1;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrientation() {
        // only 1 and 2 are valid; anything else falls back to 1
        if (orientation != 2) {
            // The normalized value is written back to the field, so reading it changes state.
            // Example: after setOrientation(5), the first read stores and returns 1.
            orientation = 1;
        }
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * A non-positive percent is reset to 100 and written back, so later reads and getOffset see
     * 100. Example: after setWrapPercent(-3) a read gives 100, while 80 stays 80.
     */
    public float getWrapPercent() {
        if (wrapPercent <= 0.0F) {
            wrapPercent = 100.0F;
        }
        return wrapPercent * 1000.0F / 1000.0F;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public String getMarkText() {
        return markText;
    }

    /**
     * Zero means now: the current time in whole seconds is stored instead, while createTime holds
     * milliseconds. Example: at a clock of 5_000_123 ms, the stored value is 5000. Any other
     * value, negative ones included, is kept as given.
     */
    public void setFillTime(long fillTime) {
        if (fillTime != 0L) {
            this.fillTime = fillTime;
        } else {
            this.fillTime = System.currentTimeMillis() / 1000L;
        }
    }

    public long getFillTime() {
        return fillTime;
    }

    public void setWrapPercent(float wrapPercent) {
        this.wrapPercent = wrapPercent;
    }

    /**
     * Two models are equal when they are the same object, or when they have exactly the same class
     * and equal defaultTag and rawJson. Both fields are dereferenced on this model, so they must
     * be non-null here. The other model's values may be null, because String.equals(null) is
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            AdModel other = (AdModel) o;
            return defaultTag.equals(other.defaultTag) && rawJson.equals(other.rawJson);
        }
        return false;
    }

    /**
     * Hashes the same two fields that equals compares: 31 times the defaultTag hash plus the
     * rawJson hash. Example: hashes of 2 and 5 give 67. Like equals, it needs both fields
     * non-null, and getRequestKey builds on the result.
     */
    @Override
    public int hashCode() {
        return defaultTag.hashCode() * 31 + rawJson.hashCode();
    }

    /**
     * Video ads, as VideoAdChecker judges them, pass without any deep-link check. Every other ad
     * needs at least one deep link, at least three when the image mode is 4, and every link must
     * report isValid. Example: image mode 4 with two valid links gives false, and image mode 2
     * with one valid link gives true.
     */
    public boolean isMaterialReady() {
        if (VideoAdChecker.isVideoAd(this)) {
            return true;
        }
        if (deepLinks.isEmpty()) {
            return false;
        }
        if (imageMode == 4 && deepLinks.size() < 3) {
            return false;
        }
        for (AdDeepLink item : deepLinks) {
            if (!item.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when there is no dislike group; otherwise the group's own enabled flag decides.
     */
    public boolean isDislikeEnabled() {
        if (getDislikeGroup() != null) {
            return getDislikeGroup().isEnabled();
        }
        return false;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Clamps the size into 12..20. Example: 8 becomes 12, 25 becomes 20, and 15 is kept.
     */
    public void setFontSize(int size) {
        if (size < 12) {
            size = 12;
        }
        fontSize = size > 20 ? 20 : size;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Values outside 0..180 are not clamped but replaced with 50. Example: 90 is kept, while 181
     * and -1 both become 50.
     */
    public void setRotation(int rotation) {
        if (rotation >= 0 && rotation <= 180) {
            this.rotation = rotation;
        } else {
            this.rotation = 50;
        }
    }

    /**
     * Only render modes 3 and 6 count as special; the default 0 does not.
     */
    public boolean isSpecialRenderMode() {
        int renderMode = getRenderMode();
        return renderMode == 3 || renderMode == 6;
    }

    /**
     * Trims on read and stores the trimmed text back, so the field stays trimmed after the first
     * non-empty read. Null and empty text are returned unchanged.
     */
    public String getTrimmedText() {
        if (!TextUtils.isEmpty(trimmedText)) {
            trimmedText = trimmedText.trim();
        }
        return trimmedText;
    }

    public void setTrimmedText(String trimmedText) {
        this.trimmedText = trimmedText;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getShowPercent() {
        return showPercent;
    }

    /**
     * Out-of-range input is ignored, not clamped, so the previous value (100 by default) remains.
     * Example: 50 is stored, while 150 and -1 leave the field as it was.
     */
    public void setShowPercent(int showPercent) {
        if (showPercent >= 0 && showPercent <= 100) {
            this.showPercent = showPercent;
        }
    }

    public JSONObject getMetaJson() {
        return metaJson;
    }

    public void setMetaJson(JSONObject metaJson) {
        this.metaJson = metaJson;
    }

    public AdSourceInfo getAdSource() {
        return adSource;
    }

    public PromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    /**
     * Assigning first lets a null source clear the field. A non-null source with a non-empty URL
     * starts TemplateLoader.load with its URL and name; with an empty URL the source is stored and
     * nothing is loaded.
     */
    public void setAdSource(AdSourceInfo adSource) {
        this.adSource = adSource;

        if (adSource != null) {
            String url = adSource.getUrl();
            String name = this.adSource.getName();

            if (!TextUtils.isEmpty(url)) {
                TemplateLoader.load(url, name);
            }
        }
    }

    public void setPromotionInfo(PromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public int getFeatureLevel() {
        return FeatureConfig.getMode(this);
    }

    /**
     * Reads an int under a decrypted key from configJson, with 0 as the fallback. It also returns
     * 0 when there is no config JSON, so a caller cannot tell a missing key from a stored 0.
     */
    public int getConfigFlag() {
        JSONObject configJson = this.configJson;
        if (configJson != null) {
            return configJson.optInt(decrypt_string.decrypt(new int[]{10253, 104, 108, 126, 116, 82, 125, 97, 108, 116, 108,
                    111, 97, 104, 82, 126, 102, 100, 125, 82, 105, 120, 127, 108, 121, 100, 98, 99}), 0);
        }
        return 0;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public StageConfig getStageConfig() {
        return stageConfig;
    }

    public void setStageConfig(StageConfig stageConfig) {
        this.stageConfig = stageConfig;
    }

    /**
     * Values outside 0.07..0.175 are reset to 0.07 and written back, so this getter can change
     * state. Example: 0.1 is kept, while 0.2 and 0.05 become 0.07.
     */
    public float getScaleRatio() {
        float scaleRatio = this.scaleRatio;
        if (scaleRatio < 0.07F || scaleRatio > 0.175F) {
            this.scaleRatio = 0.07F;
        }
        return this.scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * Values outside 0..50 are reset to 0 and stored back. Example: 12.5 is kept, while 60 and -1
     * become 0.
     */
    public float getOffsetRatio() {
        float offsetRatio = this.offsetRatio;
        if (offsetRatio < 0.0F || offsetRatio > 50.0F) {
            this.offsetRatio = 0.0F;
        }
        return this.offsetRatio;
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }

    /**
     * Unlike most setters it takes raw JSON and wraps it in a new LayoutConfig on each call, so
     * the previous config is replaced, not merged.
     */
    public void setLayoutConfig(JSONObject json) {
        layoutConfig = new LayoutConfig(json);
    }

    /**
     * Builds a new JSONObject on every call from the getters, so clamped and default values are
     * what get written. Some of those getters (orientation, wrap percent, the two ratios, trimmed
     * text) also normalize fields as a side effect. In the first try block any exception ends that
     * block and keeps what was already written, while the later sections run in their own try
     * blocks. A put with a null value removes the key and putOpt skips nulls, so null fields are
     * left out.
     */
    public JSONObject toJson() {
        // Keys used more than once are decrypted once and reused: modeKey in the threshold and
        // image blocks, dataKey for the banner data and the extend data, and descriptionKey at the
        // top level and in the app and reporter blocks.
        String jsonStrKey = decrypt_string.decrypt(new int[]{42308, 54, 33, 53, 27, 45, 32});
        String modeKey = decrypt_string.decrypt(new int[]{59779, 243, 236, 240, 234, 247, 234, 236, 237});
        String dataKey = decrypt_string.decrypt(new int[]{28380, 191, 179, 169, 172, 179, 178});
        String descriptionKey = decrypt_string.decrypt(new int[]{35656, 56, 41, 43, 35, 41, 47, 45, 23, 38, 41, 37, 45});
        JSONObject json = new JSONObject();
        try {
            // The ad tag is written here and again further down under tagKey, so it appears under
            // two keys.
            json.put(decrypt_string.decrypt(new int[]{47810, 177, 157, 177, 171, 165, 157, 182, 177}), getAdTag());
            json.put(decrypt_string.decrypt(new int[]{60850, 211, 214, 237, 192, 215, 209, 237, 193, 198, 211, 223, 194}), getFillTime());
            json.put(decrypt_string.decrypt(new int[]{49992, 33, 38, 60, 45, 58, 41, 43, 60, 33, 39, 38, 23, 60, 49, 56, 45}), getTypeCode());
            json.put(decrypt_string.decrypt(new int[]{9031, 51, 38, 53, 32, 34, 51, 24, 50, 53, 43}), getLandingPage());
            json.put(decrypt_string.decrypt(new int[]{1202, 199, 193, 215, 237, 223, 215, 214, 219, 211, 237, 196, 219, 214, 215, 221, 237, 194, 222, 211, 203, 215, 192}), getMode());
            json.put(decrypt_string.decrypt(new int[]{11726, 162, 175, 160, 170, 167, 160, 169, 145, 189, 173, 188, 161, 162, 162, 145, 190, 171, 188, 173, 171, 160, 186, 175, 169, 171}), getAdTypeCode());
            json.put(decrypt_string.decrypt(new int[]{39934, 153, 155, 157, 149, 145, 161, 151, 154}), getBannerSize());
            json.put(decrypt_string.decrypt(new int[]{42451, 182, 171, 167, 182, 189, 160, 186, 188, 189}), getConfigJson());
            json.put(decrypt_string.decrypt(new int[]{52677, 170, 179, 160, 183, 169, 164, 188}), getLogoJson());
            // defaultTag, one half of the equality key, is written here; it holds its construction
            // value unless setDefaultTag changed it.
            json.put(decrypt_string.decrypt(new int[]{20461, 140, 137, 178, 132, 137}), getDefaultTag());
            json.put(decrypt_string.decrypt(new int[]{56167, 20, 8, 18, 21, 4, 2}), getPackageName());
            json.put(descriptionKey, getDescription());
            json.put(decrypt_string.decrypt(new int[]{5625, 138, 154, 139, 156, 156, 151, 138, 145, 150, 141}), isReportEnabled());
            // getOffset writes 0 unless the wrap percent is 100 and the play mode is not 2, so
            // with the default play mode the raw offset does not show.
            json.put(decrypt_string.decrypt(new int[]{32377, 9, 21, 24, 0, 38, 27, 24, 11, 38, 10, 13, 0, 21, 28}), getOffset());
            json.put(decrypt_string.decrypt(new int[]{73, 57, 37, 40, 48, 22, 43, 40, 59, 22, 58, 33, 38, 62, 22, 61, 32, 36, 44}), getErrorCode());
            json.put(decrypt_string.decrypt(new int[]{22479, 166, 169, 144, 173, 163, 160, 172, 164, 144, 163, 191}), getVideoMode());
            json.put(decrypt_string.decrypt(new int[]{26363, 152, 154, 152, 147, 158, 164, 136, 148, 137, 143}), getWeight());
            json.put(decrypt_string.decrypt(new int[]{16867, 138, 133, 188, 144, 147, 188, 128, 130, 128, 139, 134}), getPriority());
            json.put(decrypt_string.decrypt(new int[]{30241, 82, 81, 77, 64, 82, 73, 126, 85, 72, 76, 68, 78, 84, 85, 126, 82, 85, 64, 70, 68}), getPageMode());
            json.put(decrypt_string.decrypt(new int[]{45431, 5, 18, 25, 19, 18, 5, 40, 20, 24, 25, 3, 5, 24, 27}), getPlayMode());
            json.put(decrypt_string.decrypt(new int[]{20223, 150, 140, 160, 153, 141, 144, 146, 160, 147, 144, 156, 158, 147, 160, 156, 158, 156, 151, 154}), isAutoEnabled());
            json.put(decrypt_string.decrypt(new int[]{43353, 48, 42, 6, 63, 43, 54, 52, 6, 58, 56, 58, 49, 60, 6, 45, 32, 41, 60}), getCacheLevel());
            // Width and height modes go into one nested object; their setters keep both at 1 or 2.
            JSONObject sizeModeJson = new JSONObject();
            sizeModeJson.put(decrypt_string.decrypt(new int[]{55377, 50, 37, 48}), getWidthMode());
            sizeModeJson.put(decrypt_string.decrypt(new int[]{58874, 149, 142, 146, 159, 136}), getHeightMode());
            json.put(decrypt_string.decrypt(new int[]{47774, 237, 251, 234, 193, 253, 242, 247, 253, 245, 193, 234, 231, 238, 251}), sizeModeJson);

            // The single deep link is written only when it has a non-empty URL. The URL, width and
            // height keys declared here are reused for each item of the deep link array below, and
            // the URL key also in the template block.
            AdDeepLink deepLink = getDeepLink();
            String heightKey = decrypt_string.decrypt(new int[]{2688, 247, 233, 228, 244, 232});
            String widthKey = decrypt_string.decrypt(new int[]{52210, 154, 151, 155, 149, 154, 134});
            String urlKey = decrypt_string.decrypt(new int[]{52494, 123, 124, 98});
            if (deepLink != null && !TextUtils.isEmpty(deepLink.getUrl())) {
                JSONObject deepLinkJson = new JSONObject();
                deepLinkJson.put(urlKey, deepLink.getUrl());
                deepLinkJson.put(widthKey, deepLink.getWidth());
                deepLinkJson.put(heightKey, deepLink.getHeight());
                json.put(decrypt_string.decrypt(new int[]{44018, 155, 145, 157, 156}), deepLinkJson);
            }

            JSONObject adConfigJson = getAdConfigJson();
            if (adConfigJson != null) {
                json.put(decrypt_string.decrypt(new int[]{19242, 89, 79, 89, 89, 67, 69, 68, 117, 90, 75, 88, 75, 71, 89}), adConfigJson);
            }

            // Written whenever the field is non-null, which it is by default; the six booleans are
            // read straight from the PrivacySwitches fields.
            PrivacySwitches privacy = getPrivacy();
            if (privacy != null) {
                JSONObject privacyJson = new JSONObject();
                privacyJson.put(decrypt_string.decrypt(new int[]{7343, 204, 195, 198, 204, 196, 240, 218, 223, 223, 202, 221, 240, 204, 192, 193, 219, 202, 193, 219, 240, 206, 221, 202, 206}), privacy.allowPersonalized);
                privacyJson.put(decrypt_string.decrypt(new int[]{22132, 23, 24, 29, 23, 31, 43, 1, 4, 4, 17, 6, 43, 26, 27, 26, 43, 23, 27, 26, 0, 17, 26, 0, 43, 21, 6, 17, 21}), privacy.allowLocation);
                privacyJson.put(decrypt_string.decrypt(new int[]{64525, 110, 97, 100, 110, 102, 82, 97, 98, 122, 104, 127, 82, 110, 98, 99, 121, 104, 99, 121, 82, 108, 127, 104, 108}), privacy.allowPhoneState);
                privacyJson.put(decrypt_string.decrypt(new int[]{36589, 142, 129, 132, 142, 134, 178, 129, 130, 154, 136, 159, 178, 131, 130, 131, 178, 142, 130, 131, 153, 136, 131, 153, 178, 140, 159, 136, 140}), privacy.allowAppList);
                privacyJson.put(decrypt_string.decrypt(new int[]{58788, 199, 200, 205, 199, 207, 251, 198, 209, 208, 208, 203, 202, 251, 197, 214, 193, 197}), privacy.allowWifiState);
                privacyJson.put(decrypt_string.decrypt(new int[]{30843, 24, 23, 18, 24, 16, 36, 13, 18, 31, 30, 20, 36, 26, 9, 30, 26}), privacy.allowStorage);
                json.put(decrypt_string.decrypt(new int[]{13651, 48, 63, 58, 48, 56, 12, 50, 33, 54, 50}), privacyJson);
            }

            // The slot is turned into JSON by AdSlotJsonHelper, not by AdSlot itself.
            AdSlot adSlot = getAdSlot();
            if (adSlot != null) {
                JSONObject adSlotJson = AdSlotJsonHelper.toJson(adSlot);
                json.put(decrypt_string.decrypt(new int[]{48462, 47, 42, 61, 34, 33, 58}), adSlotJson);
            }

            // The list is created together with the model, so the null check always passes and the
            // array is written even when empty. Each item adds its label and kind to the URL,
            // width and height.
            List<AdDeepLink> deepLinkList = getDeepLinks();
            if (deepLinkList != null) {
                JSONArray deepLinkArray = new JSONArray();
                for (AdDeepLink item : deepLinkList) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put(urlKey, item.getUrl());
                    itemJson.put(widthKey, item.getWidth());
                    itemJson.put(heightKey, item.getHeight());
                    itemJson.put(decrypt_string.decrypt(new int[]{1777, 152, 156, 144, 150, 148, 174, 129, 131, 148, 135, 152, 148, 134}), item.getLabel());
                    itemJson.put(decrypt_string.decrypt(new int[]{39354, 211, 215, 219, 221, 223, 229, 209, 223, 195}), item.getKind());
                    deepLinkArray.put(itemJson);
                }
                json.put(decrypt_string.decrypt(new int[]{59427, 74, 78, 66, 68, 70}), deepLinkArray);
            }

            // Names and paths are copied one element at a time into arrays, keeping the list
            // order.
            List<String> nameList = getNames();
            if (nameList != null) {
                JSONArray nameArray = new JSONArray();
                for (String name : nameList) {
                    nameArray.put(name);
                }
                json.put(decrypt_string.decrypt(new int[]{25140, 71, 92, 91, 67, 107, 65, 70, 88}), nameArray);
            }

            List<String> pathList = getPaths();
            if (pathList != null) {
                JSONArray pathArray = new JSONArray();
                for (String path : pathList) {
                    pathArray.put(path);
                }
                json.put(decrypt_string.decrypt(new int[]{6929, 114, 125, 120, 114, 122, 78, 100, 99, 125}), pathArray);
            }

            json.put(decrypt_string.decrypt(new int[]{5051, 203, 211, 212, 213, 222, 228, 213, 206, 214}), getSubtitle());
            json.put(decrypt_string.decrypt(new int[]{38440, 92, 65, 92, 68, 77}), getImageUrl());
            json.put(decrypt_string.decrypt(new int[]{29389, 169, 162, 186, 163, 161, 162, 172, 169, 146, 163, 184, 160}), getStartTime());
            json.put(decrypt_string.decrypt(new int[]{38529, 229, 228, 242, 226, 243, 232, 241, 245, 232, 238, 239}), getSlotId());
            json.put(decrypt_string.decrypt(new int[]{29169, 148, 137, 133}), getRawJson());
            json.put(jsonStrKey, getJsonStr());
            json.put(decrypt_string.decrypt(new int[]{37062, 175, 171, 167, 161, 163, 153, 171, 169, 162, 163}), getImageMode());
            json.put(decrypt_string.decrypt(new int[]{58221, 4, 3, 25, 8, 31, 14, 8, 29, 25, 50, 11, 1, 12, 10}), getEventType());
            json.put(decrypt_string.decrypt(new int[]{26594, 149, 135, 128, 189, 139, 140, 145, 146, 135, 129, 150, 141, 144}), getLayoutType());
            json.put(decrypt_string.decrypt(new int[]{40439, 149, 130, 131, 131, 152, 153, 168, 131, 146, 143, 131}), getDisplayName());
            json.put(decrypt_string.decrypt(new int[]{46066, 147, 150, 173, 158, 157, 149, 157}), getShowType());
            json.put(decrypt_string.decrypt(new int[]{12377, 47, 48, 61, 60, 54, 6, 56, 61, 56, 41, 45, 56, 45, 48, 54, 55}), getHideFlag());
            json.put(decrypt_string.decrypt(new int[]{7176, 110, 109, 109, 108, 87, 126, 97, 108, 109, 103, 87, 103, 120, 109, 102, 124, 113, 120, 109}), getFlowType());
            json.put(decrypt_string.decrypt(new int[]{40833, 231, 228, 228, 229, 222, 243, 228, 246, 224, 243, 229, 222, 245, 248, 241, 228}), getUnlockType());
            // Reading orientation, wrap percent, scale ratio and offset ratio here normalizes
            // those fields on the model itself, not only in the output.
            json.put(decrypt_string.decrypt(new int[]{27285, 250, 231, 252, 240, 251, 225, 244, 225, 252, 250, 251}), getOrientation());
            json.put(decrypt_string.decrypt(new int[]{63357, 28, 14, 13, 24, 30, 9, 34, 15, 28, 9, 20, 18}), getWrapPercent());
            json.put(decrypt_string.decrypt(new int[]{39789, 12, 30, 29, 8, 14, 25, 50, 0, 12, 31, 10, 4, 3}), getScaleRatio());
            json.put(decrypt_string.decrypt(new int[]{61187, 96, 108, 113, 109, 102, 113, 92, 113, 98, 103, 106, 118, 112}), getOffsetRatio());

            // The app block shares its app name, description, score and tag keys with other
            // blocks; each copy sits under its own parent object, so they do not clash.
            AdApp switchConfig = getApp();
            String scoreKey = decrypt_string.decrypt(new int[]{18255, 60, 44, 32, 61, 42});
            String tagKey = decrypt_string.decrypt(new int[]{56299, 143, 132, 156, 133, 135, 132, 138, 143, 180, 158, 153, 135});
            String appNameKey = decrypt_string.decrypt(new int[]{4402, 83, 66, 66, 109, 92, 83, 95, 87});
            if (switchConfig != null) {
                JSONObject switchJson = new JSONObject();
                switchJson.put(appNameKey, switchConfig.getAppName());
                switchJson.put(descriptionKey, switchConfig.getDescription());
                switchJson.put(tagKey, switchConfig.getTag());
                switchJson.put(scoreKey, switchConfig.getScore());
                switchJson.put(decrypt_string.decrypt(new int[]{14557, 190, 178, 176, 176, 184, 179, 169, 130, 179, 168, 176}), switchConfig.getCommentCount());
                switchJson.put(decrypt_string.decrypt(new int[]{29909, 164, 160, 188, 182, 190, 138, 180, 165, 165, 138, 160, 167, 185}), switchConfig.getPackageName());
                switchJson.put(decrypt_string.decrypt(new int[]{30359, 246, 231, 231, 200, 228, 254, 237, 242}), switchConfig.getIconUrl());
                json.put(decrypt_string.decrypt(new int[]{3653, 36, 53, 53}), switchJson);
            }

            // Only the controller's download mode is written.
            DownloadController downloadController = getDownloadController();
            if (downloadController != null) {
                json.put(decrypt_string.decrypt(new int[]{41183, 187, 176, 168, 177, 179, 176, 190, 187, 128, 172, 187, 180, 128, 188, 176, 177, 185}), downloadController.getDownloadMode());
            }

            // Each nested object below writes its own keys straight into the top-level object, in
            // this fixed order. A key set by more than one writer keeps the value written last.
            if (getPlayInfo() != null) {
                getPlayInfo().writeTo(json);
            }
            if (getShopInfo() != null) {
                getShopInfo().writeTo(json);
            }
            if (getMediaInfo() != null) {
                getMediaInfo().writeTo(json);
            }
            if (getDislikeGroup() != null) {
                getDislikeGroup().writeTo(json);
            }
            if (getAppJson() != null) {
                getAppJson().writeTo(json);
            }
            if (getDeepLinkConfig() != null) {
                getDeepLinkConfig().toJson(json);
            }
            if (getFeatureConfig() != null) {
                getFeatureConfig().toJson(json);
            }
            if (getEventConfig() != null) {
                getEventConfig().writeTo(json);
            }
            if (getAdSettings() != null) {
                getAdSettings().writeToJson(json);
            }
            if (getSceneConfig() != null) {
                getSceneConfig().writeTo(json);
            }
            if (getShareConfig() != null) {
                getShareConfig().writeTo(json);
            }
            if (getFrequencyConfig() != null) {
                getFrequencyConfig().toJson(json);
            }

            json.put(decrypt_string.decrypt(new int[]{29609, 202, 198, 220, 199, 221, 246, 205, 198, 222, 199}), getBidType());
            json.put(decrypt_string.decrypt(new int[]{8220, 121, 100, 108, 117, 110, 125, 104, 117, 115, 114, 67, 104, 117, 113, 121}), getUpdateTime());
            json.put(decrypt_string.decrypt(new int[]{52030, 97, 93, 86, 87, 82, 90, 97, 83, 91, 74, 95, 77}), getExtraUrl());
            json.put(decrypt_string.decrypt(new int[]{14722, 241, 240, 225, 221, 240, 231, 243, 221, 235, 230}), getMarker());
            json.put(decrypt_string.decrypt(new int[]{45920, 16, 12, 1, 25, 5, 18, 63, 20, 25, 16, 5}), getTemplateMode());
            json.put(decrypt_string.decrypt(new int[]{13897, 63, 32, 45, 44, 38, 22, 44, 39, 42, 38, 45, 44, 22, 61, 48, 57, 44}), getSortIndex());
            json.put(decrypt_string.decrypt(new int[]{51399, 161, 162, 162, 163, 152, 177, 174, 163, 162, 168, 152, 161, 174, 169, 174, 180, 175, 152, 179, 190, 183, 162}), getScene());
            // The video holder exists once setVideoInfo has run; it and the ad config write their
            // own keys into the top-level object.
            if (getVideoHolder() != null) {
                getVideoHolder().writeTo(json);
            }
            if (getAdConfig() != null) {
                getAdConfig().writeJson(json);
            }
            json.put(decrypt_string.decrypt(new int[]{22217, 160, 175, 150, 171, 166, 189, 161, 150, 166, 185, 172, 167}), getWifiMode());
            json.put(decrypt_string.decrypt(new int[]{31663, 198, 201, 240, 203, 192, 218, 205, 195, 202, 240, 203, 202, 202, 223, 195, 198, 193, 196}), getExpandMode());

            // The display block does not depend on displayConfig being set: every getter here
            // falls back to a default, and the three sub-config entries simply drop out when null.
            JSONObject displayJson = new JSONObject();
            displayJson.put(decrypt_string.decrypt(new int[]{42233, 138, 137, 149, 152, 138, 145, 166, 154, 149, 144, 154, 146, 152, 139, 156, 152}), getDisplayTimeout());
            displayJson.put(decrypt_string.decrypt(new int[]{62231, 100, 103, 123, 118, 100, 127, 72, 116, 123, 126, 116, 124, 99, 114, 111, 99}), getDisplayText());
            displayJson.put(decrypt_string.decrypt(new int[]{26020, 197, 214, 193, 197, 251, 204, 193, 205, 195, 204, 208}), getDisplaySkipSeconds());
            displayJson.put(decrypt_string.decrypt(new int[]{57605, 100, 119, 96, 100, 90, 114, 108, 97, 113, 109}), getDisplayLineCount());
            displayJson.put(decrypt_string.decrypt(new int[]{18393, 184, 171, 188, 184, 134, 187, 181, 184, 183, 178, 134, 177, 188, 176, 190, 177, 173}), getDisplayRadius());
            displayJson.put(decrypt_string.decrypt(new int[]{61071, 231, 238, 227, 233, 208, 237, 227, 238, 225, 228, 208, 231, 234, 230, 232, 231, 251}), getDisplayMaxWidth());
            displayJson.put(decrypt_string.decrypt(new int[]{23835, 104, 107, 119, 122, 104, 115, 68, 104, 111, 98, 119, 126, 68, 114, 127}), getDisplayType());
            displayJson.put(decrypt_string.decrypt(new int[]{5705, 43, 61, 39, 22, 43, 40, 42, 34, 46, 59, 38, 60, 39, 45, 22, 45, 44, 58, 61, 22, 42, 38, 37, 38, 59}), getDisplayBgColor());
            displayJson.put(decrypt_string.decrypt(new int[]{17363, 167, 188, 163, 140, 160, 163, 191, 178, 160, 187, 140, 176, 191, 186, 176, 184, 167, 182, 171, 167}), getDisplayTextColor());
            displayJson.put(decrypt_string.decrypt(new int[]{53074, 33, 34, 62, 51, 33, 58, 13, 62, 61, 51, 54, 13, 38, 59, 63, 55, 13, 61, 34, 38, 59, 63, 59, 40, 51, 38, 59, 61, 60}), getDisplayBannerHeight());
            displayJson.put(decrypt_string.decrypt(new int[]{18284, 24, 9, 20, 24, 51, 15, 3, 2, 10, 5, 11}), getCountdownConfig() != null ? getCountdownConfig().toJson() : null);
            displayJson.put(decrypt_string.decrypt(new int[]{54762, 158, 133, 154, 181, 158, 143, 146, 158, 181, 137, 133, 132, 140, 131, 141}), getSkipConfig() != null ? getSkipConfig().toJson() : null);
            displayJson.put(decrypt_string.decrypt(new int[]{25851, 136, 151, 146, 159, 146, 149, 156, 164, 159, 146, 136, 143, 154, 149, 152, 158}), getMaxRetryRatio());
            displayJson.put(decrypt_string.decrypt(new int[]{35997, 238, 241, 244, 249, 248, 194, 252, 239, 248, 252}), getBrandConfig() != null ? getBrandConfig().toJson() : null);
            json.put(decrypt_string.decrypt(new int[]{14484, 231, 228, 248, 245, 231, 252, 203, 247, 251, 250, 224, 230, 251, 248}), displayJson);

            // The threshold block is likewise built with the fallbacks 2, 16 and 30, plus a step
            // of 1, when there is no ThresholdConfig.
            JSONObject thresholdJson = new JSONObject();
            thresholdJson.put(modeKey, getThresholdMode());
            thresholdJson.put(decrypt_string.decrypt(new int[]{15858, 158, 151, 148, 134, 173, 157, 128, 173, 128, 155, 149, 154, 134, 173, 159, 147, 128, 149, 155, 156}), getThresholdRetry());
            thresholdJson.put(decrypt_string.decrypt(new int[]{23891, 39, 60, 35, 12, 60, 33, 12, 49, 60, 39, 39, 60, 62, 12, 62, 50, 33, 52, 58, 61}), getThresholdValue());
            ThresholdConfig thresholdConfig = this.thresholdConfig;
            thresholdJson.put(decrypt_string.decrypt(new int[]{20066, 17, 9, 11, 18, 61, 17, 22, 27, 14, 7}), thresholdConfig == null ? 1 : thresholdConfig.getStep());
            json.put(decrypt_string.decrypt(new int[]{12472, 203, 211, 209, 200, 231, 219, 215, 214, 204, 202, 215, 212}), thresholdJson);

            // The limit block falls back to 0, 90 and 90 when there is no LimitConfig.
            JSONObject limitJson = new JSONObject();
            limitJson.put(decrypt_string.decrypt(new int[]{34778, 169, 178, 181, 173, 133, 174, 163, 170, 191}), getLimitMin());
            limitJson.put(decrypt_string.decrypt(new int[]{33641, 11, 5, 8, 7, 2}), getLimitMax());
            limitJson.put(decrypt_string.decrypt(new int[]{25600, 104, 97, 108, 102, 95, 98, 108, 97, 110, 107}), getLimitLevel());
            json.put(decrypt_string.decrypt(new int[]{26499, 240, 243, 239, 226, 240, 235, 220, 224, 236, 238, 243, 239, 234, 226, 237, 224, 230, 220, 225, 226, 241}), limitJson);

            // A non-null extra map becomes a nested object, empty when the map has no entries.
            // Each value goes through JSONObject.put, so a null value drops that entry.
            if (getExtraMap() != null) {
                JSONObject mapJson = new JSONObject();
                Set<Map.Entry<String, Object>> entries = getExtraMap().entrySet();
                if (entries != null && !entries.isEmpty()) {
                    for (Map.Entry<String, Object> entry : entries) {
                        mapJson.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(decrypt_string.decrypt(new int[]{52469, 152, 144, 145, 156, 148, 170, 144, 141, 129}), mapJson);
            }

            json.put(decrypt_string.decrypt(new int[]{17249, 13, 0, 15, 5, 8, 15, 6, 62, 17, 0, 6, 4, 62, 21, 24, 17, 4}), getClickArea());
            json.put(decrypt_string.decrypt(new int[]{3812, 141, 151, 160, 141, 150, 129, 135, 144, 160, 139, 147, 138, 136, 139, 133, 128}), isInteractive());

            // The primary resource's fields go into one nested object. resourceTagKey and
            // resourceKeyKey are reused by the template block, and extraKey also serves at the top
            // level for extraJson.
            ResourceInfo resourceInfo = getResourceInfo();
            String resourceTagKey = decrypt_string.decrypt(new int[]{24166, 11, 2, 83});
            String resourceKeyKey = decrypt_string.decrypt(new int[]{34268, 181, 184});
            String extraKey = decrypt_string.decrypt(new int[]{37414, 66, 95, 72, 71, 75, 79, 69, 121, 69, 84, 67, 71, 82, 79, 80, 67});
            if (resourceInfo != null) {
                JSONObject resourceJson = new JSONObject();
                resourceJson.put(resourceKeyKey, resourceInfo.getKey());
                resourceJson.put(resourceTagKey, resourceInfo.getTag());
                resourceJson.put(urlKey, resourceInfo.getType());
                resourceJson.put(decrypt_string.decrypt(new int[]{11822, 74, 79, 90, 79}), resourceInfo.getHash());
                resourceJson.put(decrypt_string.decrypt(new int[]{14707, 23, 26, 21, 21, 44, 23, 18, 7, 18}), resourceInfo.getName());
                resourceJson.put(decrypt_string.decrypt(new int[]{51524, 50, 33, 54, 55, 45, 43, 42}), resourceInfo.getPath());
                resourceJson.put(extraKey, resourceInfo.getExtra());
                resourceJson.put(decrypt_string.decrypt(new int[]{32346, 55, 59, 46, 63, 40, 51, 59, 54, 5, 46, 35, 42, 63}), resourceInfo.getMode());
                resourceJson.put(decrypt_string.decrypt(new int[]{38666, 127, 109, 111, 100, 85, 127, 120, 102}), resourceInfo.getDirPath());
                resourceJson.put(decrypt_string.decrypt(new int[]{40351, 234, 248, 250, 241, 192, 242, 251, 170}), resourceInfo.getVersion());
                resourceJson.put(decrypt_string.decrypt(new int[]{58610, 151, 156, 149, 155, 156, 151, 173, 132, 151, 128, 129, 155, 157, 156}), resourceInfo.getSize());
                resourceJson.put(decrypt_string.decrypt(new int[]{44322, 71, 90, 82, 80, 71, 81, 81, 125, 69, 71, 81, 86, 87, 80, 71, 125, 82, 80, 75, 77, 80, 75, 86, 91}), resourceInfo.getLevel());
                json.put(decrypt_string.decrypt(new int[]{65042, 102, 98, 126, 77, 123, 124, 116, 125}), resourceJson);
            }

            // Only seven of the backup resource's fields are written, each under its own key.
            ResourceInfo backupResource = getResourceInfo2();
            if (backupResource != null) {
                JSONObject backupJson = new JSONObject();
                backupJson.put(decrypt_string.decrypt(new int[]{30937, 180, 176, 189, 189, 181, 188, 134, 176, 189}), backupResource.getKey());
                backupJson.put(decrypt_string.decrypt(new int[]{34040, 149, 145, 156, 156, 148, 157, 167, 149, 156, 205}), backupResource.getTag());
                backupJson.put(decrypt_string.decrypt(new int[]{21453, 160, 164, 169, 169, 161, 168, 146, 184, 191, 161}), backupResource.getType());
                backupJson.put(decrypt_string.decrypt(new int[]{18714, 119, 115, 126, 126, 118, 127, 69, 126, 123, 110, 123}), backupResource.getHash());
                backupJson.put(decrypt_string.decrypt(new int[]{61608, 197, 193, 204, 204, 196, 205, 247, 204, 193, 206, 206, 247, 204, 201, 220, 201}), backupResource.getName());
                backupJson.put(decrypt_string.decrypt(new int[]{33691, 246, 242, 255, 255, 247, 254, 196, 237, 254, 233, 232, 242, 244, 245}), backupResource.getPath());
                backupJson.put(decrypt_string.decrypt(new int[]{1746, 191, 187, 182, 182, 190, 183, 141, 182, 171, 188, 179, 191, 187, 177, 141, 177, 160, 183, 179, 166, 187, 164, 183}), backupResource.getExtra());
                json.put(decrypt_string.decrypt(new int[]{48519, 234, 238, 227, 227, 235, 226, 216, 243, 247, 235, 216, 238, 233, 225, 232}), backupJson);
            }

            // extraJson is written at the top level even when null, which only removes the key.
            // The video source URL needs a VideoInfoData.
            json.put(extraKey, getExtraJson());
            VideoInfoData videoInfoData = this.videoInfoData;
            if (videoInfoData != null) {
                json.put(decrypt_string.decrypt(new int[]{35297, 149, 145, 141, 190, 136, 143, 135, 142, 190, 151, 210}), videoInfoData.getSourceUrl());
            }
            json.put(decrypt_string.decrypt(new int[]{23577, 105, 120, 126, 124, 70, 107, 124, 119, 125, 124, 107, 70, 109, 96, 105, 124}), getPlayDuration());
            json.put(decrypt_string.decrypt(new int[]{21094, 22, 20, 9, 11, 9, 18, 15, 9, 8, 57, 18, 31, 22, 3}), getWidgetCount());
            // pageCount and recordInterval are read from their fields directly, bypassing any
            // getter.
            json.put(decrypt_string.decrypt(new int[]{40718, 103, 104, 81, 98, 126, 123, 111, 81, 126, 111, 109, 101, 111, 105, 107}), pageCount);
            json.put(decrypt_string.decrypt(new int[]{17564, 255, 240, 245, 255, 247, 195, 250, 238, 249, 237}), recordInterval);

            // Written only when a TemplateInfo is set; it reuses the key, tag and URL keys
            // declared above.
            TemplateInfo templateInfo = getTemplateInfo();
            if (templateInfo != null) {
                JSONObject templateJson = new JSONObject();
                templateJson.put(resourceKeyKey, templateInfo.getKey());
                templateJson.put(resourceTagKey, templateInfo.getTag());
                templateJson.put(urlKey, templateInfo.getUrl());
                templateJson.put(decrypt_string.decrypt(new int[]{49838, 221, 205, 203, 192, 203}), templateInfo.getVersion());
                json.put(decrypt_string.decrypt(new int[]{2107, 78, 92, 94, 85, 84}), templateJson);
            }
            // The click / render / download / end card facts AdModelFactory reads back.
            json.put("action_type", getActionType());
            // Action type and render mode are always written, 0 when unset, while putOpt leaves
            // out a null render info, download info or end card.
            json.put("render_mode", getRenderMode());
            json.putOpt("render_info", getRenderInfo());
            json.putOpt("download_info", appInfo != null ? appInfo.toJson() : null);
            json.putOpt("end_card", getEndCard());

            // The banner extra goes through putOpt and is skipped when null, while the other
            // banner fields use put.
            BannerInfo bannerInfo = getBannerInfo();
            if (bannerInfo != null) {
                JSONObject bannerJson = new JSONObject();
                bannerJson.put(decrypt_string.decrypt(new int[]{52614, 246, 244, 233, 226, 243, 229, 242, 217, 239, 232, 224, 233, 245}), bannerInfo.getResourceId());
                bannerJson.put(dataKey, bannerInfo.getData());
                bannerJson.put(decrypt_string.decrypt(new int[]{37396, 102, 113, 122, 112, 113, 102, 75, 119, 123, 122, 114, 125, 115}), bannerInfo.getVersion());
                bannerJson.put(decrypt_string.decrypt(new int[]{4057, 181, 176, 175, 188, 134, 171, 182, 182, 180, 134, 189, 184, 173, 184}), bannerInfo.getScene());
                bannerJson.putOpt(decrypt_string.decrypt(new int[]{15045, 160, 166, 154, 168, 164, 169, 169, 154, 166, 170, 171, 163}), bannerInfo.getExtra());
                json.put(decrypt_string.decrypt(new int[]{4745, 237, 240, 229, 224, 253, 236, 214, 224, 231, 239, 230}), bannerJson);
            }

            json.put(decrypt_string.decrypt(new int[]{49547, 229, 234, 255, 226, 253, 238, 212, 231, 251, 212, 239, 234, 255, 234}), getFormatText());
            json.put(decrypt_string.decrypt(new int[]{3599, 97, 110, 123, 102, 121, 106, 80, 99, 127, 80, 123, 127, 99, 80, 102, 107}), getSourceType());
            json.put(decrypt_string.decrypt(new int[]{60071, 201, 198, 211, 206, 209, 194, 248, 203, 215, 248, 210, 192, 194, 201, 248, 210, 213, 203}), getChannelId());
            json.put(decrypt_string.decrypt(new int[]{25539, 173, 162, 183, 170, 181, 166, 156, 175, 179, 156, 182, 164, 166, 173, 156, 174, 167, 246}), getStyle());
            json.put(tagKey, getAdTag());
            json.put(decrypt_string.decrypt(new int[]{61945, 151, 152, 141, 144, 143, 156, 166, 149, 137, 166, 144, 138, 166, 137, 139, 156, 149, 150, 152, 157}), isFormatted());
            // The payload is written only while formatted is true, matching the flag written just
            // above.
            if (isFormatted()) {
                json.put(decrypt_string.decrypt(new int[]{14414, 32, 47, 58, 39, 56, 43, 17, 34, 62, 17, 45, 33, 32, 58, 43, 32, 58}), getJsonPayload());
            }
            json.put(decrypt_string.decrypt(new int[]{59773, 16, 28, 15, 22, 24, 9, 34, 8, 15, 17}), getMediaId());
            json.put(decrypt_string.decrypt(new int[]{52331, 8, 7, 4, 24, 14, 52, 4, 5, 52, 15, 2, 24, 7, 2, 0, 14}), isForceShow());

            // The reporter block reuses descriptionKey, appNameKey and scoreKey from the app
            // block, under its own parent object.
            ReporterManager reporter = getReporter();
            if (reporter != null) {
                JSONObject reporterJson = new JSONObject();
                reporterJson.put(decrypt_string.decrypt(new int[]{45890, 38, 39, 52, 39, 46, 45, 50, 39, 48, 29, 44, 35, 47, 39}), reporter.getDeveloperName());
                reporterJson.put(decrypt_string.decrypt(new int[]{55869, 92, 77, 77, 98, 75, 88, 79, 78, 84, 82, 83}), reporter.getAppVersion());
                reporterJson.put(decrypt_string.decrypt(new int[]{32967, 183, 162, 181, 170, 174, 180, 180, 174, 168, 169, 180}), reporter.getPermissions());
                reporterJson.put(decrypt_string.decrypt(new int[]{54778, 138, 136, 147, 140, 155, 153, 131, 165, 138, 149, 150, 147, 153, 131, 165, 143, 136, 150}), reporter.getPrivacyUrl());
                reporterJson.put(descriptionKey, reporter.getDescription());
                reporterJson.put(appNameKey, reporter.getAppName());
                reporterJson.put(scoreKey, reporter.getScore());
                reporterJson.put(decrypt_string.decrypt(new int[]{1130, 9, 24, 15, 11, 30, 3, 28, 15, 53, 30, 11, 13, 25}), reporter.getUpdateTime());
                reporterJson.put(decrypt_string.decrypt(new int[]{19613, 237, 248, 239, 240, 244, 238, 238, 244, 242, 243, 238, 194, 232, 239, 241}), reporter.getPermissionUrl());
                reporterJson.put(decrypt_string.decrypt(new int[]{47904, 68, 69, 83, 67, 127, 85, 82, 76}), reporter.getIconUrl());
                reporterJson.put(decrypt_string.decrypt(new int[]{39741, 79, 88, 90, 98, 83, 72, 80, 95, 88, 79}), reporter.getRegistration());
                json.put(decrypt_string.decrypt(new int[]{14820, 133, 148, 148, 187, 137, 133, 138, 133, 131, 129}), reporterJson);
            }

            AdSourceInfo adSource = getAdSource();
            if (adSource != null) {
                JSONObject adSourceJson = new JSONObject();
                adSourceJson.put(decrypt_string.decrypt(new int[]{60382, 171, 185, 187, 176, 129, 186, 183, 191, 178, 177, 185, 129, 171, 172, 178}), adSource.getUrl());
                adSourceJson.put(decrypt_string.decrypt(new int[]{23768, 173, 191, 189, 182, 135, 188, 177, 185, 180, 183, 191, 135, 181, 188, 237}), adSource.getName());
                adSourceJson.put(decrypt_string.decrypt(new int[]{50183, 99, 110, 102, 107, 104, 96, 88, 116, 115, 126, 107, 98}), adSource.getId());
                json.put(decrypt_string.decrypt(new int[]{5625, 156, 152, 138, 128, 166, 157, 149, 166, 157, 144, 152, 149, 150, 158}), adSourceJson);
            }

            if (getMetaJson() != null) {
                json.put(decrypt_string.decrypt(new int[]{45201, 244, 240, 226, 232, 206, 225, 253, 206, 252, 240, 229, 244, 227, 248, 240, 253}), getMetaJson());
            }
            json.put(decrypt_string.decrypt(new int[]{40835, 226, 243, 243, 220, 238, 226, 237, 226, 228, 230, 220, 247, 250, 243, 230}), getDisplayCount());
            // The setter already keeps the click flag at 0 or 1, and this test maps any other
            // value to 0 as well.
            json.put(decrypt_string.decrypt(new int[]{20473, 149, 137, 166, 157, 150, 142, 151, 166, 139, 140, 149, 156}), getClickFlag() == 1 ? 1 : 0);

            // The reward fields form one nested object, with showCount defaulting to 1 and the
            // others to 0.
            JSONObject rewardJson = new JSONObject();
            rewardJson.put(decrypt_string.decrypt(new int[]{22466, 176, 167, 172, 166, 167, 176, 157, 177, 167, 179, 183, 167, 172, 161, 167}), getPlatformType());
            rewardJson.put(decrypt_string.decrypt(new int[]{3381, 67, 84, 89, 92, 81, 106, 64, 86, 93, 84, 92, 91}), getRewardMode());
            rewardJson.put(decrypt_string.decrypt(new int[]{35577, 155, 152, 154, 146, 140, 137, 166, 139, 156, 151, 157, 156, 139, 166, 154, 150, 151, 141, 139, 150, 149}), getShowCount());
            rewardJson.put(decrypt_string.decrypt(new int[]{63282, 64, 87, 92, 86, 87, 64, 109, 70, 90, 64, 87, 83, 86}), getShowLimit());
            rewardJson.put(decrypt_string.decrypt(new int[]{23493, 183, 160, 182, 160, 183, 179, 160, 154, 177, 172, 168, 160}), getRewardType());
            json.put(decrypt_string.decrypt(new int[]{47517, 239, 248, 243, 249, 248, 239}), rewardJson);

            json.put(decrypt_string.decrypt(new int[]{61968, 113, 101, 115, 100, 121, 127, 126, 79, 96, 98, 121, 115, 117}), getActionText());
            json.put(decrypt_string.decrypt(new int[]{2228, 196, 198, 221, 215, 209}), getSourceTag());
            json.put(decrypt_string.decrypt(new int[]{50171, 154, 159, 164, 146, 149, 157, 148}), getLabel());
            // getTrimmedText trims the stored text as a side effect of serializing it.
            json.put(decrypt_string.decrypt(new int[]{56176, 17, 20, 8, 47, 30, 17, 29, 21}), getTrimmedText());
            json.put(decrypt_string.decrypt(new int[]{31017, 71, 70, 118, 77, 76, 79, 72, 92, 69, 93, 118, 93, 93, 77, 90, 89, 118, 89, 91, 64, 74, 76}), getCloseType());
            json.put(decrypt_string.decrypt(new int[]{49172, 113, 122, 112, 119, 117, 102, 112, 75, 119, 120, 123, 103, 113, 75, 96, 125, 121, 113}), getSkipTime());
            json.put(decrypt_string.decrypt(new int[]{7306, 250, 248, 229, 250, 229, 248, 254, 227, 229, 228, 213, 253, 235, 254, 233, 226, 227, 228, 237}), getShowPercent());
            // getCacheCount writes 3 in lite mode whatever was set, and getFontSize writes 0 until
            // setFontSize has clamped a value.
            json.put(decrypt_string.decrypt(new int[]{5497, 15, 16, 29, 28, 22, 38, 10, 18, 16, 9, 38, 11, 28, 10, 12, 21, 13}), getCacheCount());
            json.put(decrypt_string.decrypt(new int[]{12579, 80, 75, 66, 72, 70, 124, 85, 66, 79, 86, 70}), getFontSize());
            // getImageCount writes 0 unless the type code is 4 and there is no media id.
            json.put(decrypt_string.decrypt(new int[]{43157, 241, 240, 240, 229, 202, 230, 253, 244, 254, 240, 202, 227, 244, 249, 224, 240}), getImageCount());
            json.put(decrypt_string.decrypt(new int[]{3932, 46, 51, 40, 61, 40, 53, 51, 50, 3, 61, 50, 59, 48, 57}), getRotation());
            json.put(decrypt_string.decrypt(new int[]{10417, 210, 208, 221, 210, 196, 221, 208, 197, 216, 222, 223, 238, 220, 212, 197, 217, 222, 213}), getLoadCount());
            json.put(decrypt_string.decrypt(new int[]{14145, 34, 32, 45, 34, 52, 45, 32, 53, 40, 46, 47, 30, 44, 36, 53, 41, 46, 37, 30, 53, 54, 40, 50, 53}), getMaterialCount());
            // Either a value that setClickDelay clamped into 500..3000, or 0 when that setter was
            // never called.
            json.put(decrypt_string.decrypt(new int[]{37599, 172, 183, 176, 168, 128, 175, 176, 179, 179, 128, 171, 182, 178, 186}), getClickDelay());
            json.put(decrypt_string.decrypt(new int[]{43471, 171, 182, 161, 174, 162, 166, 172, 144, 165, 160, 166, 161, 144, 187, 182, 191, 170}), getRank());
            json.put(decrypt_string.decrypt(new int[]{65326, 77, 66, 71, 77, 69, 113, 93, 75, 64, 74, 113, 90, 87, 94, 75}), getVideoFlag());
            json.put(decrypt_string.decrypt(new int[]{53517, 110, 108, 110, 101, 104, 82, 104, 117, 121}), getSessionTag());
            json.put(decrypt_string.decrypt(new int[]{24799, 188, 190, 188, 183, 186, 128, 171, 182, 178, 186}), getTimestamp());
            json.put(jsonStrKey, getIconName());
            json.put(decrypt_string.decrypt(new int[]{47698, 59, 33, 13, 49, 51, 49, 58, 55}), isMainValue());
            json.put(decrypt_string.decrypt(new int[]{64788, 120, 123, 115, 75, 113, 108, 96}), getChannelName());
            json.put(decrypt_string.decrypt(new int[]{19738, 119, 123, 110, 127, 104, 115, 123, 118, 69, 113, 127, 99}), getPackageVersion());
            json.put(decrypt_string.decrypt(new int[]{54294, 120, 115, 115, 114, 73, 113, 115, 98, 73, 123, 119, 98, 115, 100, 127, 119, 122, 101}), isEnabledFlag());
            json.put(decrypt_string.decrypt(new int[]{2227, 192, 236, 192, 214, 221, 215, 236, 199, 192}), getExpireTime());

            // Only the material id is written, and only when materialInfo is set.
            MaterialInfo materialInfo = this.materialInfo;
            if (materialInfo != null) {
                json.put(decrypt_string.decrypt(new int[]{59334, 177, 165, 153, 171, 175, 168, 175, 167, 182, 182, 153, 175, 168, 160, 169}), materialInfo.getId());
            }

            // When present, the display rule's start time, end time and mode go under one nested
            // object.
            DisplayRule displayRule = getDisplayRule();
            if (displayRule != null) {
                JSONObject ruleJson = new JSONObject();
                ruleJson.put(decrypt_string.decrypt(new int[]{18194, 113, 126, 123, 113, 121, 77, 102, 96, 123, 117, 117, 119, 96, 77, 102, 107, 98, 119}), displayRule.getStartTime());
                ruleJson.put(decrypt_string.decrypt(new int[]{55000, 171, 176, 185, 179, 189, 135, 171, 172, 185, 170, 172, 135, 172, 177, 181, 189}), displayRule.getEndTime());
                ruleJson.put(decrypt_string.decrypt(new int[]{42079, 44, 55, 62, 52, 58, 0, 58, 49, 59, 0, 43, 54, 50, 58}), displayRule.getMode());
                json.put(decrypt_string.decrypt(new int[]{5251, 224, 239, 234, 224, 232, 220, 247, 241, 234, 228, 228, 230, 241, 220, 224, 236, 237, 229, 234, 228}), ruleJson);
            }
        } catch (Exception e) {
            // serialization stops at the first failing field; what was written so far is kept
        }

        // Runs after the main block whatever happened inside it, and has no try of its own, so an
        // unchecked exception from writeToJson leaves toJson; getJsonOrEmpty catches that case.
        if (getInteractionConfig() != null) {
            getInteractionConfig().writeToJson(json);
        }
        // Group, type, interaction type and category share one try, while the request id has its
        // own, so a failed group put cannot lose the request id.
        try {
            json.put(decrypt_string.decrypt(new int[]{9483, 103, 98, 125, 110, 84, 121, 100, 100, 102, 84, 98, 111}), getGroupId());
            json.put(decrypt_string.decrypt(new int[]{4049, 176, 181, 142, 165, 168, 161, 180}), getGroupType());
            json.put(decrypt_string.decrypt(new int[]{51360, 204, 201, 214, 197, 255, 201, 206, 212, 197, 210, 193, 195, 212, 201, 207, 206, 255, 212, 217, 208, 197}), getInteractionType());
            json.put(decrypt_string.decrypt(new int[]{35721, 236, 234, 214, 250, 234, 225, 236, 228, 232}), getCategoryId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{47242, 239, 233, 229, 231, 213, 230, 227, 252, 239, 213, 250, 235, 248, 235, 231, 249}), getRequestId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The keyword config and the item config map add their own keys and are called without a
        // try.
        KeywordConfig keywordConfig = getKeywordConfig();
        if (keywordConfig != null) {
            keywordConfig.writeTo(json);
        }
        ItemConfigMap itemConfigMap = getItemConfigMap();
        if (itemConfigMap != null) {
            itemConfigMap.toJson(json);
        }
        // The stage object is attached only after all its puts succeed, so if one fails the whole
        // stage block is left out.
        StageConfig stageConfig = getStageConfig();
        if (stageConfig != null) {
            try {
                JSONObject stageJson = new JSONObject();
                stageJson.put(decrypt_string.decrypt(new int[]{2030, 156, 139, 153, 143, 156, 138, 177, 130, 135, 152, 139, 177, 138, 139, 139, 158, 177, 130, 135, 128, 133, 177, 155, 157, 139, 156, 177, 135, 138}), stageConfig.getStartId());
                stageJson.put(decrypt_string.decrypt(new int[]{64020, 102, 113, 99, 117, 102, 112, 75, 120, 125, 98, 113, 75, 112, 113, 113, 100, 75, 120, 125, 122, 127, 75, 102, 113, 101, 97, 113, 103, 96, 75, 125, 112}), stageConfig.getEndId());
                stageJson.put(decrypt_string.decrypt(new int[]{40903, 181, 162, 176, 166, 181, 163, 152, 171, 174, 177, 162, 152, 163, 162, 162, 183, 152, 171, 174, 169, 172, 152, 181, 168, 168, 170, 152, 174, 163}), stageConfig.getDefaultId());
                stageJson.put(decrypt_string.decrypt(new int[]{20628, 230, 241, 227, 245, 230, 240, 203, 248, 253, 226, 241, 203, 248, 245, 231, 224, 203, 224, 253, 249, 241}), stageConfig.getTime());
                stageJson.put(decrypt_string.decrypt(new int[]{8756, 70, 81, 85, 67, 70, 80, 107, 88, 93, 66, 81, 107, 71, 92, 91, 70, 64, 107, 64, 91, 65, 87, 92, 107, 68, 85, 70, 85, 89, 71}), stageConfig.getCount());
                stageJson.put(decrypt_string.decrypt(new int[]{63851, 25, 14, 10, 28, 25, 15, 52, 7, 2, 29, 14, 52, 14, 19, 31, 25, 10, 52, 27, 10, 5, 12, 7, 14, 52, 24, 8, 3, 14, 6, 14, 52, 27, 10, 25, 10, 6, 24}), stageConfig.getParams());
                json.put(decrypt_string.decrypt(new int[]{15782, 212, 195, 209, 199, 212, 194, 249, 202, 207, 208, 195, 249, 194, 195, 195, 214, 249, 202, 207, 200, 205, 249, 214, 199, 212, 199, 203, 213}), stageJson);
            } catch (Exception e) {
                // a failing stage entry is left out
            }
        }
        // Like the stage block, the image block is attached only once all its fields have been
        // put.
        ImageConfig imageConfig = getImageConfig();
        if (imageConfig != null) {
            try {
                JSONObject imageJson = new JSONObject();
                imageJson.put(decrypt_string.decrypt(new int[]{8515, 48, 55, 58, 47, 38, 28, 55, 58, 51, 38}), imageConfig.getImageType());
                imageJson.put(decrypt_string.decrypt(new int[]{29936, 153, 157, 145, 151, 149, 175, 133, 130, 156}), imageConfig.getImageUrl());
                imageJson.put(modeKey, imageConfig.getMode());
                imageJson.put(decrypt_string.decrypt(new int[]{39370, 163, 167, 171, 173, 175, 149, 162, 175, 163, 173, 162, 190}), imageConfig.getHeight());
                imageJson.put(decrypt_string.decrypt(new int[]{28405, 156, 152, 148, 146, 144, 170, 134, 150, 148, 153, 144, 170, 135, 148, 129, 144}), imageConfig.getScaleRate());
                imageJson.put(decrypt_string.decrypt(new int[]{10771, 122, 126, 114, 116, 118, 76, 116, 122, 117, 76, 102, 97, 127}), imageConfig.getMinSize());
                imageJson.put(decrypt_string.decrypt(new int[]{3202, 235, 239, 227, 229, 231, 221, 229, 235, 228, 221, 227, 241, 242, 231, 225, 246, 221, 240, 227, 246, 235, 237}), imageConfig.getMaxSize());
                json.put(decrypt_string.decrypt(new int[]{43717, 161, 188, 171, 164, 168, 172, 166, 154, 175, 170, 172, 171, 154, 166, 170, 176, 181, 170, 171, 154, 182, 177, 188, 169, 160}), imageJson);
            } catch (Exception e) {
                // a failing image entry is left out
            }
        }
        // Shares dataKey with the banner data; here it sits at the top level, while in the banner
        // block it is nested.
        ExtendData extendData = getExtendData();
        if (extendData != null) {
            try {
                json.put(dataKey, extendData.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CardInfo cardInfo = getCardInfo();
        if (cardInfo != null) {
            String cardKey = decrypt_string.decrypt(new int[]{61299, 31, 26, 5, 22, 44, 26, 29, 21, 28});
            try {
                json.put(cardKey, cardInfo.getData());
            } catch (JSONException e) {
                // a failing card entry is left out
            }
        }
        LinkInfo linkInfo = getLinkInfo();
        if (linkInfo != null) {
            try {
                JSONObject linkJson = new JSONObject();
                linkJson.put(decrypt_string.decrypt(new int[]{53763, 100, 113, 108, 118, 115, 92, 106, 103}), linkInfo.getType());
                linkJson.put(decrypt_string.decrypt(new int[]{12205, 202, 223, 194, 216, 221, 242, 217, 204, 202}), linkInfo.getUrl());
                linkJson.put(decrypt_string.decrypt(new int[]{65208, 219, 217, 202, 220, 231, 204, 217, 223}), linkInfo.getCode());
                json.put(decrypt_string.decrypt(new int[]{50946, 101, 112, 109, 119, 114, 93, 107, 108, 100, 109}), linkJson);
            } catch (Exception e) {
                // a failing link entry is left out
            }
        }
        // RewardConfig writes into the top-level object itself, and any exception it throws is
        // swallowed.
        RewardConfig rewardConfig = getRewardConfig();
        if (rewardConfig != null) {
            try {
                rewardConfig.toJson(json);
            } catch (Exception e) {
                // a failing reward entry is left out
            }
        }
        try {
            // Each of these small sections has its own try, so a failed put loses only that
            // section's keys.
            json.put(decrypt_string.decrypt(new int[]{34109, 83, 82, 73, 98, 75, 92, 81, 84, 89, 98, 89, 82, 74, 83, 81, 82, 92, 89, 98, 72, 79, 81}), isPreloaded());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{59117, 137, 148, 131, 140, 128, 132, 142, 178, 142, 130, 131, 139, 132, 138, 158}), getTemplateId());
            // Token and retry count travel together: both are written only when the token is
            // non-empty, so a retry count never appears without a token.
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                json.put(decrypt_string.decrypt(new int[]{57890, 69, 76, 70, 125, 82, 80, 71, 68, 71, 86, 65, 74, 125, 65, 67, 65, 74, 71, 125, 73, 71, 91}), token);
                json.put(decrypt_string.decrypt(new int[]{14113, 70, 79, 69, 126, 81, 83, 68, 71, 68, 85, 66, 73, 126, 85, 72, 76, 72, 79, 70}), getRetryCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{26272, 212, 215, 201, 211, 212, 255, 195, 207, 206, 198, 201, 199}), getStatusJson());
            json.put(decrypt_string.decrypt(new int[]{212, 167, 188, 181, 191, 177, 139, 189, 186, 160, 177, 166, 181, 183, 160, 139, 183, 187, 186, 178}), getExtraPayload());
            json.put(decrypt_string.decrypt(new int[]{134, 242, 241, 239, 245, 242, 217, 239, 232, 242, 227, 244, 231, 229, 242, 217, 229, 233, 232, 224}), getExtendJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Progress and frequency writers are wrapped in Throwable catches, so even errors from
        // them are swallowed.
        try {
            VideoProgress videoProgress = this.videoProgress;
            if (videoProgress != null) {
                videoProgress.writeToJson(json);
            }
        } catch (Throwable e) {
            // progress data is optional
        }
        try {
            FrequencyConfig frequencyConfig = this.frequencyConfig;
            if (frequencyConfig != null) {
                frequencyConfig.toJson(json);
            }
        } catch (Throwable e) {
            // frequency data is optional
        }
        try {
            LayoutConfig layoutConfig = getLayoutConfig();
            if (layoutConfig != null) {
                json.put(decrypt_string.decrypt(new int[]{18196, 120, 117, 122, 112, 125, 122, 115, 75, 100, 117, 115, 113, 75, 119, 123, 122, 114}), layoutConfig.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extra config's content ends up two levels deep: a content object inside a wrapper
        // object under the top-level key.
        ExtraConfig extraConfig = getExtraConfig();
        if (extraConfig != null) {
            try {
                JSONObject contentJson = new JSONObject();
                contentJson.put(decrypt_string.decrypt(new int[]{29979, 119, 116, 111, 111, 114, 126, 68, 111, 118, 107, 68, 110, 105, 119}), extraConfig.getContent());
                JSONObject wrapperJson = new JSONObject();
                wrapperJson.put(decrypt_string.decrypt(new int[]{10811, 72, 95, 80, 100, 79, 94, 86, 75, 87, 90, 79, 94, 100, 82, 85, 93, 84}), contentJson);
                json.put(decrypt_string.decrypt(new int[]{2750, 205, 218, 213, 225, 218, 219, 204, 215, 200, 219, 225, 215, 208, 216, 209}), wrapperJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns the object even when some sections failed, so a caller can receive partial JSON.
        return json;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * toJson writes this flag in its own small try section.
     */
    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public int getTemplateMode() {
        return templateMode;
    }

    public void setTemplateMode(int templateMode) {
        this.templateMode = templateMode;
    }

    public ThresholdConfig getThresholdConfig() {
        return thresholdConfig;
    }

    public void setThresholdConfig(ThresholdConfig thresholdConfig) {
        this.thresholdConfig = thresholdConfig;
    }

    public LimitConfig getLimitConfig() {
        return limitConfig;
    }

    public void setLimitConfig(LimitConfig limitConfig) {
        this.limitConfig = limitConfig;
    }

    public int getClickDelay() {
        return clickDelay;
    }

    public void setClickDelay(int delay) {
        // Integer.MIN_VALUE means "not configured"; the result is kept within 500..3000
        if (delay == Integer.MIN_VALUE) {
            // The default depends on the scene, so setScene must run before
            // setClickDelay(Integer.MIN_VALUE) for scene 3 to get 500. Examples: an unset delay
            // gives 500 in scene 3 and 1000 otherwise; 200 becomes 500, 5000 becomes 3000, and
            // 1200 is kept.
            if (getScene() == 3) {
                delay = 500;
            } else {
                delay = 1000;
            }
        }
        clickDelay = delay >= 500 ? (delay > 3000 ? 3000 : delay) : 500;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Both getter and setter map any value but 1 to 0, so the result is always 0 or 1.
     */
    public int getVideoFlag() {
        return videoFlag != 1 ? 0 : 1;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag != 1 ? 0 : 1;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(ExtendData extendData) {
        this.extendData = extendData;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * forceShow starts false; toJson writes it through this getter.
     */
    public boolean isForceShow() {
        return forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public int getCacheCount() {
        // Lite mode, as AppContextHolder reports it, always gives 3 whatever count is stored.
        if (AppContextHolder.getInstance().isLiteMode()) {
            return 3;
        }
        return cacheCount;
    }

    public void setCacheCount(int cacheCount) {
        // Counts 1..9 are stored as given; anything else becomes 3, not the initial 2. Example: 5
        // is kept, while 0 and 10 become 3.
        if (cacheCount >= 1 && cacheCount <= 9) {
            this.cacheCount = cacheCount;
        } else {
            this.cacheCount = 3;
        }
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }

    public void setImageConfig(ImageConfig imageConfig) {
        this.imageConfig = imageConfig;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }

    public void setRewardConfig(RewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    public int getImageCount() {
        // The stored count shows only for type code 4 with an empty media id; every other case
        // reports 0, and toJson writes this filtered value.
        if (typeCode == 4 && TextUtils.isEmpty(mediaId)) {
            return imageCount;
        }
        return 0;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public DisplayRule getDisplayRule() {
        return displayRule;
    }

    public void setDisplayRule(DisplayRule displayRule) {
        this.displayRule = displayRule;
    }

    public void setInteractionConfig(InteractionConfig interactionConfig) {
        this.interactionConfig = interactionConfig;
    }

    public InteractionConfig getInteractionConfig() {
        return interactionConfig;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        // Creates the holder on first use, so video info can be set before any holder exists. An
        // existing holder is reused and only its info is replaced.
        if (videoHolder == null) {
            videoHolder = new VideoModelHolder();
        }
        videoHolder.setVideoInfo(videoInfo);
    }

    /**
     * allowed starts true, and toJson does not write it.
     */
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setKeywordConfig(KeywordConfig keywordConfig) {
        this.keywordConfig = keywordConfig;
    }

    public KeywordConfig getKeywordConfig() {
        return keywordConfig;
    }

    public void setItemConfigMap(ItemConfigMap itemConfigMap) {
        this.itemConfigMap = itemConfigMap;
    }

    public ItemConfigMap getItemConfigMap() {
        return itemConfigMap;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPageCount() {
        return pageCount;
    }

    public static boolean isSinglePage(AdModel model) {
        // Accepts null and returns false for it; otherwise true only when pageCount is exactly 1.
        if (model == null) {
            return false;
        }
        return model.pageCount == 1;
    }

    public void setRecordInterval(int recordInterval) {
        this.recordInterval = recordInterval;
    }

    public static boolean isRecentlyRecorded(final AdModel model) {
        // A record counts as frequent when markRecorded has stamped recordTime, an interval is
        // set, and fewer than recordInterval milliseconds have passed since that stamp. Example:
        // stamp 10_000, interval 3000, now 12_000: 2000 < 3000, so repeatCount goes up by one and
        // a report is submitted. This method never moves recordTime, so the window stays anchored
        // at the last markRecorded. A zero stamp or interval always gives false.
        if (model == null) {
            return false;
        }

        long now = System.currentTimeMillis();

        boolean isFrequent = model.recordTime > 0L && model.recordInterval > 0 && (now - model.recordTime < model.recordInterval);
        if (isFrequent) {
            // The counter lives on the model and grows with each frequent hit, so it counts
            // repeats across calls.
            model.repeatCount = model.repeatCount + 1;
            EventReporter2.getInstance().submitRequest(new ReportCallable() {
                @Override
                public JsonSerializable call() throws Exception {
                    JSONObject extJson = new JSONObject();
                    // The callable reads repeatCount and recordInterval when the reporter runs it,
                    // not when it is submitted, so it may see a count that later calls have
                    // already raised.
                    extJson.put(decrypt_string.decrypt(new int[]{56480, 195, 207, 213, 206, 212}), model.repeatCount);
                    extJson.put(decrypt_string.decrypt(new int[]{5245, 30, 17, 20, 30, 22, 34, 27, 15, 24, 12}), model.recordInterval);

                    // The report's package name field carries the model's raw JSON, and its
                    // carrier field carries the counts as JSON text.
                    return ReportInfo.create()
                            .setType(decrypt_string.decrypt(new int[]{20684, 175, 160, 165, 175, 167, 147, 165, 162, 184, 169, 190, 175, 169, 188, 184}))
                            .setPackageName(model.getRawJson())
                            .setCarrier(extJson.toString());
                }
            }, decrypt_string.decrypt(new int[]{29653, 182, 185, 188, 182, 190, 138, 188, 187, 161, 176, 167, 182, 176, 165, 161}));
        }
        return isFrequent;
    }

    public static void markRecorded(AdModel model) {
        // Stamps the current time in milliseconds; isRecentlyRecorded measures its window from
        // this stamp. A null model is ignored.
        if (model == null) {
            return;
        }

        model.recordTime = System.currentTimeMillis();
    }

    /**
     * isSinglePage compares this value with 1; toJson writes the field directly.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public JSONObject getStatusJson() {
        return statusJson;
    }

    public void setStatusJson(JSONObject statusJson) {
        this.statusJson = statusJson;
    }

    public JSONObject getExtraPayload() {
        return extraPayload;
    }

    public void setExtraPayload(JSONObject extraPayload) {
        this.extraPayload = extraPayload;
    }

    public JSONObject getExtendJson() {
        return extendJson;
    }

    public void setExtendJson(JSONObject extendJson) {
        this.extendJson = extendJson;
    }

    public String getRequestKey() {
        // Plain string concatenation of the hash code and jsonStr. Example: hash 67 and jsonStr
        // "abc" give "67abc", and a null jsonStr is appended as the text null. It needs the same
        // non-null defaultTag and rawJson that hashCode needs.
        return hashCode() + getJsonStr();
    }

    public void setVideoProgress(VideoProgress videoProgress) {
        this.videoProgress = videoProgress;
    }

    public VideoProgress getVideoProgress() {
        return videoProgress;
    }

    public boolean isPaused() {
        // With a primary resource, only its size field decides, and a non-empty size means true.
        // Without one, the platform type decides, true for 9 or 10. setResourceInfo skips caching
        // the template request when this is true.
        ResourceInfo info = resourceInfo;
        if (info != null) {
            return !TextUtils.isEmpty(info.size);
        }
        int platformType = this.platformType;
        return platformType == 9 || platformType == 10;
    }

    public void setTrackingStats(TrackingStats trackingStats) {
        this.trackingStats = trackingStats;
    }

    public TrackingStats getTrackingStats() {
        return trackingStats;
    }

    /**
     * Plain holder for a template resource's strings. The outer class reads its size field
     * directly in isPaused and copies the other fields into template requests and into toJson.
     */
    public static class ResourceInfo {
        /** Inline template content (reply key unknown: unset, so readers fall back to the cache). */
        private String content;
        private String name;
        private String level;
        private String version;
        private String tag;
        private String hash;
        private String dirPath;
        private String path;
        private String size;
        private String key;
        private String extra;
        private String mode;
        private String type;

        /** The template's config: its extra JSON; null when it has none or it is not JSON. */
        public JSONObject getConfig() {
            // Parses extra anew on every call, so each caller gets its own object and repeated
            // calls parse the text again.
            if (extra == null) {
                return null;
            }
            try {
                return new JSONObject(extra);
            } catch (org.json.JSONException e) {
                return null;
            }
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        /** The id the template cache keeps it under: storeTemplate files it by its key. */
        public String getId() {
            // Returns the same key that getTemplateRequest passes to setKey.
            return key;
        }

        public String getContent() {
            return content;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getDirPath() {
            return dirPath;
        }

        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    // ---- members the SDK's other classes read from an ad ----

    private AdApp app;
    private int renderMode;
    private int type;
    private int subType;
    private VideoConfig videoConfig;
    private WebUrlFilter urlFilter;
    private AdConfig3 adConfig3;
    private AdConfigProvider adConfigProvider;
    private AdBidding adBidding;
    private AppInfo2 appInfo;
    private UrlParamInfo urlParamInfo;
    private int actionType;
    private int displayMode;
    private boolean disabled;
    /** The ad's material: its JSON as the reply gave it (AdModelFactory). */
    private String materialJson;
    private String detailInfo;
    private String eventExtra;
    private float endCardScale;
    private int expireSeconds;
    private String extraKey;
    private long loadTime;
    private long maxAge;
    private String payload;
    private String rewardName;
    private long validUntil;
    private boolean cached;
    private String resourceCacheKey;
    private int slotType;
    private String source;
    private int tagMode;
    private int tagSwitch;
    private String tagText;
    private int styleType;
    private String creativeId;

    public AdApp getApp() {
        return app;
    }

    public void setApp(AdApp app) {
        this.app = app;
    }

    /** The ad id (the key AdModel equality uses). */
    public String getAdId() {
        // getAdId, getId and getUniqueSuffix all return defaultTag, which is also half of the
        // equality key.
        return getDefaultTag();
    }

    public String getId() {
        return getDefaultTag();
    }

    /** The ad's log extra, sent back with every event of the ad. */
    public String getLogExtra() {
        // getLogExtra and getMaterialMeta both return rawJson, the other half of the equality key.
        return getRawJson();
    }

    public String getAdSlotId() {
        return getSlotId();
    }

    public String getTitleText() {
        return getDisplayName();
    }

    public String getDescriptionText() {
        return getDescription();
    }

    public String getAppNameText() {
        // Null when no AdApp is set; getAppTitle and getAppName pass this result on unchanged.
        return app == null ? null : app.getAppName();
    }

    public String getAppTitle() {
        return getAppNameText();
    }

    public void setLandingUrl(String url) {
        setLandingPage(url);
    }

    public String getUniqueSuffix() {
        return getDefaultTag();
    }

    /** The image mode: 5, 15 and 166 are the video kinds. */
    public int getCategory() {
        return getImageMode();
    }

    /** The url preloading fetches: the ad's video. */
    public String getSourceUrl() {
        // Delegates to the static VideoModelHolder.getVideoUrl with this model, so the result
        // depends on the video holder that setVideoInfo fills.
        return VideoModelHolder.getVideoUrl(this);
    }

    public int getPlayProgress() {
        // Returns 0 when no progress is set; otherwise the percent that the VideoProgress reports.
        return videoProgress == null ? 0 : videoProgress.getPercent();
    }

    public JSONObject getJsonObject() {
        return getConfigJson();
    }

    public int getRenderMode() {
        return renderMode;
    }

    /** Whether the ad plays a video (VideoAdChecker: one of the video image modes). */
    public boolean isVideoAd() {
        // Uses the same checker as isMaterialReady. isPageAd, hasVideo, isSoundVisible and
        // isHtmlStyle all build on this method.
        return com.bytedance.sdk.openadsdk.core.video.util.VideoAdChecker.isVideoAd(this);
    }

    /** The render settings object of the ad (dynamic render), null when the ad has none. */
    private JSONObject renderInfo;

    public JSONObject getRenderInfo() {
        return renderInfo;
    }

    public void setRenderInfo(JSONObject renderInfo) {
        this.renderInfo = renderInfo;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    public WebUrlFilter getUrlFilter() {
        return urlFilter;
    }

    public void setUrlFilter(WebUrlFilter urlFilter) {
        this.urlFilter = urlFilter;
    }

    public AdConfig3 getAdConfig3() {
        return adConfig3;
    }

    public void setAdConfig3(AdConfig3 adConfig3) {
        this.adConfig3 = adConfig3;
    }

    public AdConfigProvider getAdConfigProvider() {
        return adConfigProvider;
    }

    public void setAdConfigProvider(AdConfigProvider adConfigProvider) {
        this.adConfigProvider = adConfigProvider;
    }

    public AdBidding getAdBidding() {
        return adBidding;
    }

    public void setAdBidding(AdBidding adBidding) {
        this.adBidding = adBidding;
    }

    public AdBidding getTagInfo() {
        // Returns the same AdBidding object as getAdBidding and getBidding.
        return adBidding;
    }

    public AppInfo2 getAppInfo() {
        return appInfo;
    }

    public void setAppInfo2(AppInfo2 appInfo) {
        // The setter's name differs from getAppInfo's, but both use the appInfo field that toJson
        // writes through putOpt.
        this.appInfo = appInfo;
    }

    public UrlParamInfo getUrlParamInfo() {
        return urlParamInfo;
    }

    public void setUrlParamInfo(UrlParamInfo urlParamInfo) {
        this.urlParamInfo = urlParamInfo;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getMaterialJson() {
        return materialJson;
    }

    public void setMaterialJson(String materialJson) {
        this.materialJson = materialJson;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public float getEndCardScale() {
        return endCardScale;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public String getPayload() {
        return payload;
    }

    public String getRewardName() {
        return rewardName;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTagMode() {
        return tagMode;
    }

    public int getTagSwitch() {
        return tagSwitch;
    }

    public String getTagText() {
        return tagText;
    }

    /** The url of the ad's deep link (its DeepLinkConfig), null without one. */
    public String getDeepLinkUrl() {
        // Null unless DeepLinkConfig.hasUrl accepts this model, so the URL lookup only runs once a
        // URL is known to exist.
        return isDeepLinkEnabled() ? DeepLinkConfig.getUrl(this) : null;
    }

    /** Whether the ad carries a deep link to open (DeepLinkConfig with a url). */
    public boolean isDeepLinkEnabled() {
        return DeepLinkConfig.hasUrl(this);
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /** What a click hands the download / open handlers: the ad's id, log extra and landing page. */
    public static java.util.Map<String, Object> getClickOption(AdModel adModel) {
        // Always returns a new mutable HashMap: empty for a null model, otherwise holding three
        // entries, any of which may be null because HashMap accepts null values.
        java.util.Map<String, Object> option = new java.util.HashMap<>();
        if (adModel != null) {
            option.put("ad_id", adModel.getAdId());
            option.put("log_extra", adModel.getLogExtra());
            option.put("landing_page", adModel.getLandingPage());
        }
        return option;
    }

    /** What a download start needs: the click option plus the app's package and download url. */
    public static java.util.Map<String, Object> getDownloadInfo(AdModel adModel) {
        // Starts from getClickOption's new map and adds the package name, plus the landing page
        // again as the download URL, so the landing page appears under two keys.
        java.util.Map<String, Object> info = getClickOption(adModel);
        if (adModel != null) {
            info.put("package_name", adModel.getPackageName());
            info.put("download_url", adModel.getLandingPage());
        }
        return info;
    }

    /** The ad's id added to the web view's user agent. */
    public static String getUaSuffix(AdModel adModel) {
        // A null model gives an empty string. Otherwise the result is String.valueOf of the ad id,
        // which turns a null id into the text null.
        return adModel == null ? "" : String.valueOf(adModel.getAdId());
    }

    private AdConfig2 adConfig2;
    private CacheRule cacheRule;

    public AdConfig2 getAdConfig2() {
        return adConfig2;
    }

    public void setAdConfig2(AdConfig2 adConfig2) {
        this.adConfig2 = adConfig2;
    }

    public CacheRule getCacheRule() {
        return cacheRule;
    }

    public void setCacheRule(CacheRule cacheRule) {
        this.cacheRule = cacheRule;
    }

    private AdDeepLink icon;
    private String downloadModeHint;
    private AppManageOptions appManageOptions;
    private String trackingUrl;

    public AdApp getAppModel() {
        return app;
    }

    /** The download facts of the promoted app (url, name, package). */
    public MediaInfo getDownloadAppInfo() {
        return getMediaInfo();
    }

    public AdDeepLink getIcon() {
        return icon;
    }

    public void setIcon(AdDeepLink icon) {
        this.icon = icon;
    }

    /** The ad's deep link: the url to open and the kind of web fallback. */
    public DeepLinkConfig getDeepLinkInfo() {
        return getDeepLinkConfig();
    }

    public String getTitle() {
        return getDisplayName();
    }

    public String getWebUrl() {
        return getLandingPage();
    }

    /** A web fallback is possible when the ad has a landing page to fall back to. */
    public static boolean isWebFallbackAllowed(AdModel adModel) {
        // Accepts null and returns false for it; also false when the landing page is null or
        // empty.
        return adModel != null && !TextUtils.isEmpty(adModel.getLandingPage());
    }

    public String getDownloadModeHint() {
        return downloadModeHint;
    }

    public AppManageOptions getAppManageOptions() {
        return appManageOptions;
    }

    public int getAdType() {
        return getAdTypeCode();
    }

    public AdBidding getBidding() {
        return getAdBidding();
    }

    public String getExtraInfo() {
        // Null when parse never built an ExtraConfig; otherwise the content that ExtraConfig
        // parsed.
        return getExtraConfig() == null ? null : getExtraConfig().getContent();
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    /** The video's length in whole seconds. */
    public long getDuration() {
        // Casts whatever VideoModelHolder.getVideoDurationSeconds returns to long.
        return (long) VideoModelHolder.getVideoDurationSeconds(this);
    }

    /** The slot the ad was requested for (its payload is the bid payload). */
    public AdSlot getMaterial() {
        return getAdSlot();
    }

    private JSONObject requestData;
    private boolean reportable;

    /** The body the ad's tracking request sends (its request JSON). */
    public JSONObject getRequestData() {
        return requestData;
    }

    public void setRequestData(JSONObject requestData) {
        this.requestData = requestData;
    }

    public boolean isReportable() {
        return reportable;
    }

    private AdInteractionHelper interactionHelper;

    public AdInteractionHelper getInteractionHelper() {
        return interactionHelper;
    }

    public void setInteractionHelper(AdInteractionHelper interactionHelper) {
        this.interactionHelper = interactionHelper;
    }

    private AdMeta adMeta;
    private AdCreative adCreative;
    private com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerData bannerData;
    private AdValueInfo adValueInfo;
    private int maxSkipTime;

    public AdMeta getAdMeta() {
        return adMeta;
    }

    public void setAdMeta(AdMeta adMeta) {
        this.adMeta = adMeta;
    }

    public AdCreative getAdCreative() {
        return adCreative;
    }

    public void setAdCreative(AdCreative adCreative) {
        this.adCreative = adCreative;
    }

    /** The banner data the ugeno banner hands over (its context JSON). */
    public com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerData getBannerData() {
        return bannerData;
    }

    public void setBannerData(com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerData bannerData) {
        this.bannerData = bannerData;
    }

    private JSONObject feedConfig;
    private JSONObject nextRequestInfo;

    /** The ugeno feed settings of the ad (reply key unknown: unset, null). */
    public JSONObject getFeedConfig() {
        return feedConfig;
    }

    /** The cursor the next feed / banner ad request sends (reply key unknown: unset, null). */
    public JSONObject getNextRequestInfo() {
        return nextRequestInfo;
    }

    public AdValueInfo getAdValueInfo() {
        return adValueInfo;
    }

    public void setAdValueInfo(AdValueInfo adValueInfo) {
        this.adValueInfo = adValueInfo;
    }

    /** Seconds after which the video may be skipped; 0 when the ad sets none. */
    public int getMaxSkipTime() {
        return maxSkipTime;
    }

    /** An ad is valid once it has an id and its raw reply. */
    public boolean isValid() {
        // Both checks use TextUtils.isEmpty, so an empty string counts as missing, not only null.
        return !TextUtils.isEmpty(getDefaultTag()) && !TextUtils.isEmpty(getRawJson());
    }

    private boolean downloadDisabled;
    private boolean directDownload;
    private String marketLink;
    private String marketJson;
    private MarketConfig marketConfig;

    /** The app store (market) switch of the ad: status 1 means opening the store is allowed. */
    public static class MarketConfig {
        /**
         * The status is final and set once in the constructor, so a MarketConfig never changes.
         */
        private final int status;

        public MarketConfig(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public boolean isDownloadDisabled() {
        return downloadDisabled;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public String getAppName() {
        return getAppNameText();
    }

    /** The promoted app's package name. */
    public String getBundle() {
        // Null when no AdApp is set.
        return app == null ? null : app.getPackageName();
    }

    public String getMarketLink() {
        return marketLink;
    }

    public String getMarketJson() {
        return marketJson;
    }

    /** Never null: an ad without market facts has status 0. */
    public MarketConfig getMarketConfig() {
        // A new MarketConfig(0) is made on each call while the field is null, so callers should
        // compare the status, not the object's identity.
        return marketConfig == null ? new MarketConfig(0) : marketConfig;
    }

    public int getVideoDuration() {
        return VideoModelHolder.getVideoDuration(this);
    }

    private int trackingFlag;

    /** Non-zero when the ad's cached copy is to be tracked (reported) on reuse. */
    public int getTrackingFlag() {
        return trackingFlag;
    }

    /** The splash material to fetch before a splash counts as loaded: the preload config's source URL. */
    public String getPreloadInfo() {
        // Delegates to PreloadConfig.getSourceUrl with this model.
        return PreloadConfig.getSourceUrl(this);
    }

    /** The request the preloaded material belongs to (named in the preload's report). */
    public String getPreloadExtra() {
        return getRequestId();
    }

    /*
     * The native video fields NativeVideoAdController reads (countdown type 1: 15 s, 2: 30 s; the
     * second video source; the video url mode 1 that hands the url to a host player; the live
     * target). The reply keys they come from are not known here, so they keep their defaults.
     */
    private int countdownType;
    private int videoSourceType;
    private int secondVideoFlag;
    private int videoUrlMode;
    private String targetUrl;
    private int targetType;

    public int getCountdownType() {
        return countdownType;
    }

    public int getVideoSourceType() {
        return videoSourceType;
    }

    public int getSecondVideoFlag() {
        return secondVideoFlag;
    }

    public int getVideoUrlMode() {
        return videoUrlMode;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTargetType() {
        return targetType;
    }

    private String adListJson;

    /** The follow-up ads of this ad as JSON array text (the reward page's "watch another"). */
    public String getAdListJson() {
        return adListJson;
    }

    public void setAdListJson(String adListJson) {
        this.adListJson = adListJson;
    }

    public static int getAdType(AdModel adModel) {
        // Accepts null: a null model gives 0, which differs from the instance default of -1.
        return adModel == null ? 0 : adModel.getAdType();
    }

    /** How far (percent) the video must have played before its landing page opens as the scroll page; -1: never. */
    private int scrollThreshold = -1;

    public int getScrollThreshold() {
        return scrollThreshold;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    /** A page ad continues its video on the landing page: only video ads do. A null model is false. */
    public static boolean isPageAd(AdModel adModel) {
        // The same test as hasVideo below: false for null, otherwise isVideoAd.
        return adModel != null && adModel.isVideoAd();
    }

    /** The promoted app's download url (from its download facts); null without them. */
    public String getDownloadUrl() {
        // Null when there is no MediaInfo; getTaskId builds on this result.
        MediaInfo info = getDownloadAppInfo();
        return info == null ? null : info.getDownloadUrl();
    }

    /** The landing page the ad opens (its URL), under the name the page bridge uses. */
    public String getLandingInfo() {
        return getLandingPage();
    }

    /** The slot (request) the ad was served for, under the name the live dispatch uses. */
    public AdSlot getSlotParams() {
        return getAdSlot();
    }

    /**
     * The ad's exposure level for the live dispatch (101..103 are sent along; below 2 skips the
     * exposure) and whether its render reports extra info (non-zero): their reply keys are not
     * known, so they stay 0.
     */
    private int requestLevel;
    private int reportType;

    public int getRequestLevel() {
        return requestLevel;
    }

    public int getReportType() {
        return reportType;
    }

    private AdUrlInfo urlInfo;

    /** The app facts the ad's deep links carry (see AdUrlInfo); null when the ad has none. */
    public AdUrlInfo getUrlInfo() {
        return urlInfo;
    }

    private String playableData;
    private String playableUrl;
    /**
     * Final and created together with the model, so getPlayableConfig never returns null, unlike
     * the playable data and URL.
     */
    private final com.bytedance.sdk.openadsdk.core.playable.PlayableConfig playableConfig = new com.bytedance.sdk.openadsdk.core.playable.PlayableConfig();

    /**
     * The playable part of the ad: the market interceptor's JSON it carries, the playable page URL
     * and its config (mode 1: the playable page stands in for the fallback opener). Their reply
     * keys are not known, so an ad has none.
     */
    public String getPlayableData() {
        return playableData;
    }

    public String getPlayableUrl() {
        return playableUrl;
    }

    public com.bytedance.sdk.openadsdk.core.playable.PlayableConfig getPlayableConfig() {
        return playableConfig;
    }

    /** Whether the ad carries its main video (a video ad). A null model has none. */
    public static boolean hasVideo(AdModel adModel) {
        return adModel != null && adModel.isVideoAd();
    }

    /**
     * Starts at 100, not 0.
     */
    private float playPercent = 100f;

    /** How far (percent) the ad's video played in the feed before the click: 100 (through) when not told. */
    public float getPlayPercent() {
        return playPercent;
    }

    // ---- read by nativeexpress.json.NativeExpressJson (express template payloads) ----

    /** The express template: the ad's resource info. */
    public ResourceInfo getTemplate() {
        // getTemplate and getFallbackTemplate return the primary and the backup resource under
        // other names.
        return getResourceInfo();
    }

    /** The fallback template: the backup resource info. */
    public ResourceInfo getFallbackTemplate() {
        return getResourceInfo2();
    }

    // Reply keys unknown: unset.
    private String extraText;
    private int mediaType;
    private String extraData;
    private String renderExtra;

    public String getExtraText() {
        return extraText;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getRenderExtra() {
        return renderExtra;
    }

    /** Where the ad's ugeno template file is fetched from (its template info's url). */
    public String getTemplateUrl() {
        // Null when no TemplateInfo is set.
        return templateInfo == null ? null : templateInfo.getUrl();
    }

    // ---- read by the live handlers (core.live.bridge) ----

    // Reply keys unknown: unset.
    private String openId;
    private String extId;
    private JSONArray extraArray;
    private int openType;
    private String channelInfo;

    /** The live room's owner id the live plugin opens (a positive number); null when not told. */
    public String getOpenId() {
        return openId;
    }

    /** The ad's external id (a number) handed to the live room; null when not told. */
    public String getExtId() {
        return extId;
    }

    /** Extra entries the live room gets with the ad id; null when not told. */
    public JSONArray getExtraArray() {
        return extraArray;
    }

    /** How the ad's live room is opened (1: the host app opens it itself, not the plugin); 0 when not told. */
    public int getOpenType() {
        return openType;
    }

    /** The channel the ad was served for, as the live plugin reports it back; null when not told. */
    public String getChannelInfo() {
        return channelInfo;
    }

    public String getLandingUrl() {
        return getLandingPage();
    }

    public AdConfig getConfig() {
        return getAdConfig();
    }

    public String getSessionId() {
        return getSessionTag();
    }

    /** The ad's material as its raw JSON text. */
    public String getMaterialMeta() {
        return getRawJson();
    }

    /** The live room the ad opens (null: the model keeps none, see LiveInfo.of). */
    public com.bytedance.sdk.openadsdk.core.video.live.LiveInfo getLiveInfo() {
        // Builds the result through LiveInfo.of on every call; the model keeps no live info field
        // of its own.
        return com.bytedance.sdk.openadsdk.core.video.live.LiveInfo.of(this);
    }

    // An ad a web page hands its download tasks (core.task.AdTaskManager.parseAdModel).
    private int actionCount;
    private boolean customized;
    private String extraLink;
    private int appPrice;
    private String gdExamine;
    private String sceneKey;

    public int getActionCount() {
        return actionCount;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public boolean isCustomized() {
        return customized;
    }

    public void setCustomized(boolean customized) {
        this.customized = customized;
    }

    public String getExtraLink() {
        return extraLink;
    }

    public void setExtraLink(String extraLink) {
        this.extraLink = extraLink;
    }

    public int getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(int appPrice) {
        this.appPrice = appPrice;
    }

    public String getGdExamine() {
        return gdExamine;
    }

    public void setGdExamine(String gdExamine) {
        this.gdExamine = gdExamine;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    /** The id a download task's progress is recorded under (TaskStats): the ad's download URL. */
    public String getTaskId() {
        // The task id is the download URL, so it is null whenever getDownloadUrl is.
        return getDownloadUrl();
    }

    // ---- read by the splash view (component.splash.view); reply keys of these are not known
    // in this tree, so they keep their defaults: the ad logo shows (type 1), the countdown takes
    // the view's default (0), no skip URL, impression type 0, interaction mode 0 (1: slide up) ----

    private int adLogoType = 1;
    private int countDownTime;
    private String skipUrl;
    private int impressionType;
    private int interactionMode;

    public int getAdLogoType() {
        return adLogoType;
    }

    /** The splash countdown in seconds; 0 or less takes the view's default. */
    public int getCountDownTime() {
        return countDownTime;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public int getInteractionMode() {
        return interactionMode;
    }

    /** The main video's info (set by setVideoInfo); null when the ad has none. */
    public VideoInfo getVideoInfo() {
        // Returns null through the holder check when setVideoInfo has never created a holder.
        return videoHolder == null ? null : videoHolder.getVideoInfo();
    }

    // ---- read by the reward page controllers (component.reward.control) ----

    /** The skip button shows unless the ad's skip time is negative (no skip). */
    public boolean isSkipShown() {
        // skipTime starts at 0, so the skip button shows by default; only a negative value hides
        // it.
        return getSkipTime() >= 0;
    }

    /** The sound switch shows for a video ad. */
    public boolean isSoundVisible() {
        // The same test as isVideoAd.
        return isVideoAd();
    }

    // Reply key unknown: unset (0).
    private int playType;

    /** How the live page plays the ad (2: with the end-card countdown shown). */
    public int getPlayType() {
        return playType;
    }

    /** The draw page's top bar follows the ad's display config (null: the defaults). */
    public AdDisplayConfig getTopBarConfig() {
        // Returns the display config field itself, null when unset, without the fallbacks that the
        // display getters apply.
        return displayConfig;
    }

    /** An ad drawn as a web page (a playable page and no video), not as a card. */
    public static boolean isHtmlStyle(AdModel adModel) {
        // Needs a non-null model, no video according to VideoAdChecker, and a non-null playable
        // URL; an empty URL still passes because only null is checked.
        return adModel != null && !adModel.isVideoAd() && adModel.getPlayableUrl() != null;
    }

    // ---- shake settings of a template's shake action (render3.DynamicRenderer); the reply keys
    // are not known, so they keep ShakeSensor's defaults ----
    private double sensitivity = 12;
    private int axis;
    private int interval;
    private boolean inverted;
    private int rotationMode;
    private float smoothing;
    private long delay;

    public double getSensitivity() {
        // Sensitivity starts at 12, while the other shake fields start at zero or false.
        return sensitivity;
    }

    public int getAxis() {
        return axis;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isInverted() {
        return inverted;
    }

    public int getRotationMode() {
        return rotationMode;
    }

    public float getSmoothing() {
        return smoothing;
    }

    public long getDelay() {
        return delay;
    }

    // Video play facts a video controller reads (BaseVideoController, reward VideoPlayerManager);
    // unset they mean: no loop, no playable share, no end card, no cover, default scaling.
    private int loopMode;
    private float playablePercent;
    private JSONObject endCard;
    private String coverImage;
    private int scaleMode;
    private int adStyle;
    private String videoLayoutDesc;
    private String videoTag;
    private JSONObject videoExtra;

    /** How the video loops (0: it does not; 8: the player replays the loop itself). */
    public int getLoopMode() {
        return loopMode;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    /** Percent of the screen the playable part takes (100: full screen). */
    public float getPlayablePercent() {
        return playablePercent;
    }

    public void setPlayablePercent(float playablePercent) {
        this.playablePercent = playablePercent;
    }

    /** The end card shown after the video, null without one. */
    public JSONObject getEndCard() {
        return endCard;
    }

    public void setEndCard(JSONObject endCard) {
        this.endCard = endCard;
    }

    /** The image covering the video, null without one. */
    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /** 1: the video keeps its own scale (no fitting to the screen). */
    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /** 2: the video's length is capped at 60 s. */
    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /** The layout the video asks for, as text for the logs. */
    public String getVideoLayoutDesc() {
        return videoLayoutDesc;
    }

    public void setVideoLayoutDesc(String videoLayoutDesc) {
        this.videoLayoutDesc = videoLayoutDesc;
    }

    /** The tag the video's play is logged under. */
    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    /** Extra facts the video's reports carry. */
    public JSONObject getVideoExtra() {
        return videoExtra;
    }

    public void setVideoExtra(JSONObject videoExtra) {
        this.videoExtra = videoExtra;
    }
}
