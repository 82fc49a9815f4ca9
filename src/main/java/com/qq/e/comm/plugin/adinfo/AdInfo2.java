/*
 * Models one ad returned by the server. It is built from the ad's JSON object and then read by the
 * rest of the plugin through getters. The constructor sets identity fields first. When data is
 * present, it loads the shared split keys, lets AdBaseFiller fill base fields, decodes an index,
 * derives the video flags and parses landing, list and item info. It then pushes the response into
 * UrlConfig and FilterManager, preloads a valid dynamic item, and finally runs script loading,
 * cache setup and a report. After construction the object tracks its own lifecycle: retry attempts
 * against a lazily read limit, exposure and click timestamp lists, a use state, and child ads kept
 * by index that findChild searches by position id.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.dynamic.AdConfigReader;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.cache3.FilterManager;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportSource;
import com.qq.e.comm.plugin.report.event.ReportHelper2;
import com.qq.e.comm.plugin.rewardvideo.RewardRules;
import com.qq.e.comm.plugin.settings.CacheInitializer;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.AdTypeUtil;
import com.qq.ads.comm.plugin.util.DeepLinkUtil;
import com.qq.ads.comm.plugin.util.Encoder;
import com.qq.ads.comm.plugin.util.ExtraInfoParser;
import com.qq.ads.comm.plugin.util.JsonArrayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.SessionIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import yaq.gdtadv;

public class AdInfo2 implements AdData, ReportSource
{
    /**
     * Shared by every instance and volatile, so the double-checked lock in initSplitKeys sees a
     * fully built array; once set it is never null, at worst an empty array.
     */
    private static volatile String[] splitKeys;

    int               adCount;
    String            bidToken;
    long              loadTime;
    boolean           cacheHit;
    int               viewType;
    double            ratio;
    String            sourceName;
    String            appName;
    String            pkgName;
    int               loadCount;
    int               groupId;
    SequenceNode      sequenceNode;
    boolean           sticky;
    String            templateId;
    int               orderNo;
    protected String  jsonCache;
    int               preloadFlag;
    AdDownloadInfo    downloadInfo;
    JSONObject        extJson;
    int               pageNo;
    String            placement;
    boolean           hidden;
    int               sceneId;
    int               dataCount;
    private SparseArray<AdInfo2> childAds;
    int               imgWidth;
    private String    cacheKey;
    int               imgHeight;
    List<AdItem>      adItems;
    List<AdItem>      extraItems;
    private long      lastReportTime;
    protected List<String> exposureUrls;
    protected List<String> urls;
    String            fillType;
    long              readyTime;
    String            appKey;
    String            customLabel;
    long              createTime;
    String            sceneName;
    long              clickTime;
    String            appId;
    String            adCode;
    long              expireTime;
    String            appVersion;
    int               viewRank;
    long              firstShowTime;
    String            landingPage;
    String            adName;
    long              startTime;
    String            loadKey;
    int               adFlags;
    boolean           timed;
    int               loadType;
    String            sourceTag;
    long              reportTime;
    protected String  nativeTitle;
    ResponseWrapper   response;
    String            extraKey;
    private int       attemptCount;
    protected String  nativeDesc;
    List<String>      clickUrls;
    String            channelId;
    String            mediaType;
    int               adTypeCode;
    boolean           valid;
    int               adStyle;
    boolean           autoDownload;
    String            target;
    String            tagIdList;
    String            posId;
    int               slotIndex;
    String            tagId;
    String            extraUrl;
    String            posIdOverride;
    String            reportText;
    String            mediaSource;
    boolean           ready;
    String            productCode;
    boolean           started;
    boolean           upgraded;
    String            videoId;
    String            sdkVersion;
    int               superRank;
    String            webUrl;
    int               creativeType;
    String            bodyText;
    /**
     * A loadedIndex or resultCode of -1 means no value, and resultCode stays -1 when parseAdIndex
     * finds nothing usable; priority stays Integer.MIN_VALUE until setPriority is called.
     */
    int               loadedIndex = -1;
    int               resultCode  = -1;
    int               priority    = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE marks the weight as not yet read; getCachedValue fills it lazily and
     * updateItem overwrites it with the new item's weight.
     */
    private int       cachedValue = Integer.MIN_VALUE;
    /**
     * Starts at 2 and markAsUsed moves it to 1; no code here sets it back.
     */
    private int       useState    = 2;
    private int       state       = 0;

    /**
     * Both maps are handed out as the live instances by getParams, getParamMap and getExtraMap, so
     * writes by callers show up here; ConcurrentHashMap rejects null keys and values with a
     * NullPointerException.
     */
    private final Map<String, String> paramMap = new ConcurrentHashMap<>();
    private final Map<String, String> extraMap = new ConcurrentHashMap<>();

    boolean           retryEnabled = false;
    /**
     * Created non-null so hasExposed can call isEmpty directly; the add methods still recreate a
     * list if something set it to null.
     */
    List<Long>        exposureTimes = new ArrayList<Long>();
    List<Long>        clickTimes    = new ArrayList<Long>();
    /**
     * -1 means the retry limit has not been read yet; shouldRetry loads it from AdConfigReader on
     * its first call.
     */
    private int       threshold     = -1;

    String            source;
    String            slotId;
    String            placementId;
    private AdType    adType;
    String            sessionId;
    protected JSONObject json;
    String            htmlTemplate;

    // whether this is a video ad
    boolean           video;
    boolean           videoDisabled;

    protected AdInfo  adInfo;
    SdkConfig         sdkConfig;
    ExtraInfo         extraInfo;
    AdLandingInfo     landingInfo;
    List<AdListParser> adLists;
    List<ItemInfo>    itemInfos;
    AdItem3           adItem;
    private int       showCount;
    Map<String, Object> params;

    /**
     * Reads one string field, Base64-decodes it, passes the bytes through Encoder.decryptBytes and
     * parses the resulting text as a decimal int. The result stays -1 when the field is missing or
     * empty, when decryptBytes returns null, or when the text is not an integer. An
     * Encoder.EncodeException is also reported with this position id before falling back to -1.
     * Both the raw field and the final index go to the debug log.
     */
    public static int parseAdIndex(JSONObject data, String posId)
    {
        String adIndex = data.optString(decrypt_string.decrypt(new int[]{
                909, 224, 253
        }));
        int index = -1;
        if (!TextUtils.isEmpty(adIndex))
        {
            try
            {
                byte[] bytes = Base64.decode(adIndex, Base64.DEFAULT);
                bytes = Encoder.decryptBytes(bytes);
                if (bytes != null)
                {
                    // Turned into text with the shared EncodingConstants charset, so the bytes
                    // must spell the digits of the index; for example the text "7" gives 7.
                    String indexStr = new String(bytes, EncodingConstants.charset);
                    index = Integer.parseInt(indexStr);
                }
            } catch (Encoder.EncodeException e1) {
                // Reported under code 1232002 together with posId; the NumberFormatException
                // branch below falls back to -1 without any report.
                ReportManager.report(1232002, new ReportParams().setPosId(posId));
            } catch (NumberFormatException e3) {
            }
        }
        
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{
                41795, 34, 39, 99, 49, 38, 48, 51, 44, 45, 48, 38, 99, 46, 51, 99, 44, 49, 42, 36, 42, 45, 99, 53, 34, 47, 54, 38, 121, 99
        }) + adIndex + decrypt_string.decrypt(new int[]{
                60589, 141, 201, 200, 206, 223, 212, 221, 217, 196, 194, 195, 141, 219, 204, 193, 216, 200, 151, 141
        }) + index, new Object[0]);
        return index;
    }

    /**
     * Builds the landing info from four string fields and one nested object of the same JSON.
     * optString turns a missing string into an empty string and optJSONObject turns a missing or
     * non-object value into null, so the result is never null even for a sparse object.
     */
    public static AdLandingInfo parseLandingInfo(JSONObject landingInfo)
    {
        return new AdLandingInfo(landingInfo.optString(decrypt_string.decrypt(new int[]{
                50338, 213, 218, 195, 210, 210, 203, 198
        })),
                landingInfo.optJSONObject(decrypt_string.decrypt(new int[]{
                        4443, 44, 62, 56, 51, 58, 47, 4, 58, 63, 4, 47, 41, 58, 56, 62, 4, 63, 58, 47, 58
                })),
                landingInfo.optString(decrypt_string.decrypt(new int[]{
                        30044, 43, 57, 63, 52, 61, 40, 3, 61, 44, 44, 3, 41, 47, 57, 46, 50, 61, 49, 57
                })),
                landingInfo.optString(decrypt_string.decrypt(new int[]{
                        51501, 90, 72, 78, 69, 76, 89, 114, 76, 93, 93, 114, 93, 76, 89, 69
                })),
                landingInfo.optString(decrypt_string.decrypt(new int[]{
                        49505, 22, 4, 2, 9, 0, 21, 62, 0, 17, 17, 62, 21, 14, 10, 4, 15
                })));
    }

    public AdInfo2(String source, String slotId, String adType, String placementId, AdType adTypeEnum, JSONObject data, AdParams2 adParams)
    {
        this.source = source;
        this.slotId = slotId;
        // The slot id is the placement the ad was requested for.
        this.posId = slotId;
        this.placementId = placementId;
        this.adType = adTypeEnum;
        // Each instance gets its own session id from SessionIdGenerator, even when data is null.
        this.sessionId = String.valueOf(SessionIdGenerator.generate());

        // With null data the ad keeps only the identity fields above. Every parsed field stays at
        // its default: resultCode is -1, json, landingInfo, sdkConfig and adLists are null, and
        // nothing is preloaded or reported.
        if (data == null)
        {
            return;
        }
        // Only the first construction with data loads the keys; later ones see the volatile field
        // already set and skip the lock.
        initSplitKeys();
        // The steps below read adTypeCode, response and adItem, which this constructor never
        // assigns itself. They see only what this call or other package code has set, so this call
        // must stay ahead of them.
        AdBaseFiller.applyBaseFields(this, data);
        this.json = data;

        // Falls back to -1 when the index field is absent or cannot be decoded.
        this.resultCode = parseAdIndex(data, slotId);

        String htmlTemplate = data.optString(decrypt_string.decrypt(new int[]{
                61394, 188, 183, 181, 179, 166, 187, 164, 183, 141, 180, 183, 183, 182, 176, 179, 177, 185, 141, 167, 160, 190
        }));
        // Every occurrence of one marker substring is replaced with a fixed replacement; a missing
        // or empty template leaves htmlTemplate null.
        if (!TextUtils.isEmpty(htmlTemplate))
        {
            this.htmlTemplate = htmlTemplate.replace(decrypt_string.decrypt(new int[]{
                    64395, 212, 212, 202, 200, 223, 212, 223, 210, 219, 206, 212, 212
            }),
                    decrypt_string.decrypt(new int[]{
                            9547, 121, 123, 123, 122
                    }));
        }
        this.video = AdTypeUtil.isVideo(data);
        // Video is disabled only when the flag equals exactly 1 and AdTypeUtil allows disabling
        // for this adTypeCode. A missing flag reads as 0. For example, a video ad with flag 1
        // whose type cannot be disabled stays enabled.
        this.videoDisabled = data.optInt(decrypt_string.decrypt(new int[]{
                14606, 103, 125, 81, 111, 126, 126, 81, 125, 123, 108, 125, 109, 124, 103, 108, 107
        }), 0) == 1 && AdTypeUtil.canDisableVideo(
                this.adTypeCode);

        // adInfo is parsed only for enabled video, so it stays null for non-video ads and for
        // video ads whose video was disabled just above.
        if (isVideoEnabled())
        {
            this.adInfo = AdTypeUtil.parseAdInfo(data);
        }
        // Keeps any config set earlier and otherwise installs a default, so getSdkConfig and
        // getRenderConfig return non-null after a construction with data.
        if (sdkConfig == null) {
            this.sdkConfig = new SdkConfig();
        }
        this.extraInfo = ExtraInfoParser.parse(data);
        this.landingInfo = parseLandingInfo(data);

        this.adLists = AdListParser.parseList(data);
        this.itemInfos = ItemInfo.parseList(data);

        // Passes this.response as the fill step left it, which may be null.
        UrlConfig.getInstance().update(this.response, adTypeEnum);

        FilterManager.applyServerValues(response);

        // an invalid item is dropped before preloading
        if (adItem != null && adItem.isInvalid())
        {
            adItem = null;
        }
        // Preloading needs a valid item, so an item dropped just above also skips preloading and
        // reaches decideShowCount as null.
        if (adItem != null)
        {
            DynamicAdLoader.getInstance().preloadAd(this);
        }
        this.showCount = AdConfigReader.decideShowCount(this, adItem);
        // The nested object becomes params, which getParams merges into its result; a missing
        // object reaches JsonArrayUtil.toMap as null.
        this.params = JsonArrayUtil.toMap(data.optJSONObject(decrypt_string.decrypt(new int[]{
                28520, 13, 16, 28, 90
        })));
        // These three run last, and each receives this ad with every field above already filled.
        ReportHelper2.loadScript(this);
        CacheInitializer.initialize(this);
        reportVresult();
    }

    private void reportVresult() 
    {
        gdtadv.getVresult(330, 0, this);
    }

    /**
     * Uses double-checked locking on the class: the unsynchronized null test keeps later calls
     * cheap, and the second test inside the lock stops two racing threads from both loading. The
     * setting is read with a default and split with String.split, which treats the separator as a
     * regular expression and drops trailing empty pieces. An empty setting yields an empty array
     * instead of null.
     */
    private static void initSplitKeys()
    {
        if (splitKeys == null)
        {
            synchronized (AdInfo2.class)
            {
                if (splitKeys == null)
                {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    String str = store.getStringOrDefault(decrypt_string.decrypt(new int[]{
                            35450, 27, 19, 31, 17
                    }),
                            decrypt_string.decrypt(new int[]{
                                    50251
                            }));
                    String[] split = null;
                    if (!TextUtils.isEmpty(str))
                    {
                        split = str.split(decrypt_string.decrypt(new int[]{
                                17059, 143
                        }));
                    }
                    if (split == null)
                    {
                        split = new String[]{};
                    }
                    splitKeys = split;
                }
            }
        }
    }

    /**
     * Reads the limit once (while threshold is negative), counts this attempt, and returns true
     * once the count has reached the limit. With a limit of 3, the first two calls return false
     * and the third and later calls return true. A limit of 0 makes every call return false, and a
     * negative limit is read again on each call.
     */
    public boolean shouldRetry()
    {
        if (threshold < 0)
        {
            threshold = AdConfigReader.getMaxCount(this);
        }
        ++attemptCount;
        return isRetryLimitReached();
    }

    /**
     * A pure check that does not count, so it can be polled without using up an attempt.
     */
    public boolean isRetryLimitReached()
    {
        return threshold > 0 && attemptCount >= threshold;
    }

    public final String getSourceName()
    {
        return this.sourceName;
    }

    public final List<String> getExposureUrls()
    {
        return exposureUrls;
    }

    /**
     * A negative index or no children returns null, and SparseArray.get returns null for an index
     * that was never added.
     */
    public final AdInfo2 getChildAd(int index)
    {
        if (index < 0 || childAds == null)
        {
            return null;
        }
        return childAds.get(index);
    }

    /**
     * The array is created on the first add with room for 5; adding at an index already in use
     * replaces the earlier child.
     */
    public void addChildAd(int index, AdInfo2 child)
    {
        if (childAds == null)
        {
            childAds = new SparseArray<>(5);
        }
        childAds.put(index, child);
    }

    /**
     * Checks this ad first, then each direct child by position id in ascending index order, and
     * returns the first match. Children of children are not searched. An empty id returns null
     * without any comparison.
     */
    public final AdInfo2 findChild(String posId)
    {
        if (TextUtils.isEmpty(posId))
        {
            return null;
        }
        if (posId.equals(this.posId))
        {
            return this;
        }

        if (childAds != null)
        {
            int count = childAds.size();
            if (count == 0)
            {
                return null;
            }

            for (int i = 0; i < count; i++)
            {
                AdInfo2 ad = childAds.valueAt(i);
                if (ad != null && posId.equals(ad.posId))
                {
                    return ad;
                }
            }
        }

        return null;
    }

    public final String getPosId()
    {
        return this.posId;
    }

    /**
     * A non-empty override wins; otherwise it returns the position id the constructor copied from
     * slotId.
     */
    public String getResolvedPosId()
    {
        if (!TextUtils.isEmpty(posIdOverride))
        {
            return posIdOverride;
        }
        return this.posId;
    }

    public final boolean isReady()
    {
        return this.ready;
    }

    /**
     * True when there is no item or the item reports itself empty, which includes the case where
     * the constructor dropped an invalid item.
     */
    public boolean isResultEmpty()
    {
        return adItem == null || adItem.isEmpty();
    }

    public String getTarget()
    {
        return target;
    }
    
    public final int getAdStyle(){
        return adStyle;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getUseState()
    {
        return useState;
    }
    
    /**
     * Needs the server to mark the ad as video and the disable flag to be off; getWidth, getHeight
     * and getLabel use the raw video flag instead.
     */
    public final boolean isVideoEnabled()
    {
        return this.video && !this.videoDisabled;
    }
    

    public final boolean isSpecialType()
    {
        return 53 == adTypeCode;
    }

    public final boolean isHidden(){
        return this.hidden;
    }
    
    /**
     * Serializes json once and caches the text, so later changes to json are not reflected while
     * the cache is non-empty. Returns null when there is neither a cache nor json.
     */
    public final String getJsonString()
    {
        if (TextUtils.isEmpty(this.jsonCache) && this.json != null)
        {
            this.jsonCache = this.json.toString();
        }
        return jsonCache;
    }

    // server label first, otherwise a default label by ad kind
    public final String getLabel()
    {
        if (customLabel != null && !TextUtils.isEmpty(customLabel))
        {
            return customLabel;
        }
        // The special type is checked before native style, so an ad with adTypeCode 53 and adStyle
        // 12 gets the special label.
        if (this.isSpecialType())
        {
            return decrypt_string.decrypt(new int[]{
                    58547, 100064, 113587, 113496, 113191, 102811
            });
        }
        else if (isNativeStyle())
        {
            return decrypt_string.decrypt(new int[]{
                    26850, 80729, 79692, 75523, 73705, 73705
            });
        }
        else
        {
            // Chosen by the raw video flag, so a video ad whose video was disabled still gets the
            // video label.
            return this.video ? decrypt_string.decrypt(new int[]{
                    2493, 95094, 88782, 83894, 100032
            }) : decrypt_string.decrypt(new int[]{
                    32135, 72290, 68236, 128609, 73026
            });
        }
    }

    public final String getCustomLabel()
    {
        return customLabel;
    }

    public final boolean isNativeStyle()
    {
        return this.adStyle == 12;
    }

    public void setCacheKey(String cacheKey)
    {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey()
    {
        return this.cacheKey;
    }

    public final void setRetryEnabled(boolean retry)
    {
        this.retryEnabled = retry;
    }

    public boolean isRetryEnabled()
    {
        return this.retryEnabled;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(final int priority)
    {
        this.priority = priority;
    }

    public final String getPlacement()
    {
        return placement;
    }

    public final boolean hasPlacement()
    {
        return !TextUtils.isEmpty(getPlacement());
    }

    public final AdType getAdType()
    {
        return adType;
    }

    public final String getMediaSource()
    {
        return this.mediaSource;
    }

    public List<AdListParser> getAdLists()
    {
        return adLists;
    }

    public final AdItem3 getAdItem()
    {
        return adItem;
    }

    public final int getSlotIndex()
    {
        return this.slotIndex;
    }

    public final String getSlotId()
    {
        return this.slotId;
    }

    public final String getReportText()
    {
        return this.reportText;
    }

    public final JSONObject getJson()
    {
        return this.json;
    }

    public final String getAppId()
    {
        return this.appId;
    }

    public final SdkConfig getSdkConfig()
    {
        return sdkConfig;
    }

    public final String getNativeTitle()
    {
        return this.nativeTitle;
    }

    public final boolean isSticky()
    {
        return sticky;
    }

    public final String getNativeDesc()
    {
        return this.nativeDesc;
    }

    public final String getAppVersion()
    {
        return this.appVersion;
    }

    public final String getVideoId()
    {
        return videoId;
    }

    public final AdLandingInfo getLandingInfo()
    {
        return this.landingInfo;
    }

    public final String getLandingPage()
    {
        return this.landingPage;
    }

    public final String getAppName()
    {
        return this.appName;
    }

    public List<Long> getExposureTimes(){
        return this.exposureTimes;
    }

    public final void addExposureTime(long exposureTime){
        if (exposureTimes==null){
            exposureTimes = new ArrayList<Long>();
        }
        exposureTimes.add(exposureTime);
    }

    /**
     * Stamps the current time on the first read when no positive time was set, so getTimestamp can
     * still return 0 before that read. Setting 0 or less makes the next read stamp again.
     */
    public final long getCreateTime()
    {
        if (this.createTime <= 0)
        {
            createTime = System.currentTimeMillis();
        }
        return this.createTime;
    }
    
    public final long getClickTime(){
        return clickTime;
    }

    public final void addClickTime(long clickTime){
        if (clickTimes==null){
            clickTimes = new ArrayList<Long>();
        }
        clickTimes.add(clickTime);
    }

    public void setLastReportTime(long time){
            lastReportTime = time;
    }

    public long getLastReportTime(){
        return lastReportTime;
    }

    public List<Long> getClickTimes(){
        return clickTimes;
    }

    public final long getStartTime()
    {
        return this.startTime;
    }

    public final void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public int getShowCount()
    {
        return this.showCount;
    }

    /**
     * When timed and no positive load time exists, the value from DeepLinkUtil.getTimeout is
     * stored and returned; getLoadedTime reads the raw field without this fallback.
     */
    public long getLoadTime()
    {
        if(this.loadTime<=0 && timed) {
            this.loadTime = DeepLinkUtil.getTimeout();
        }
        return this.loadTime;
    }

    public final long getExpireTime()
    {
        return this.expireTime;
    }

    public final long getFirstShowTime()
    {
        return this.firstShowTime;
    }

    public final String getAdCode()
    {
        return this.adCode;
    }

    public final double getRatio()
    {
        return ratio;
    }

    public final void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public final void setExpireTime(long expireTime)
    {
        this.expireTime = expireTime;
    }

    public final void setFirstShowTime(long firstShowTime)
    {
        this.firstShowTime = firstShowTime;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Concatenates two string fields of extJson. Missing keys give empty strings, so the result is
     * "" when both are missing and null only when extJson is null.
     */
    public final String getExtJsonValue(){
        if (extJson==null){
            return null;
        }
        return extJson.optString(decrypt_string.decrypt(new int[]{
                15551, 205, 220, 220
        })) + extJson.optString(decrypt_string.decrypt(new int[]{
                32277, 103, 118, 113
        }));
    }

    public final void setClickTime(long clickTime)
    {
        this.clickTime = clickTime;
    }
    
    public final boolean isStartedAndReady()
    {
        return started && ready;
    }
    
    public final long getReportTime()
    {
        return this.reportTime;
    }

    public final void setReportTime(long reportTime)
    {
        this.reportTime = reportTime;
    }

    public final String getPlacementId()
    {
        return placementId;
    }

    public final String getPosIdOverride()
    {
        return posIdOverride;
    }

    /**
     * Added child ads take precedence; without them the count comes from adItem, or is 0 when
     * there is no item.
     */
    public int getChildCount()
    {
        if (this.childAds != null)
        {
            return this.childAds.size();
        }
        if (adItem == null)
        {
            return 0;
        }
        return this.adItem.getChildCount();
    }
    
    public final ExtraInfo getExtraInfo()
    {
        return this.extraInfo;
    }

    /**
     * Builds a new map on each call: four fixed entries first, then params, whose keys can
     * overwrite the fixed ones. paramMap and extraMap go in last under their own keys, so params
     * cannot replace them. The two maps are added as the live instances, not copies.
     */
    public final Map<String, Object> getParams()
    {
        final Map<String, Object> sets = new HashMap<String, Object>();
        sets.put(decrypt_string.decrypt(new int[]{
                60729, 84, 73
        }), resultCode);
        sets.put(decrypt_string.decrypt(new int[]{
                59914, 120, 111, 123, 127, 111, 121, 126, 85, 99, 110
        }), posId);
        sets.put(decrypt_string.decrypt(new int[]{
                4873, 96, 122, 86, 123, 108, 126, 104, 123, 109, 86, 104, 109
        }), upgraded);
        sets.put(decrypt_string.decrypt(new int[]{
                45896, 60, 39, 35, 45, 38
        }), tagId);
        if (params != null)
        {
            sets.putAll(params);
        }
        sets.put(decrypt_string.decrypt(new int[]{
                25428, 49, 44, 36, 11, 48, 49, 34, 11, 49, 44, 32, 38, 53
        }), paramMap);
        sets.put(decrypt_string.decrypt(new int[]{
                17629, 190, 177, 180, 190, 182, 130, 185, 184, 171, 130, 184, 165, 169, 175, 188
        }), extraMap);
        return sets;
    }

    public int getOrderNo()
    {
        return orderNo;
    }
    
    /**
     * Ignores null. The old key is the current item's key, or videoId when there is no item or its
     * key is empty. When both old and new keys are non-empty, every occurrence of the format
     * string filled with the old key is replaced in nativeTitle and nativeDesc by the one filled
     * with the new key. The item, videoId and cached weight are then switched to the new item even
     * when the texts were left alone.
     */
    public void updateItem(AdItem3 item) {
        if (item==null){
            return;
        }
        String oldKey = null;
        if (adItem!=null && !TextUtils.isEmpty(adItem.key)){
            oldKey = adItem.getKey();
        }else{
            oldKey = videoId;
        }
        String key = item.getKey();
        if (!TextUtils.isEmpty(oldKey) && !TextUtils.isEmpty(key)){
            String f = decrypt_string.decrypt(new int[]{
                    22337, 53, 36, 44, 49, 45, 32, 53, 36, 30, 40, 37, 124, 100, 50
            });
            String oldValue = String.format(f, oldKey);
            String newValue = String.format(f, key);
            if (!TextUtils.isEmpty(nativeTitle)) {
                nativeTitle = nativeTitle.replace(oldValue, newValue);
            }
            if (!TextUtils.isEmpty(nativeDesc)) {
                nativeDesc = nativeDesc.replace(oldValue, newValue);
            }
        }
        this.adItem = item;
        this.videoId = key;
        // Keeps getCachedValue in step with the new item; setTemplateItem does not do this, so
        // after it the earlier weight is still returned.
        this.cachedValue = item.getWeight();
    }
    
    public boolean isRewardVideo() {
        AdItem3 item = getAdItem();
        return item != null && RewardRules.isRewardType(item.getRewardType());
    }

    public final boolean hasMultipleLoads()
    {
        return loadCount > 1;
    }

    public int getViewType()
    {
        return viewType;
    }

    /**
     * Reads the weight once, giving 0 when no item is set at that moment; it is not recomputed
     * later unless updateItem changes it.
     */
    public int getCachedValue()
    {
        if (cachedValue == Integer.MIN_VALUE)
        {
            cachedValue = adItem == null ? 0 : adItem.weight;
        }
        return cachedValue;
    }

    public final boolean isAutoDownload()
    {
        return autoDownload;
    }

    public final int getResultCode()
    {
        return resultCode;
    }

    public final void setEnabled(boolean enabled)
    {
    }

    public final ResponseWrapper getResponse()
    {
        return this.response;
    }

    public final String getFillType()
    {
        return this.fillType;
    }

    public final List<AdItem> getAdItems()
    {
        return adItems;
    }

    public final List<AdItem> getExtraItems()
    {
        return extraItems;
    }

    public final List<ItemInfo> getItemInfos() {
        return itemInfos;
    }

    public final int getAdCount()
    {
        return adCount;
    }

    public final int getLoadType()
    {
        return this.loadType;
    }

    public final AdInfo getAdInfo()
    {
        return this.adInfo;
    }
    
    public final int getViewRank()
    {
        return viewRank;
    }

    public final int getAdFlags()
    {
        return adFlags;
    }

    public boolean isPreloaded()
    {
        return this.preloadFlag==1;
    }

    public final long getReadyTime()
    {
        return this.readyTime;
    }

    public final int getGroupId()
    {
        return this.groupId;
    }

    public final int getAdTypeCode()
    {
        return adTypeCode;
    }

    public final String getAdName()
    {
        return adName;
    }

    public final String getSource()
    {
        return this.source;
    }

    public void markAsUsed()
    {
        this.useState = 1;
    }

    public final AdDownloadInfo getDownloadInfo()
    {
        return downloadInfo;
    }

    public boolean isUpgraded()
    {
        return upgraded;
    }

    public boolean isCacheHit()
    {
        return cacheHit;
    }

    public final String getAppKey()
    {
        return this.appKey;
    }

    public final String getPkgName()
    {
        return pkgName;
    }

    public final String getExtraUrl()
    {
        return extraUrl;
    }

    public final String getLoadKey()
    {
        return loadKey;
    }

    public final Map<String, String> getExtraMap()
    {
        return extraMap;
    }

    public final Map<String, String> getParamMap()
    {
        return paramMap;
    }

    public final String getSceneName()
    {
        return sceneName;
    }

    public final String getSourceTag()
    {
        return sourceTag;
    }

    public final int getSceneId()
    {
        return sceneId;
    }

    public final int getDataCount()
    {
        return dataCount;
    }

    public final int getImgWidth()
    {
        return imgWidth;
    }

    public final int getImgHeight()
    {
        return imgHeight;
    }

    public final String getTemplateId()
    {
        return this.templateId;
    }

    public final int getPageNo()
    {
        return this.pageNo;
    }

    public final List<String> getClickUrls()
    {
        return clickUrls;
    }

    public final String getChannelId()
    {
        return channelId;
    }

    public String getSdkVersion()
    {
        return sdkVersion;
    }

    public final int getCreativeType()
    {
        return creativeType;
    }

    public final int getLoadedIndex()
    {
        return loadedIndex;
    }

    public final int getSuperRank()
    {
        return superRank;
    }

    public String getBodyText()
    {
        return bodyText;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    public final String getProductCode()
    {
        return productCode;
    }

    public final String getHtmlTemplate()
    {
        return htmlTemplate;
    }

    public String getMediaType()
    {
        return mediaType;
    }

    /**
     * Returns -1 when no sequence node is attached.
     */
    public final int getSequenceIndex()
    {
        SequenceNode node = sequenceNode;
        if (node != null)
        {
            return node.getIndex();
        }
        return -1;
    }

    // Fields filled by AdBaseFiller, EntryFactory and the subclasses' parsers.
    String            actionUrl;
    String            titleText;
    String            description;
    String            buttonText;
    String            imageUrl;
    String            iconUrl;
    int               displayType;
    String            packageName;
    String            traceId;
    String            customData;
    int               productType;
    int               adSubType;
    String            downloadUrl;
    String            developer;
    String            privacyUrl;
    boolean           muted;
    int               templateWidth;
    int               templateHeight;
    String            videoCoverUrl;
    int               orientation;
    String            extraText;
    int               playMode;
    ValueHolder       valueHolder;
    ComponentInfo     componentInfo;
    String            videoUrl;
    boolean           videoEnabled;
    int               videoDuration;
    int               videoWidth;
    int               videoHeight;
    int               videoBitrate;
    List<AdItem>      extraAdItems;
    List<String>      impressionLinks;
    List<String>      clickLinks;
    String            videoStartUrl;
    String            videoEndUrl;
    String            complianceText;
    int               rewardTime;
    String            rewardText;
    boolean           showAppInfo;
    String            publisher;
    ResponseWrapper   responseWrapper;
    List<String>      monitorLinks;
    String            appIconUrl;
    boolean           deepLinkEnabled;
    boolean           miniProgramEnabled;
    String            deepLinkUrl;
    int               jumpType;
    String            miniProgramId;
    String            miniProgramPath;
    String            reportExtra;
    String            appPermissions;
    boolean           landingPageFullscreen;
    String            pageConfig;
    String            brandName;
    String            brandLogo;
    int               interactionType;
    boolean           preloadEnabled;
    AdItem3           extraItem;
    int               price;
    double            ecpm;
    String            ecpmLevel;
    int               closeDelay;
    boolean           closable;
    String            styleId;
    int               buttonStyle;
    int               rankScore;
    JSONObject        reportData;
    String            sourceKey;
    int               adIndex;
    String            reportId;
    int               pageId;
    String            pageKey;
    // NativeAdInfo's text fields; fieldOverrides records the values replaced by parseFromJson.
    String            content;
    String            extraContent;
    List<String>      contentList;
    List<String>      extraContentList;
    final Map<String, String> fieldOverrides = new HashMap<String, String>();
    long              endTime;
    long              retryTime;
    long              timeoutTime;
    /**
     * Both lists are final and handed out live by getDelayTimes and getLatencyTimes, so callers
     * add to them directly.
     */
    final List<Long>  delayTimes = new ArrayList<Long>();
    final List<Long>  latencyTimes = new ArrayList<Long>();
    /**
     * Final and created with the ad, so getPlayState always returns the same holder.
     */
    private final PlayState playState = new PlayState();

    /** Playback progress of the ad's video; completed once the video reached its end. */
    public static final class PlayState
    {
        /**
         * Volatile, so a completion set on one thread is seen by readers on another.
         */
        private volatile boolean completed;

        public boolean isCompleted()
        {
            return completed;
        }

        public void setCompleted(boolean completed)
        {
            this.completed = completed;
        }
    }

    public List<AdItem> getItemList() { return adItems; }
    public String getAdId() { return traceId; }
    public String getTraceId() { return traceId; }
    public String getTraceToken() { return traceId; }
    public String getCallbackKey() { return traceId; }
    public String getRegistryKey() { return traceId; }
    public String getEntryKey() { return traceId; }
    public String getUniqueKey() { return traceId; }
    public String getSessionKey() { return sessionId; }
    public String getConfigKey() { return getPosId(); }
    /**
     * optString with a null fallback returns null rather than an empty string when the key is
     * missing, and a null json also gives null; the next two getters work the same way.
     */
    public String getLossNoticeUrl() { return json == null ? null : json.optString("loss_notice_url", null); }
    public String getWinNoticeUrl() { return json == null ? null : json.optString("win_notice_url", null); }
    public String getCallbackUrl() { return json == null ? null : json.optString("callback_url", null); }
    /**
     * Requires both the flag and a non-empty deep link; canOpenInstantly gives the same answer.
     */
    public boolean shouldOpenUrl() { return deepLinkEnabled && !TextUtils.isEmpty(deepLinkUrl); }
    public String getOpenUrl() { return deepLinkUrl; }
    public String getDeepLink() { return deepLinkUrl; }
    public boolean canOpenInstantly() { return shouldOpenUrl(); }
    public int getType() { return adTypeCode; }
    public int getSubType() { return adSubType; }
    public int getProductType() { return productType; }
    public int getActionType() { return jumpType; }
    public int getTouchMode() { return interactionType; }
    /**
     * An interactionType of 0 means touch is disabled and 2 means it is reset after a click; other
     * values make both checks false.
     */
    public boolean isTouchModeDisabled() { return interactionType == 0; }
    public boolean isTouchModeResetAfterClick() { return interactionType == 2; }
    public AdItem3 getAngleConfig() { return extraItem; }
    public AdItem3 getCreative() { return extraItem; }
    public AdItem3 getTemplateItem() { return adItem; }
    public void setTemplateItem(AdItem3 item) { this.adItem = item; }
    public long getTimestamp() { return createTime; }
    public boolean isTimestampValid() { return createTime > 0; }
    public int getCacheMinutes() { return (int) expireTime; }
    public long getLoadedTime() { return loadTime; }
    public long getRetryTime() { return retryTime; }
    public long getTimeoutTime() { return timeoutTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public List<Long> getDelayTimes() { return delayTimes; }
    public List<Long> getLatencyTimes() { return latencyTimes; }
    public boolean isAppAd() { return !TextUtils.isEmpty(packageName); }
    /**
     * Builds a new AppInfo on every call, and only when a package name is present; getApkInfo
     * returns the same.
     */
    public AppInfo getAppInfo() { return isAppAd() ? new AppInfo(packageName, appName, appVersion) : null; }
    public AppInfo getApkInfo() { return getAppInfo(); }
    public String getPackageName() { return packageName; }
    public String getDownloadUrl() { return downloadUrl; }
    public boolean isVideo() { return video; }
    public boolean isVideoAd() { return video; }
    public boolean hasVideo() { return video; }
    public boolean isVideoReportEnabled() { return video && videoEnabled; }
    public int getVideoDuration() { return videoDuration; }
    public int getDuration() { return videoDuration; }
    public String getVideoUrl() { return videoUrl; }
    /**
     * Picks video dimensions whenever the video flag is set, even if video was disabled; otherwise
     * it picks the image dimensions.
     */
    public int getWidth() { return video ? videoWidth : imgWidth; }
    public int getHeight() { return video ? videoHeight : imgHeight; }
    public AdType getSlot() { return adType; }
    public boolean isNative() { return adType != null && adType.isNative(); }
    public boolean isFullScreen() { return adType != null && adType.isFullscreen(); }
    public AdType getRootComponent() { return adType; }
    public ResponseWrapper getResponseWrapper() { return responseWrapper; }
    public ResponseWrapper getSettings() { return responseWrapper; }
    public ResponseWrapper getConfigContext() { return responseWrapper; }
    public ResponseWrapper getConfigDefault() { return responseWrapper; }
    public String getSalt() { return appId; }
    public int getAdIndex() { return adIndex; }
    public String getReportId() { return reportId; }
    public int getPageId() { return pageId; }
    public String getPageKey() { return pageKey; }
    public ExtraInfo getLinkInfo() { return extraInfo; }
    /**
     * json is set by the constructor only when its data was non-null.
     */
    public boolean isSupported() { return json != null; }
    public boolean isTrackable() { return monitorLinks != null && !monitorLinks.isEmpty(); }
    public boolean shouldReport() { return reportData != null; }
    public int getRank() { return rankScore; }
    /**
     * Returns 0 when no value holder is attached.
     */
    public int getSampleRate() { return valueHolder != null ? valueHolder.getValue() : 0; }
    public String getBossEnv() { return reportExtra; }
    public JSONObject getExt() { return extJson; }
    public String getAdExtra() { return customData; }
    public String getExtraParams() { return reportExtra; }
    /**
     * Prefers the landing info's URL and falls back to landingPage only when landingInfo is null,
     * for example after construction with null data.
     */
    public String getLandingData() { return landingInfo != null ? landingInfo.getUrl() : landingPage; }
    public String getPageUrl() { return getLandingData(); }
    public String getLandingUrl() { return getLandingData(); }
    public String getAdUrl() { return actionUrl; }
    public int getAdPosition() { return slotIndex; }
    public AdInfo2 getChild(String id) { return findChild(id); }
    public ValueHolder getExtra() { return valueHolder; }
    public AdItem3 getDynamicData() { return adItem; }
    public boolean isCached() { return cacheHit; }
    /** Marks the ad as served from the page cache. */
    public void setFromCache(boolean fromCache) { this.cacheHit = fromCache; }
    public boolean isTemplate() { return !TextUtils.isEmpty(templateId); }
    public boolean isSkippable() { return closable; }
    public JSONObject toJson() { return json; }
    public boolean hasDetails() { return !TextUtils.isEmpty(complianceText); }
    public ComplianceInfo getComplianceInfo() { return hasDetails() ? new ComplianceInfo(complianceText) : null; }
    /**
     * Returns a fresh list on each call, holding the single image URL or empty when that URL is
     * missing or empty.
     */
    public List<String> getImageUrls()
    {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(imageUrl)) list.add(imageUrl);
        return list;
    }
    public String getImageUrl() { return imageUrl; }
    public String getDescription() { return description; }
    public String getTitle() { return titleText; }
    public String getPluginName() { return sdkConfig != null ? sdkConfig.getName() : null; }
    public String getFeatureCodes() { return pageConfig; }
    public int getFeatureCode() { return displayType; }
    public PlayState getPlayState() { return playState; }
    /**
     * True after any exposure time was added, for example through markShown.
     */
    public boolean hasExposed() { return !exposureTimes.isEmpty(); }
    public int getCount() { return adCount; }
    /**
     * Uses integer arithmetic that truncates: a bitrate of 800 and a duration of 15 give 800 * 15
     * / 8 = 1500.
     */
    public int getFileSize() { return videoBitrate * videoDuration / 8; }
    public String getCreativeId() { return templateId; }
    public SdkConfig getRenderConfig() { return sdkConfig; }
    public boolean isExcluded() { return hidden; }
    public String getSettingsKey() { return getPosId(); }
    public AdType getAdParams() { return adType; }
    public ResponseWrapper getExperimentKey() { return responseWrapper; }
    public String getIconUrl() { return iconUrl; }
    /** The countdown shown over the ad: the creative's extra item. */
    public AdItem3 getCountdownConfig() { return extraItem; }
    /** A text-only ad: neither image nor video. */
    public boolean isTextMode() { return !video && TextUtils.isEmpty(imageUrl); }
    /**
     * Builds a new MetaInfo on each call, passing productType as its decimal text.
     */
    public MetaInfo getMetaInfo() { return new MetaInfo(String.valueOf(productType), deepLinkEnabled, jumpType); }
    public String getRemoteConfigKey() { return getPosId(); }
    public String getPolicyKey() { return getPosId(); }
    public String getLandingPageUrl() { return getLandingData(); }
    public String getCoverUrl() { return videoCoverUrl; }
    /** Cache age limit passed, by the expire time the server gave (0 means none). */
    public boolean isExpired() { return expireTime > 0 && System.currentTimeMillis() > expireTime; }
    /**
     * Returns null when there is no item or the item has no config.
     */
    public AdConfig getAdConfig() { return adItem == null || adItem.config == null ? null : adItem.config.adConfig; }
    public List<AdItem> getExtraAdItems() { return extraAdItems; }
    public int getRewardTime() { return rewardTime; }
    public String getRewardText() { return rewardText; }
    /**
     * Stored as the decimal text of the number, so 2 becomes "2".
     */
    public void setMediaType(int type) { this.mediaType = String.valueOf(type); }
    /**
     * The file name is the URL's hashCode plus ".apk", so the same URL always maps to the same
     * name; hashCode can be negative, giving a name that starts with "-".
     */
    public String getSavePath() { return downloadUrl == null ? null : String.valueOf(downloadUrl.hashCode()) + ".apk"; }
    public String getExtraData() { return customData; }
    public String getReportData() { return reportData == null ? null : reportData.toString(); }
    public String getSdkName() { return getPluginName(); }
    public ResponseWrapper getDefaultOption() { return responseWrapper; }
    /**
     * Appends the current time, after which hasExposed returns true.
     */
    public void markShown() { addExposureTime(System.currentTimeMillis()); }
    int errorCode;
    public void setErrorCode(int code) { this.errorCode = code; }
    /**
     * Returns only the first impression link, or null when the list is missing or empty.
     */
    public String getReportUrl() { return impressionLinks != null && !impressionLinks.isEmpty() ? impressionLinks.get(0) : null; }
}
