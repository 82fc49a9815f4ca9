/*
 * Holds one ad parsed from a server reply. The JSON constructor reads scalar fields, nested
 * objects and arrays into fields, and most other members are getters, setters or small checks over
 * them. Parsing order matters: materialType and appInfo are read before the AdConfig is built, and
 * the AdConfig is built before the base ads, grouped slots and placement that take its cache level
 * or the config itself. After construction, loaders and views set runtime state such as cache key
 * and info, times, ids and bidding results, and updateAdState or prepare refreshes the download
 * state. Several getters read through the optional AdConfig and fall back to 0 or null without it.
 */
package com.vivo.ad.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.MobileAdManager;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable so the whole ad, nested objects included, can be written out. Under Java
 * serialization every non-transient field type reached from here must itself be serializable for
 * that to succeed.
 */
public class AdData implements Serializable {
    private int status;
    private String extraTag;
    private AppInfo appInfo;
    private AdConfig adConfig;
    /**
     * Set only through setCacheTime; neither constructor assigns it.
     */
    private long cacheTime;
    /**
     * The JSON constructor uses the same default of 3 when the reply lacks the key, so both
     * constructors agree.
     */
    private int retryLimit = 3;
    private boolean enabledFlag = false;
    private boolean valid = false;
    private long lastShowTime = 0;
    private boolean loading;
    private long fetchTime = 0;
    private long requestTime;
    /**
     * Download state of the promoted app. It starts at 1 and changes only in updateAdState.
     */
    private int adState = 1;
    private String cacheKey;
    private boolean cached = false;
    private String description;
    private boolean closed = false;
    private String posId;

    private int slotType;
    private String token;

    private int materialType;
    private int templateType;
    private int layoutType;
    private int interactionType;
    private String packageName;

    private String logo;

    private int rank;
    private int durationSec;
    private int format;

    private String adSource;
    private String landingUrl;
    private String iconUrl;
    private long ttlSeconds;
    /**
     * Stays null when the reply's array is missing or empty; it is never a zero-length array.
     */
    private int[] sizeCodes;
    private int maxTries;
    private int maxShow;
    private int priorityOrder;
    private boolean pending;
    private boolean preloaded;
    private int closeCount;
    private String slotName;
    private String materialName;
    private long createTime;
    private long expireTime;
    private long lastUpdateTime;
    private BadgeInfo badge;
    private ImageSetting imageSetting;
    private VideoSetting videoSetting;
    private TrackingInfo tracking;
    private AppAdInfo appDetail;
    /**
     * Always a list after the JSON constructor, possibly empty. It is null only for objects made
     * with the no-argument constructor.
     */
    private List<PriorityItem> priorityItems;
    private IndexedItem indexedItem;
    /**
     * Filled by sort order in the JSON constructor. Orders 0 and 1 go to mainAd, orders 2 to 5 go
     * to the other four, and any other order is dropped.
     */
    private BaseAd mainAd, secondAd, thirdAd, fourthAd, fifthAd;
    private ExtraInfo extraInfo;
    private ImageInfo imageInfo;
    private AdPlacement adPlacement;
    private LabelValue labelValue;
    /**
     * Slot lists keyed by group number, kept in reply order. Null when the reply has no non-empty
     * group array.
     */
    private LinkedHashMap<Integer, LinkedList<AdSlot>> groupedSlots;
    /**
     * Holds the names of enabled slots only, across all groups in reading order. It may contain
     * duplicates.
     */
    private ArrayList<String> slotNames;
    private ArrayList<NestedItem> nestedItems;
    private boolean cacheHit;
    private NativeConfig nativeConfig;
    private String landingPage;
    private String ruleId;
    /**
     * Starts non-null, so getCacheValue uses its fallback only after setCacheInfo(null).
     */
    private CacheInfo cacheInfo = new CacheInfo();
    private String flowId;

    public boolean isLayoutType20()
    {
        return this.layoutType == 20;
    }

    /**
     * Unlike the other numbered ad getters, this one never returns null. The first call made
     * without a sort-order-3 ad creates a placeholder of type 3 with a new AdConfig2 and stores
     * it, so later calls return that same object.
     */
    public BaseAd getThirdAd() {
        if (thirdAd == null) {
            thirdAd = new BaseAd();
            thirdAd.setType(3);
            thirdAd.setExt(new AdConfig2());
        }
        return thirdAd;
    }

    /**
     * Null when the reply had no nested array; setNestedItems can replace it.
     */
    public ArrayList<NestedItem> getNestedItems() {
        return nestedItems;
    }

    public ArrayList<String> getSlotNames() {
        return slotNames;
    }

    public boolean isTemplateType8() {
        return templateType == 8;
    }

    public BaseAd getFifthAd() {
        return fifthAd;
    }

    public boolean isTemplateType11() {
        return templateType == 11;
    }

    /**
     * True for template types 1, 10 and 11; isTemplateType11 covers only the last of these.
     */
    public boolean isSpecialTemplate() {
        return templateType == 1 || templateType == 10 || templateType == 11;
    }

    /**
     * Reads the global MobileAdManager singleton, not any state of this ad.
     */
    public boolean isManagerEnabled() {
        return MobileAdManager.getInstance().isEnabled();
    }

    /**
     * Queries DownloadStateManager when the config enables app state checks or when
     * SystemUtils.isVivoPhone() returns false. In either case it also needs app details, otherwise
     * adState keeps its previous value. The package name comes from appDetail, not from the
     * top-level packageName field.
     */
    public void updateAdState() {
        if ((adConfig != null && adConfig.isAppStateCheckEnabled()) || !SystemUtils.isVivoPhone()) {
            if (appDetail != null) {
                adState = com.vivo.mobilead.download.DownloadStateManager.getInstance().getState(appDetail.getPackageName());
            }
        }
    }

    public BadgeInfo getBadgeInfo() {
        return badge;
    }

    public LinkedHashMap<Integer, LinkedList<AdSlot>> getGroupedSlots() {
        return groupedSlots;
    }

    /**
     * Returns 0 when there is no AdConfig; getJumpType follows the same rule.
     */
    public int getReqMode() {
        return getAdConfig() != null ? getAdConfig().getReqMode() : 0;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Returns lastUpdateTime, which only setLastUpdateTime assigns.
     */
    public long getLastUpdate() {
        return lastUpdateTime;
    }

    public boolean isCacheHit() {
        return cacheHit;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public BaseAd getFourthAd() {
        return fourthAd;
    }

    public AppAdInfo getAppDetail() {
        return appDetail;
    }

    public ImageSetting getImageSetting() {
        return imageSetting;
    }

    public String getLandingPage() {
        return landingPage;
    }

    /**
     * Narrows the stored long to int, so values beyond the int range wrap. When the reply omits
     * the key, the value is 0.
     */
    public int getExpireTime() {
        return (int) expireTime;
    }

    public int getJumpType() {
        return getAdConfig() != null ? getAdConfig().getJumpType() : 0;
    }

    /**
     * Each key is produced at run time by decrypt_string.decrypt and read through JsonParserUtil.
     * Reads given an explicit default use it when the key is absent: closeCount, rank, maxShow,
     * priorityOrder and expireTime get 0, retryLimit gets 3 and maxTries gets 1. The other reads
     * rely on JsonParserUtil's own default.
     */
    public AdData(JSONObject jsonObject) {
        posId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x69a7, 0xd7, 0xc8, 0xd4, 0xce, 0xd3, 0xce, 0xc8, 0xc9, 0xee, 0xc3}), jsonObject);
        slotType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25211, 8, 14, 25, 56, 20, 31, 30}), jsonObject);
        token = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x6225, 68, 65, 108, 65}), jsonObject);
        materialType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x12d2, 179, 182, 134, 171, 162, 183}), jsonObject);
        templateType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0xa0e9, 136, 141, 186, 157, 144, 133, 140}), jsonObject);
        layoutType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x17a5, 200, 196, 209, 192, 215, 204, 196, 201, 241, 220, 213, 192}), jsonObject);
        interactionType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x146e, 15, 10, 61, 1, 27, 28, 13, 11}), jsonObject);
        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{63882, 254, 229, 225, 239, 228}), jsonObject);
        adSource = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x3442, 46, 43, 44, 41, 23, 48, 46}), jsonObject);
        landingUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0xd364, 22, 1, 10, 0, 1, 22, 44, 16, 9, 8}), jsonObject);
        durationSec = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x4566, 17, 3, 4, 16, 15, 3, 17, 50, 31, 22, 3}), jsonObject);
        closeCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x6c81, 229, 242, 241, 200, 229}), jsonObject, 0);
        ruleId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x600e, 125, 97, 123, 124, 109, 107, 79, 120, 111, 122, 111, 124}), jsonObject);
        rank = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0xdb23, 81, 70, 77, 71, 70, 81, 112, 87, 90, 79, 70}), jsonObject, 0);
        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x1fed, 137, 136, 140, 129, 164, 137}), jsonObject);
        maxShow = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x9c34, 68, 70, 93, 87, 81}), jsonObject, 0);
        expireTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{0x9025, 85, 68, 92, 96, 70, 85, 72}), jsonObject, 0L);
        priorityOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x985e, 60, 55, 58, 19, 49, 58, 59}), jsonObject, 0);
        landingPage = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x2344, 42, 43, 48, 45, 39, 33, 17, 54, 40}), jsonObject);
        slotName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0xc190, 228, 241, 247}), jsonObject);
        // An empty or missing slot name is replaced by a fixed decrypted fallback, so getSlotName
        // and getTagTitle see a non-empty value after this constructor.
        if (TextUtils.isEmpty(slotName)) {
            slotName = decrypt_string.decrypt(new int[]{10406, 95961, 97516});
        }
        logo = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x70a2, 195, 198, 238, 205, 197, 205}), jsonObject);
        iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{0x68f3, 146, 151, 167, 150, 139, 135}), jsonObject);
        retryLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x83c4, 183, 172, 171, 179, 144, 173, 169, 161}), jsonObject, 3);
        ttlSeconds = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{0x9aef, 138, 151, 159, 134, 157, 138, 187, 134, 130, 138}), jsonObject);
        // Logs the parsed retry limit at error level each time an ad is parsed.
        VADLog.e(decrypt_string.decrypt(new int[]{0xbd6, 151, 146, 159, 162, 179, 187, 146, 183, 162, 183}), decrypt_string.decrypt(new int[]{0x1441, 50, 41, 46, 54, 21, 40, 44, 36, 97, 38, 36, 53, 97}) + retryLimit);
        maxTries = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0xb654, 53, 33, 32, 59, 16, 59, 35, 58, 56, 59, 53, 48, 6, 49, 57, 61, 58, 48}), jsonObject, 1);
        format = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0xcb3b, 82, 85, 79, 94, 92, 73, 90, 79, 82, 84, 85, 121, 82, 95, 95, 82, 85, 92, 122, 95}), jsonObject);
        // Each optional object from here on becomes its wrapper only when present; an absent
        // object leaves its field null.
        JSONObject badgeInfoJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xe504, 109, 106, 112, 97, 99, 118, 101, 112, 109, 107, 106, 70, 109, 96, 96, 109, 106, 99, 77, 106, 98, 107}), jsonObject);
        if (badgeInfoJO != null) {
            badge = new BadgeInfo(badgeInfoJO);
        }
        JSONObject imageSettingJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xb56f, 11, 10, 10, 31, 35, 6, 1, 4}), jsonObject);
        if (imageSettingJO != null) {
            imageSetting = new ImageSetting(imageSettingJO);
        }
        JSONObject videoSetJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xe0e7, 150, 146, 142, 132, 140, 171, 142, 137, 140}), jsonObject);
        if (videoSetJO != null) {
            videoSetting = new VideoSetting(videoSetJO);
        }
        JSONObject trackingJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0x7e95, 248, 244, 225, 240, 231, 252, 244, 249}), jsonObject);
        if (trackingJO != null) {
            tracking = new TrackingInfo(trackingJO);
        }
        JSONObject appJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xaf12, 115, 98, 98}), jsonObject);
        if (appJO != null) {
            // AppAdInfo also takes materialType, which is why materialType has to be read before
            // this point.
            appDetail = new AppAdInfo(appJO, materialType);
        }
        JSONObject nativeJSon = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0x9126, 84, 86, 77, 103, 86, 86}), jsonObject);
        if (nativeJSon != null) {
            nativeConfig = new NativeConfig(nativeJSon);
        }
        // Created before the array check so the list is non-null even when the reply has no items.
        priorityItems = new ArrayList<PriorityItem>();
        JSONArray priorityItemJA = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{0xff13, 126, 124, 125, 122, 103, 124, 97, 70, 97, 127, 96}), jsonObject);
        if (priorityItemJA != null) {
            for (int i = 0; i < priorityItemJA.length(); i++) {
                // A bad element is printed and skipped rather than aborting the whole parse, and
                // the loop goes on with the next index.
                try {
                    priorityItems.add(new PriorityItem(priorityItemJA.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray nestedJA = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{0xdf1d, 123, 120, 120, 121, 127, 124, 126, 118, 82, 109, 105, 116, 114, 115, 110}), jsonObject);
        if (nestedJA != null) {
            // Unlike priorityItems, this list exists only when the array does, and entries that
            // are not objects are skipped.
            nestedItems = new ArrayList<NestedItem>();
            for (int i = 0; i < nestedJA.length(); i++) {
                JSONObject nestedJO = nestedJA.optJSONObject(i);
                if (nestedJO != null) {
                    nestedItems.add(new NestedItem(nestedJO));
                }
            }
        }
        // appInfo must be parsed before adConfig, because the AdConfig constructor receives
        // whether appInfo exists.
        JSONObject appInfoJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xd02f, 89, 70, 75, 74, 64}), jsonObject);
        if (appInfoJO != null) {
            appInfo = new AppInfo(appInfoJO);
        }
        JSONObject adConfigJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0x6370, 19, 31, 30, 22, 25, 23}), jsonObject);
        if (adConfigJO != null) {
            adConfig = new AdConfig(adConfigJO, materialType, appInfo != null);
            // Triggers the config's event report once per parsed ad, passing the material type.
            adConfig.reportEvent(materialType);
        }
        // The creation time is the moment of parsing, in epoch milliseconds from
        // System.currentTimeMillis.
        createTime = System.currentTimeMillis();
        // Fall back to a default TTL when none is provided
        if (ttlSeconds <= 0) {
            // 10800 seconds equals three hours. Zero and negative values from the reply are both
            // replaced.
            ttlSeconds = 10800;
        }

        JSONArray sizeCodeJA = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{0xf0c5, 182, 173, 170, 178, 149, 183, 172, 170, 183, 172, 177, 188}), jsonObject);
        if (sizeCodeJA != null && sizeCodeJA.length() > 0) {
            sizeCodes = new int[sizeCodeJA.length()];
            for (int i = 0; i < sizeCodeJA.length(); i++) {
                // optInt turns non-numeric entries into 0, so the array keeps one slot per reply
                // entry.
                sizeCodes[i] = sizeCodeJA.optInt(i);
            }
        }
        JSONObject indexItemJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0x3442, 38, 45, 53, 44, 46, 45, 35, 38, 6, 39, 39, 50, 14, 43, 44, 41}), jsonObject);
        if (indexItemJO != null) {
            indexedItem = new IndexedItem(indexItemJO);
        }
        JSONArray adConfigs = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{0xe96f, 14, 12, 27, 6, 25, 10, 45, 26, 27, 27, 0, 1, 38, 1, 9, 0, 28}), jsonObject);
        if (adConfigs != null && adConfigs.length() > 0) {
            for (int i = 0; i < adConfigs.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those entries are
                // skipped.
                JSONObject adConfigJo = adConfigs.optJSONObject(i);
                if (adConfigJo != null) {
                    // Each config object becomes a BaseAd, and its sort order picks the slot.
                    // Example: orders [1, 2, 2, 7] put the first ad in mainAd and the third in
                    // secondAd, because the later order-2 ad overwrites the earlier one. The
                    // order-7 ad is dropped.
                    BaseAd ad = new BaseAd(adConfigJo);
                    if (ad.getSortOrder() == 0 || ad.getSortOrder() == 1) {
                        mainAd = ad;
                    } else if (ad.getSortOrder() == 2) {
                        secondAd = ad;
                    } else if (ad.getSortOrder() == 3) {
                        thirdAd = ad;
                    } else if (ad.getSortOrder() == 4) {
                        fourthAd = ad;
                    } else if (ad.getSortOrder() == 5) {
                        fifthAd = ad;
                    }
                    if (adConfig != null) {
                        // Every parsed BaseAd gets the config's cache level, including ads dropped
                        // above for an unknown order. With no AdConfig, the ext code stays as
                        // BaseAd set it.
                        ad.setExtCode(adConfig.getCacheLevel());
                    }
                }
            }
        }

        JSONObject extraJo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xe59c, 245, 242, 232, 249, 238, 253, 255, 232, 213, 242, 250, 243}), jsonObject);
        if (extraJo != null) {
            extraInfo = new ExtraInfo(extraJo);
        }
        JSONObject imageInfoJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xe40b, 110, 106, 120, 114, 91, 103, 106, 114, 106, 105, 103, 110}), jsonObject);
        if (imageInfoJO != null) {
            imageInfo = new ImageInfo(imageInfoJO);
        }
        JSONObject placementJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xaba4, 215, 208, 221, 200, 193, 224, 197, 208, 197}), jsonObject);
        if (placementJO != null) {
            // The placement needs adConfig, so it is parsed afterwards. It receives null when the
            // reply has no config.
            adPlacement = new AdPlacement(placementJO, adConfig);
        }
        JSONObject labelValueJO = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{0xf61a, 119, 115, 116, 115, 74, 104, 117, 125, 104, 123, 119}), jsonObject);
        if (labelValueJO != null) {
            labelValue = new LabelValue(labelValueJO);
        }
        JSONArray groupItemJa = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{0x4e66, 0, 10, 9, 7, 18, 42, 7, 31, 3, 20, 47, 8, 0, 9, 21}), jsonObject);
        if (groupItemJa != null && groupItemJa.length() > 0) {
            // Both collections are created together, so they are either both null or both
            // non-null.
            groupedSlots = new LinkedHashMap<Integer, LinkedList<AdSlot>>();
            slotNames = new ArrayList<String>();
            for (int i = 0; i < groupItemJa.length(); i++) {
                JSONObject groupItem = groupItemJa.optJSONObject(i);
                // Group number of this entry. If two entries share a number, LinkedHashMap.put
                // keeps the later list but at the first entry's position in iteration order.
                int group = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{0x30cb, 168, 164, 165, 173, 162, 172, 152, 168, 174, 165, 174}), groupItem);
                JSONArray slotItemJA = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{0x1316, 112, 122, 121, 119, 98, 90, 119, 111, 115, 100, 85, 121, 120, 112, 127, 113, 95, 120, 112, 121, 101}), groupItem);
                LinkedList<AdSlot> slotItems = new LinkedList<AdSlot>();
                // A group without a slot array is left out of the map entirely, while an empty
                // array still gives an empty list.
                if (slotItemJA != null) {
                    for (int j = 0; j < slotItemJA.length(); j++) {
                        JSONObject slotItemJO = slotItemJA.optJSONObject(j);
                        AdSlot slot = new AdSlot(slotItemJO);
                        String slotN = slot.getSlotName();
                        // Disabled slots still go into their group's list but are not added to
                        // slotNames.
                        if (slot.isEnabled()) {
                            slotNames.add(slotN);
                        }
                        slotItems.add(slot);
                        if (adConfig != null) {
                            // Setting the cache level after adding the slot works because the list
                            // holds the same object.
                            slot.setCacheLevel(adConfig.getCacheLevel());
                        }
                    }
                    groupedSlots.put(group, slotItems);
                }
            }
        }

        // Material types 2, 3, 4, 5 and 9 get fixed decrypted names. Any other type leaves
        // materialName null until setMaterialName is called.
        if (materialType == 3) {
            materialName = decrypt_string.decrypt(new int[]{0x9c4d, 127});
        } else if (materialType == 4) {
            materialName = decrypt_string.decrypt(new int[]{0x690b, 58});
        } else if (materialType == 5) {
            materialName = decrypt_string.decrypt(new int[]{0x8799, 173});
        } else if (materialType == 9) {
            materialName = decrypt_string.decrypt(new int[]{0xf9f1, 200});
        } else if (materialType == 2) {
            materialName = decrypt_string.decrypt(new int[]{0xbe64, 87});
        }
        // The ad's interactive page, web options, light component, video, action ad, extra
        // material addresses, quick app and bidding terms, under the names their readers use.
        JSONObject interactJO = JsonParserUtil.getObject("interactInfo", jsonObject);
        if (interactJO != null) {
            // Only the url key is kept; a missing url gives an InteractInfo built with null.
            interactInfo = new InteractInfo(interactJO.optString("url", null));
        }
        // The null check guards optBoolean, and a missing key reads as false.
        webOptions = jsonObject != null && jsonObject.optBoolean("webOptions");
        JSONObject lightJO = JsonParserUtil.getObject("lightComponent", jsonObject);
        if (lightJO != null) {
            lightComponent = new LightComponent(lightJO.optString("url", null), lightJO.optString("data", null));
        }
        JSONObject videoJO = JsonParserUtil.getObject("videoAd", jsonObject);
        if (videoJO != null) {
            videoAd = new VideoAd(new VideoInfo(videoJO.optString("url", null), videoJO.optBoolean("playable")));
        }
        JSONObject actionJO = JsonParserUtil.getObject("actionAd", jsonObject);
        if (actionJO != null) {
            actionAd = new BaseAd(actionJO);
        }
        extraUrls = JsonParserUtil.getStringArray("extraUrls", jsonObject);
        JSONObject rpkJO = JsonParserUtil.getObject("rpkAppInfo", jsonObject);
        if (rpkJO != null) {
            rpkAppInfo = new AppNameInfo(rpkJO.optString("name", null), rpkJO.optString("desc", null));
        }
        // The bidding terms are read last, and their setters below let the loader override them.
        bidMode = JsonParserUtil.getInt("bidMode", jsonObject);
        price = JsonParserUtil.getInt("price", jsonObject);
        priceLevel = JsonParserUtil.getString("priceLevel", jsonObject);
    }

    /**
     * Returns null unless both the AdConfig and its interaction config exist; getLinkMaterial
     * builds on this result.
     */
    public AdSettings getAdSettings() {
        return adConfig != null && adConfig.getInteractionConfig() != null ? adConfig.getInteractionConfig().getMaterial() : null;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    /**
     * Reads the type from the config's interaction material, not from the interactionType field
     * parsed from the reply, which getAdStyle and getAdType return. These are separate values.
     */
    public int getInteractionType() {
        return adConfig != null && adConfig.getInteractionConfig() != null ? adConfig.getInteractionConfig().getType() : 0;
    }

    public int[] getSizeCodes() {
        return sizeCodes;
    }

    public LabelValue getLabelValue() {
        return labelValue;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public List<PriorityItem> getPriorityItems() {
        return priorityItems;
    }

    public String getRuleId() {
        return ruleId;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isTemplate5or6() {
        return templateType == 5 || templateType == 6;
    }

    /**
     * Writes only to the config's material wrapper, leaving the parsed interactionType field
     * untouched. With no config or no wrapper the call does nothing.
     */
    public void setInteractionType(int type) {
        if (adConfig != null) {
            AdMaterialWrapper materialWrapper = adConfig.getInteractionConfig();
            if (materialWrapper != null) {
                materialWrapper.setType(type);
            }
        }
    }

    public boolean isCached() {
        return cached;
    }

    public int getAdState() {
        return adState;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    /**
     * Returns the config's single settings style, whereas resolveViewStyle picks one from the
     * config's settings map.
     */
    public AdViewStyle getViewStyle() {
        return adConfig != null ? adConfig.getSettings() : null;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getPosId() {
        return posId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Only format 1 counts; any other value, including the JSON default, is not single.
     */
    public boolean isSingleFormat() {
        return format == 1;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public boolean isTemplate2or5or6or12() {
        return templateType == 2 || templateType == 5 || templateType == 6 || templateType == 12;
    }

    public int getRank() {
        return rank;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public void setTracking(TrackingInfo tracking) {
        this.tracking = tracking;
    }

    public int getMaxTries() {
        return maxTries;
    }

    public int getDurationSec() {
        return durationSec;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public int getPriorityOrder() {
        return priorityOrder;
    }

    public String getToken() {
        return token;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isValid() {
        return valid;
    }

    public TrackingInfo getTracking() {
        return tracking;
    }

    public String getLogo() {
        return logo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isLoading() {
        return loading;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    /**
     * True only when the first click URL is non-empty. Later URLs are not examined, so a list
     * whose first entry is blank fails even if other entries are set.
     */
    public boolean hasClickUrl() {
        return getTracking() != null
                && getTracking().getClickUrls() != null
                && getTracking().getClickUrls().size() > 0
                && !TextUtils.isEmpty(getTracking().getClickUrls().get(0));
    }

    public long getRequestTime() {
        return requestTime;
    }

    public CacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Leaves every field at its declared default. There is no TTL fallback, slotName and
     * priorityItems stay null and createTime is 0 until callers use the setters.
     */
    public AdData() {}

    public boolean isTemplateType9() {
        return templateType == 9;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public String getDescription() {
        return description;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public NativeConfig getNativeConfig() {
        return nativeConfig;
    }

    public void setCacheInfo(CacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public VideoSetting getVideoSetting() {
        return videoSetting;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public IndexedItem getIndexedItem() {
        return indexedItem;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setNestedItems(ArrayList<NestedItem> nestedItems) {
        this.nestedItems = nestedItems;
    }

    public void setCacheHit(boolean cacheHit) {
        this.cacheHit = cacheHit;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Falls back to a fixed decrypted value only when cacheInfo has been set to null.
     */
    public String getCacheValue() {
        if (cacheInfo != null) {
            return cacheInfo.getValue();
        }
        return decrypt_string.decrypt(new int[]{0xc0e4});
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    /** The ad's style is its interaction type. */
    public int getAdStyle() {
        return interactionType;
    }

    public BaseAd getMainAd() {
        return mainAd;
    }

    public BaseAd getSecondAd() {
        return secondAd;
    }

    /**
     * Passes the config's settings map, or null without a config, to AdDataUtil, and logs the
     * chosen style's text at debug level when one is found.
     */
    public AdViewStyle resolveViewStyle() {
        AdViewStyle adViewStyle = AdDataUtil.resolveViewStyle(this, adConfig != null ? adConfig.getSettingsMap() : null);
        if (adViewStyle != null) {
            String value = adViewStyle.toString();
            VADLog.d(decrypt_string.decrypt(new int[]{0xa2f2, 179, 182, 187, 134, 151, 159, 182, 147, 134, 147}), value);
        }
        return adViewStyle;
    }

    /**
     * The setting counts as active only when imageSetting exists and its state is exactly 1.
     */
    public boolean isImageSettingActive() {
        return imageSetting != null && imageSetting.getState() == 1;
    }

    public long getTtlSeconds() {
        return ttlSeconds;
    }

    /**
     * Builds a debug string of labelled fields with decrypted labels. String fields are wrapped in
     * single quotes, and nested objects use their own toString.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{0x1620, 97, 100, 105, 84, 69, 77, 100, 65, 84, 65, 91, 80, 79, 83, 73, 84, 73, 79, 78, 105, 68, 29, 7}) +
                posId + '\'' +
                decrypt_string.decrypt(new int[]{0x424d, 97, 109, 62, 56, 47, 14, 34, 41, 40, 112}) + slotType +
                decrypt_string.decrypt(new int[]{0xd08e, 162, 174, 239, 234, 199, 234, 179, 169}) + token + '\'' +
                decrypt_string.decrypt(new int[]{0x86db, 247, 251, 186, 191, 143, 162, 171, 190, 230}) + materialType +
                decrypt_string.decrypt(new int[]{0x5f08, 36, 40, 105, 108, 91, 124, 113, 100, 109, 53}) + templateType +
                decrypt_string.decrypt(new int[]{0x8845, 105, 101, 40, 36, 49, 32, 55, 44, 36, 41, 17, 60, 53, 32, 120}) + layoutType +
                decrypt_string.decrypt(new int[]{0x152, 126, 114, 51, 54, 1, 61, 39, 32, 49, 55, 111}) + interactionType +
                decrypt_string.decrypt(new int[]{0x1e87, 171, 167, 243, 232, 236, 226, 233, 186, 160}) + packageName + '\'' +
                decrypt_string.decrypt(new int[]{0x763b, 23, 27, 87, 82, 85, 80, 110, 73, 87, 6, 28}) + adSource + '\'' +
                decrypt_string.decrypt(new int[]{0x8321, 13, 1, 83, 68, 79, 69, 68, 83, 105, 85, 76, 77, 28, 6}) + landingUrl + '\'' +
                decrypt_string.decrypt(new int[]{0x1ffb, 215, 219, 150, 173, 146, 159, 158, 148, 198}) + appInfo +
                decrypt_string.decrypt(new int[]{0xa55, 121, 117, 34, 48, 55, 3, 60, 48, 34, 1, 44, 37, 48, 104}) + durationSec +
                decrypt_string.decrypt(new int[]{0x3358, 116, 120, 53, 22, 55, 42, 53, 57, 52, 28, 61, 61, 40, 52, 49, 54, 51, 101}) + imageSetting +
                decrypt_string.decrypt(new int[]{0x259f, 179, 191, 242, 209, 240, 237, 242, 254, 243, 222, 239, 239, 214, 241, 249, 240, 162}) + appDetail +
                decrypt_string.decrypt(new int[]{0xce18, 52, 56, 117, 84, 119, 121, 124, 76, 113, 117, 125, 107, 108, 121, 117, 104, 37}) + lastShowTime +
                decrypt_string.decrypt(new int[]{0x888f, 163, 175, 226, 206, 203, 194, 238, 253, 228, 198, 225, 233, 224, 178}) + cacheInfo +
                decrypt_string.decrypt(new int[]{0xe0f8, 212, 216, 139, 144, 151, 143, 172, 145, 149, 157, 197}) + retryLimit +
                decrypt_string.decrypt(new int[]{0x6004, 40, 36, 96, 119, 116, 77, 96, 57}) + closeCount +
                decrypt_string.decrypt(new int[]{0xd6d8, 244, 248, 189, 160, 168, 177, 170, 189, 140, 177, 181, 189, 229}) + ttlSeconds +
                decrypt_string.decrypt(new int[]{0x94be, 146, 158, 205, 214, 209, 201, 238, 204, 215, 209, 204, 215, 202, 199, 131}) + sizeCodes +
                decrypt_string.decrypt(new int[]{0x7132, 30, 18, 66, 64, 91, 81, 87, 15}) + maxShow +
                decrypt_string.decrypt(new int[]{0xd831, 29, 17, 83, 88, 85, 124, 94, 85, 84, 12}) + priorityOrder +
                decrypt_string.decrypt(new int[]{0x76fe, 210, 222, 141, 138, 135, 146, 155, 186, 159, 138, 159}) + adPlacement +
                '}';
    }

    // The ad's id, request id and show priority, set by the loader; the bidding terms are parsed
    // from the reply above.
    private String adId;
    private String requestId;
    private int bidMode;
    private int price;
    private String priceLevel;
    /**
     * Win price, show priority and ready time have no JSON source in this class; only their
     * setters fill them.
     */
    private int winPrice;
    private int[] showPriority;
    private long readyTime;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** 0: no bidding, 1: the ad's own price wins, 2: the media names the win price. */
    public int getBidMode() {
        return bidMode;
    }

    public void setBidMode(int bidMode) {
        this.bidMode = bidMode;
    }

    /**
     * Any non-zero bid mode counts as bidding.
     */
    public boolean isBidding() {
        return bidMode != 0;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }

    public int getWinPrice() {
        return winPrice;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    public TrackingInfo getTrackingInfo() {
        return tracking;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    // Whether the media's user already sent negative feedback on this ad.
    private final FeedbackStatus feedbackStatus = new FeedbackStatus();

    /**
     * The field is final and created with the object, so this never returns null and all callers
     * share one instance.
     */
    public FeedbackStatus getFeedbackStatus() {
        return feedbackStatus;
    }

    // The ad's interactive page (parsed above), its deep link, and whether it has been clicked.
    private InteractInfo interactInfo;
    private AdKeyValue deepLink;
    private boolean clicked;

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public AdKeyValue getDeepLink() {
        return deepLink;
    }

    /**
     * Once set, the flag is never cleared by this class.
     */
    public void markClicked() {
        this.clicked = true;
    }

    // Whether the ad's web pages may leave for other apps (parsed above).
    private boolean webOptions;

    public boolean getWebOptions() {
        return webOptions;
    }

    // The ad's light component (parsed above).
    private LightComponent lightComponent;

    public LightComponent getLightComponent() {
        return lightComponent;
    }

    /** The same as getAdPlacement. */
    public AdPlacement getPlacement() {
        return adPlacement;
    }

    /** The main ad (sort order 0 or 1), as getMainAd. */
    public BaseAd getBaseAd() {
        return mainAd;
    }

    /** The sort-order-2 ad, as getSecondAd. */
    public BaseAd getSecondBaseAd() {
        return secondAd;
    }

    /**
     * Brings the ad's state up to date before it is rendered (the app's download state).
     */
    public void prepare() {
        updateAdState();
    }

    // The ad's video, action ad (offered when its app is installed) and extra material addresses
    // (parsed above), and the media's mini-program app id and render info, set by the loader.
    private VideoAd videoAd;
    private BaseAd actionAd;
    private List<String> extraUrls;
    private String wxAppId;
    /**
     * Like feedbackStatus, this final instance is created by field initializers before either
     * constructor body runs, even though it is declared after the constructors.
     */
    private final RenderInfo renderInfo = new RenderInfo();

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public BaseAd getActionAd() {
        return actionAd;
    }

    public List<String> getExtraUrls() {
        return extraUrls;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public RenderInfo getRenderInfo() {
        return renderInfo;
    }

    /** The same as getDeepLink: the ad's key value (1 marks a deep-link ad). */
    public AdKeyValue getKeyValue() {
        return deepLink;
    }

    /**
     * The ad's own type (the interaction type of the reply: 1 a web page ad, 6 a video page ad,
     * others app ads), as distinct from the format the loader asked for.
     */
    public int getAdType() {
        return interactionType;
    }

    // A quick-app (rpk) ad's app (parsed above).
    private AppNameInfo rpkAppInfo;

    /** An app ad: it names the app (package) it promotes. */
    public boolean isAppAd() {
        // Delegates to AdStyleUtils with this ad, where the rule is decided.
        return com.vivo.mobilead.util.AdStyleUtils.isAppAd(this);
    }

    /** A web page ad (ad type 1). */
    public boolean isH5Ad() {
        return getAdType() == 1;
    }

    /** A quick-app ad: it carries the quick app's name and description. */
    public boolean isRpkAd() {
        // Decided only by whether the reply carried the quick-app object, not by the ad type.
        return rpkAppInfo != null;
    }

    /** An app ad that can be booked but not downloaded yet: its app has no download address. */
    public boolean isAppointmentAd() {
        // The download address is checked only after isAppAd returns true, because &&
        // short-circuits.
        return isAppAd() && TextUtils.isEmpty(appDetail.getDownloadUrl());
    }

    /** The interaction material of the ad's config (null without one). */
    public AdMaterialWrapper getAdMaterial() {
        return adConfig != null ? adConfig.getInteractionConfig() : null;
    }

    public AppNameInfo getRpkAppInfo() {
        return rpkAppInfo;
    }

    /** The promoted app's name and title, from the app details; null without them. */
    public AppNameInfo getNormalAppInfo() {
        // Builds a new AppNameInfo on each call, so two calls never return the same object.
        return appDetail == null ? null : new AppNameInfo(appDetail.getAppName(), appDetail.getTitle());
    }

    // How a click opens the ad (2: the installed app through its deep link); set by the views.
    private int linkType;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    /** The style of the ad's feedback entry: the config's single view style. */
    public AdViewStyle getFeedbackStyle() {
        return getViewStyle();
    }

    /** The style of the ad's widget (its action area): the config's style for the template. */
    public AdViewStyle getAdWidgetStyle() {
        return resolveViewStyle();
    }

    /** The link material of the interaction config's native material; null without one. */
    public LinkMaterial getLinkMaterial() {
        // Returns null unless the material is an AdNativeInfo. Each call builds a fresh
        // LinkMaterial pairing its landing and image URLs.
        AdSettings settings = getAdSettings();
        if (settings instanceof AdNativeInfo) {
            AdNativeInfo info = (AdNativeInfo) settings;
            return new LinkMaterial(info.getLandingUrl(), info.getImageUrl());
        }
        return null;
    }

    /** The same as getVideoAd. */
    public VideoAd getVideo() {
        return videoAd;
    }

    /** The ids the errors about this ad's materials carry (its show priority). */
    public int[] getMaterialIds() {
        return showPriority;
    }

    /** The values every report of this ad carries. */
    public java.util.HashMap<String, String> getReportExtras() {
        // Builds a fresh map on each call. String.valueOf turns a null id, token or request id
        // into the text null rather than dropping the key.
        java.util.HashMap<String, String> extras = new java.util.HashMap<>();
        extras.put("adId", String.valueOf(adId));
        extras.put("token", String.valueOf(token));
        extras.put("reqId", String.valueOf(requestId));
        return extras;
    }

    /** The main ad, whose layout the click reports describe. */
    public BaseAd getLayoutData() {
        return mainAd;
    }

    /**
     * Set only from outside; both constructors leave it at 0.
     */
    private long exposureTime;

    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    /** The same as setLastShowTime. */
    public void setShowTime(long showTime) {
        setLastShowTime(showTime);
    }

    /** The ad info of a link ad: the app details the reply carried. */
    public AdInfo getLinkAdInfo() {
        // Returns the same object as getAdInfo and getAppDetail.
        return appDetail;
    }

    /** The same as getLandingUrl. */
    public String getLinkUrl() {
        return landingUrl;
    }

    /** The ad's own info (title and texts): its app details. */
    public AdInfo getAdInfo() {
        return appDetail;
    }

    /** Whether the ad's app may be downloaded (AppAdInfo.isDownloadEnabled); false without app details. */
    public boolean isDownloadEnabled() {
        return appDetail != null && appDetail.isDownloadEnabled();
    }

    /** The ad tag's title: the reply's slot name, never empty (a fixed fallback when absent). */
    public String getTagTitle() {
        // That holds after the JSON constructor; an object from the no-argument constructor
        // returns null here, since no setter assigns slotName.
        return slotName;
    }

    /** The name of the DSP that served the ad: the reply's ad source. */
    public String getDspName() {
        // Returns the same value as getAdSource.
        return adSource;
    }
}
