/*
 * Turns one server JSON object into a read-only ad configuration. Most scalar keys become int,
 * long or String fields. Nested objects become helper objects, and arrays become lists or maps
 * keyed by a value in each entry. The constructor does all the parsing in one pass and also pushes
 * some values into the ConfigManager, CacheManager2 and AppKeyHelper singletons, so creating an
 * instance changes shared state. After construction the getters only read fields, and many of them
 * turn an int flag into a boolean by comparing it with a fixed value. reportEvent must be called
 * separately, with a material type, to push one more type-dependent value into ConfigManager.
 */
package com.vivo.ad.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.AppKeyHelper;
import com.vivo.mobilead.util.JsonMapUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 广告配置类，通过解析 json 字符串生成
public class AdConfig implements Serializable {

    private int adCount;
    private int adType;
    private String tagText;
    private int retryLimit;
    private int splashEnabled;
    private int enabledFlag;
    /**
     * Holds whatever TimeRangeItem.parseList returns for the array, including when that array is
     * absent from the JSON.
     */
    private List<TimeRangeItem> tagList;
    private int splashFlag;
    private int zoneCount;

    private int interactiveMode;
    private int orientation;
    private String appId;
    private String appKey;
    private int retryCount;
    /**
     * Stays null when the JSON has no such object, so getShakeConfig callers must check for null.
     */
    private PlaybackConfig shakeConfig;
    /**
     * Set only by an instance constructed with materialType 9; getButtonText reads its material
     * and returns null whenever this field is null.
     */
    private AdMaterialWrapper interactionConfig;
    private int refreshInterval;
    /**
     * Read with getLong and a default of 1800, and exposed unchanged through getTimestamp; no unit
     * conversion happens anywhere in this class.
     */
    private long cacheDurationMs;
    private int shakeThreshold;
    private int countdownFlag;
    /**
     * After construction this list is never null, but it can be empty when every array entry
     * failed to parse.
     */
    private List<AdStrategy> strategies;
    private int timeLimit;
    private int fallbackFlag;
    private int loadStrategy;
    private int sortOrder2;
    /**
     * Null when the array is absent or empty; otherwise holds one DownloadPackage per object
     * entry, in array order. Callers of getMaterials must check for null.
     */
    private List<DownloadPackage> materials;
    private int priority;
    private int maxRetry;
    private int bidTimeout;

    private int maxSlots;

    private int category;
    private String appSecret;

    private int shakeFlag;

    private int scanDelay;

    private int bidInfoCount;

    private int rewardFlag;

    private int showMode;
    /**
     * The defaults for thresholdA and thresholdB depend on orientation, so the constructor reads
     * orientation first.
     */
    private int thresholdA;
    private int thresholdB;

    private int preloadFlag;

    private int cacheCount;
    private int fetchCount;
    private int adSpaceCount;
    private TextInfo landingConfig;

    /**
     * The constructor assigns enableFlag, appStateCheck, layoutStyle and cacheMode again with a
     * JSON default of 0, so these initial values match what a missing key produces.
     */
    private int enableFlag = 0;
    private int appStateCheck = 0;

    private int layoutStyle = 0;

    private int expireSeconds;

    private AdViewStyle settings;

    private int cacheMode = 0;

    private int sdkVersionCode;

    private String storageKey;

    private int noticeType;

    private int noticeFlag;

    private int cacheSec;

    private int waitSeconds;

    private int preloadLimit;

    private int extraCount;
    private int extraLimit;
    private int pollInterval;
    private int extraFlags;

    private int sdkFlag;

    private int featureFlag;

    private int extraMode;

    /**
     * Null unless the JSON array exists and has at least one entry. Keys come from an int read out
     * of each entry, and a later entry with the same key replaces an earlier one.
     */
    private HashMap<Integer, AdViewStyle> settingsMap;

    private int cacheTtl;

    private int jumpType;

    private int pushFlag;

    private int delayMs;

    private int intervalSec;

    private int refreshMode;

    private CountRange configItem;
    private int outerLimit;
    private int pageSize;

    /**
     * Never null after construction: an empty HashMap replaces a missing or unparsed value.
     */
    private Map<String, Object> paramMap;

    private int skipEnabled;

    /**
     * Null when the array is absent, and an empty map when it is present but empty; getBidInfo
     * returns null in both cases.
     */
    private HashMap<Integer, TripleValue> bidMap;

    /**
     * Created before the array is read, so getSlotMap never returns null.
     */
    private HashMap<Integer, TargetConfig> slotMap;

    private int displayType;
    private int minDuration;

    /**
     * Null when the source text is missing or empty; getExtraString checks for this before reading
     * it.
     */
    private Map<String, Object> extraMap;

    private int reqMode;
    private int maxCount;
    private int bannerMode;
    private MaterialGroup adExtra;
    private int videoFlag;
    private int maxPages;
    private int layoutCode;
    private int landingMode;
    private int tagCount;
    private int cacheLevel;

    private AdDeepLinkInfo nativeConfig;

    /**
     * Boxed so that null can mean "absent or JSON null", which is kept separate from an explicit
     * 0.
     */
    private Integer integerFlag;

    /**
     * Null when the JSON has no such object.
     */
    private ClickConfig extraConfig;

    /**
     * Reads every setting from json and falls back to a fixed default for each key that is
     * missing. Building an instance also changes shared state: it sets the time value in
     * ConfigManager, the download, size and age limits in CacheManager2, and the keys in
     * AppKeyHelper. The most recently built instance therefore decides those values. materialType selects
     * type-specific defaults and parts, and hasAppInfo matters only when materialType is 4.
     */
    public AdConfig(JSONObject json, int materialType, boolean hasAppInfo) {
        // Each getInt call passes a key, the source object and the value used when the key is
        // missing. A missing value here leaves adType at 0, so isVideoType returns false.
        this.adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43081, 58, 33, 38, 62, 10, 32, 59, 42, 37, 44, 8, 45}), json, 0);
        this.displayType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26095, 141, 142, 140, 132, 154, 159, 174, 139}), json, 0);
        // Defaults to 2 when the key is absent.
        this.retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43718, 182, 170, 167, 191, 131, 168, 162, 143, 168, 178, 163, 180, 167, 165, 178, 175, 169, 168}), json, 2);
        this.maxRetry = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59571, 218, 221, 199, 214, 193, 192, 199, 218, 199, 218, 210, 223, 224, 199, 202, 223, 214}), json, 0);
        this.bidTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{51864, 250, 249, 246, 246, 253, 234, 203, 236, 225, 244, 253}), json, 0);
        // refreshInterval and expireSeconds both default to 15.
        this.refreshInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30324, 29, 25, 19, 32, 17, 12, 0, 57, 21, 0, 17, 6, 29, 21, 24, 32, 29, 25, 17}), json, 15);
        this.expireSeconds = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{6999, 62, 58, 48, 3, 50, 47, 35, 30, 57, 52, 50, 57, 35, 62, 33, 50, 3, 62, 58, 50}), json, 15);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45573, 115, 108, 97, 96, 106, 71, 100, 107, 107, 96, 119, 65, 105, 97, 113, 124, 117, 96}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40713, 108, 103, 109, 96, 103, 110, 74, 104, 123, 109, 77, 101, 109, 125, 112, 121, 108}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{50451, 96, 123, 124, 100, 82, 112, 103, 122, 101, 118, 65, 118, 126, 122, 125, 119, 118, 97}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38425, 120, 122, 109, 112, 111, 124, 75, 124, 116, 112, 119, 125, 124, 107, 80, 119, 109, 124, 107, 111, 120, 117}), json, 300000);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29383, 176, 166, 181, 170, 148, 179, 166, 181, 179, 147, 168, 179, 166, 171, 142, 169, 179, 162, 181, 177, 166, 171}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3288, 175, 185, 170, 181, 139, 172, 185, 170, 172, 155, 173, 170, 170, 189, 182, 172, 145, 182, 172, 189, 170, 174, 185, 180}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62197, 130, 148, 135, 152, 166, 129, 148, 135, 129, 167, 144, 132, 188, 155, 129, 144, 135, 131, 148, 153}), json, 0);
        // Defaults to 1, not 0, so a missing key gives loadStrategy 1.
        this.loadStrategy = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61889, 172, 174, 175, 164, 181, 151, 168, 165, 164, 174, 145, 173, 160, 184, 149, 184, 177, 164}), json, 1);
        // Defaults to 80.
        this.maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{31048, 56, 36, 41, 49, 24, 45, 58, 43, 45, 38, 60, 11, 36, 39, 59, 45, 10, 60, 38}), json, 80);
        // Defaults to 5.
        this.fetchCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61730, 84, 75, 70, 71, 77, 110, 77, 67, 70, 97, 78, 77, 81, 71, 96, 86, 76}), json, 5);
        // Defaults to 0. reportEvent passes this value to ConfigManager.setDelay, but only for
        // material type 9.
        this.delayMs = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33301, 103, 112, 100, 96, 112, 102, 97, 92, 123, 97, 112, 103, 99, 116, 121}), json, 0);
        this.enabledFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9597, 20, 19, 17, 20, 19, 24, 51, 18, 15, 16, 40, 19, 20, 27, 4}), json, 0);
        // Defaults to 180. reportEvent passes it to ConfigManager.setInterval for material type 5.
        this.intervalSec = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15901, 110, 117, 114, 106, 84, 115, 105, 120, 111, 107, 124, 113}), json, 180);
        // Defaults to 60.
        this.cacheSec = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17893, 151, 128, 148, 166, 140, 151, 134, 137, 128, 177, 140, 136, 128}), json, 60);
        this.refreshMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{35150, 61, 62, 28, 43, 32, 42, 43, 60, 26, 55, 62, 43}), json, 0);
        this.noticeType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4034, 161, 173, 183, 172, 182, 166, 173, 181, 172, 146, 163, 183, 177, 167}), json, 0);
        this.adCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63848, 27, 0, 7, 31, 41, 12, 44, 13, 28, 9, 1, 4, 45, 4, 13, 5, 13, 6, 28, 27}), json, 0);
        this.extraFlags = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13571, 112, 118, 115, 115, 108, 113, 119, 80, 111, 106, 103, 102}), json, 0);
        this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55446, 245, 250, 255, 245, 253, 196, 243, 225, 247, 228, 242, 197, 226, 239, 250, 243, 194, 239, 230, 243}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{32800, 67, 76, 73, 67, 75, 114, 69, 87, 65, 82, 68, 99, 72, 65, 78, 71, 69, 99, 76, 73, 67, 75, 116, 73, 77, 69}), json, 0);
        this.category = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{19746, 84, 75, 70, 71, 77, 116, 77, 78, 87, 79, 71, 97, 68, 69}), json, 0);
        // The array may be missing, which is why the null check below comes before length().
        JSONArray strategyArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{59607, 180, 187, 190, 180, 188, 133, 178, 160, 182, 165, 179, 132, 163, 174, 187, 178, 155, 190, 164, 163}), json);
        ArrayList arrayList = new ArrayList();
        this.strategies = arrayList;
        // The same text serves as the default strategy's text and as the fallback for any parsed
        // entry that has no text key.
        String defaultText = decrypt_string.decrypt(new int[]{22461, 75524, 67142, 79028, 115475, 108721, 77174, 66950, 119818, 67626, 69355, 66828});
        // strategies is never null. A missing or empty array yields a single default
        // AdStrategy(10, defaultText, 6). If the array has entries but every one fails to parse, the
        // list stays empty and the default is not added.
        if (strategyArray == null || strategyArray.length() <= 0) {
            this.strategies.add(new AdStrategy(10, defaultText, 6));
        } else {
            for (int strategyIndex = 0; strategyIndex < strategyArray.length(); strategyIndex++) {
                try {
                    // getJSONObject throws JSONException when an entry is not an object. The catch
                    // below swallows it, so one bad entry is skipped and the loop goes on to the
                    // next one.
                    JSONObject strategyJson = strategyArray.getJSONObject(strategyIndex);
                    // Entries that parse fall back to the same 10, 6 and defaultText as the default
                    // strategy for any key they lack.
                    String triggerKey = decrypt_string.decrypt(new int[]{61851, 239, 233, 242, 252, 252, 254, 233, 242, 245, 252, 217, 254, 243, 250, 237, 242, 244, 233});
                    int trigger = strategyJson.optInt(triggerKey, 10);
                    int limit = strategyJson.optInt(decrypt_string.decrypt(new int[]{967, 180, 179, 168, 181, 162, 132, 166, 171, 171, 165, 166, 164, 172, 129, 166, 174, 171, 148, 162, 164, 134, 176, 166, 181, 163}), 6);
                    // The arguments are passed in the order (trigger, text, limit), the same order
                    // as the default AdStrategy(10, defaultText, 6) above.
                    this.strategies.add(new AdStrategy(trigger, strategyJson.optString(decrypt_string.decrypt(new int[]{28614, 167, 177, 167, 180, 162, 142, 175, 168, 178, 150, 180, 163, 160, 175, 190}), defaultText), limit));
                } catch (JSONException e) {
                    // skip malformed entries
                }
            }
        }
        // This is only the default for timeLimit; a value in the JSON always wins. The default is
        // 511 for most types, 383 when materialType is 2, and 447 when materialType is 9 or when materialType is 4 and hasAppInfo is true.
        int defaultTimeLimit = 511;
        // Worked cases: materialType 4 with hasAppInfo false keeps 511, materialType 4 with
        // hasAppInfo true gives 447, and materialType 2 gives 383 whatever hasAppInfo is.
        if (materialType == 2) {
            defaultTimeLimit = 383;
        } else if ((materialType == 4 && hasAppInfo) || materialType == 9) {
            defaultTimeLimit = 447;
        }
        // Must be read before the threshold keys, because the branch below chooses their defaults
        // from it.
        this.orientation = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{19793, 34, 57, 62, 38, 18, 62, 63, 37, 52, 63, 37, 24, 63, 50, 52, 63, 37, 56, 39, 52, 16, 53, 5, 40, 33, 52}), json, 0);
        // With materialType 9 and no key in the JSON, timeLimit becomes 447. With the key set to
        // 100 it becomes 100, whatever the type.
        this.timeLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54974, 221, 210, 215, 221, 213, 223, 220, 210, 219, 253, 202, 210}), json, defaultTimeLimit);
        String thresholdBKey = decrypt_string.decrypt(new int[]{18212, 87, 76, 75, 83, 103, 72, 75, 87, 65, 102, 80, 74, 103, 75, 81, 74, 80, 96, 75, 83, 74, 119, 65, 71});
        String thresholdAKey = decrypt_string.decrypt(new int[]{30164, 189, 186, 183, 177, 186, 160, 189, 162, 177, 130, 189, 176, 177, 187, 147, 177, 160, 134, 177, 163, 181, 166, 176, 135, 177, 183});
        // Only orientation exactly 1 takes the lower defaults (15 and 10). Orientation 0, the
        // value for a missing key, and any other value take 30 and 12. A value present in the JSON
        // overrides either default.
        if (this.orientation == 1) {
            this.thresholdA = JsonParserUtil.getInt(thresholdAKey, json, 15);
            this.thresholdB = JsonParserUtil.getInt(thresholdBKey, json, 10);
        } else {
            this.thresholdA = JsonParserUtil.getInt(thresholdAKey, json, 30);
            this.thresholdB = JsonParserUtil.getInt(thresholdBKey, json, 12);
        }
        // Defaults to 3.
        this.retryLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60837, 196, 198, 209, 204, 211, 204, 209, 220, 230, 202, 203, 209, 215, 202, 201}), json, 3);
        this.appId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{47740, 30, 19, 4, 40, 21, 8, 16, 25}), json);
        // Read as a long with a default of 1800; getTimestamp returns it unchanged.
        this.cacheDurationMs = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{24482, 195, 198, 225, 195, 193, 202, 199, 231, 196, 196, 199, 193, 214, 203, 212, 199, 246, 203, 207, 199}), json, 1800);
        this.pushFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{50506, 34, 127, 9, 38, 37, 57, 47, 8, 62, 36, 14, 47, 38, 43, 51, 25, 34, 37, 61, 30, 35, 39, 47}), json, 0);
        this.jumpType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60403, 131, 156, 129, 135, 129, 146, 154, 135, 160, 144, 129, 150, 150, 157, 191, 146, 138, 156, 134, 135}), json, 0);
        this.reqMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61115, 215, 218, 213, 223, 200, 216, 218, 203, 222, 247, 218, 194, 212, 206, 207}), json, 0);
        this.videoFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58768, 252, 243, 195, 252, 249, 244, 245, 196, 226, 249, 247, 247, 245, 226, 211, 252, 249, 243, 251}), json, 0);
        this.splashFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10238, 142, 141, 173, 146, 151, 154, 155, 170, 140, 151, 153, 153, 155, 140, 189, 146, 151, 157, 149}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25248, 195, 204, 201, 195, 203, 232, 149, 237, 193, 216, 233, 206, 212, 197, 210, 214, 193, 204}), json, 200);
        this.sdkFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33523, 135, 156, 131, 160, 159, 154, 151, 150, 183, 156, 132, 157, 183, 131}), json, 0);
        this.featureFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13889, 53, 46, 49, 18, 45, 40, 37, 36, 5, 46, 54, 47, 21, 46, 2, 45, 40, 34, 42}), json, 1);
        this.noticeFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39776, 1, 4, 52, 1, 7, 41, 14, 20, 5, 18, 1, 3, 20, 9, 22, 5, 52, 25, 16, 5}), json, 0);
        this.layoutCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52367, 238, 235, 218, 253, 227, 223, 253, 224, 236, 195, 224, 232, 230, 236}), json, 0);
        // Defaults to 1.
        this.showMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10100, 21, 1, 0, 27, 39, 31, 29, 4, 39, 28, 29, 17, 24, 16}), json, 1);
        this.outerLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41013, 92, 91, 116, 81, 101, 84, 82, 80}), json, 0);
        this.minDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14658, 44, 45, 54, 11, 44, 3, 38, 18, 35, 37, 39}), json, 0);
        // Defaults to 5.
        this.maxSlots = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46812, 191, 179, 169, 178, 168, 152, 179, 171, 178, 136, 181, 177, 185}), json, 5);

        JSONObject nativeConfigJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{36890, 120, 111, 110, 110, 117, 116, 73, 110, 99, 118, 127}), json);
        if (nativeConfigJson != null) {
            // nativeConfig stays null when the object is absent.
            this.nativeConfig = new AdDeepLinkInfo(nativeConfigJson);
        }
        JSONArray materialArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{1542, 103, 98, 82, 103, 97, 79, 104, 114, 99, 116, 103, 101, 114, 111, 112, 99, 79, 104, 96, 105, 74, 111, 117, 114}), json);
        if (materialArray != null && materialArray.length() > 0) {
            // The list is sized to the array length. Null entries are not added, so the list can
            // end up shorter than the array.
            this.materials = new ArrayList(materialArray.length());
            for (int materialIndex = 0; materialIndex < materialArray.length(); materialIndex++) {
                try {
                    JSONObject materialJson = materialArray.getJSONObject(materialIndex);
                    if (materialJson != null) {
                        this.materials.add(new DownloadPackage(materialJson));
                    }
                } catch (JSONException e) {
                    // A failing entry is logged and skipped; the entries before and after it are
                    // still added.
                    VADLog.e(decrypt_string.decrypt(new int[]{40598, 194, 215, 209}), decrypt_string.decrypt(new int[]{22873}), e);
                }
            }
        }
        this.pageSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48663, 122, 120, 121, 124, 114, 110, 83, 120, 96, 121, 90, 120, 115, 114}), json, 0);

        this.maxPages = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44536, 140, 141, 150, 157, 173, 136, 175, 157, 154, 174, 145, 157, 143}), json, 0);
        JSONObject settingsJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{36902, 69, 74, 73, 85, 67, 100, 83, 82, 82, 73, 72, 111, 72, 64, 73}), json);
        if (settingsJson != null) {
            // settings stays null when the object is absent, so getSettings can return null.
            this.settings = new AdViewStyle(settingsJson);
        }

        JSONArray settingsArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{33214, 218, 209, 201, 208, 210, 209, 223, 218, 252, 202, 208, 247, 208, 216, 209}), json);
        if (settingsArray != null && settingsArray.length() > 0) {
            // The map is created only for a non-empty array; otherwise getSettingsMap returns
            // null.
            this.settingsMap = new HashMap<>();
            for (int settingsIndex = 0; settingsIndex < settingsArray.length(); settingsIndex++) {
                // optJSONObject returns null for an entry that is not an object instead of
                // throwing, so this loop needs no try/catch.
                JSONObject settingsEntry = settingsArray.optJSONObject(settingsIndex);
                if (settingsEntry != null) {
                    int settingsKey = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3230, 238, 236, 241, 243, 241, 234, 247, 241, 240, 202, 231, 238, 251}), settingsEntry);
                    JSONObject styleJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{33058, 64, 87, 86, 86, 77, 76, 107, 76, 68, 77}), settingsEntry);
                    if (styleJson != null) {
                        // An entry without the nested style object is dropped. A repeated key
                        // overwrites the style stored for it before.
                        this.settingsMap.put(settingsKey, new AdViewStyle(styleJson));
                    }
                }
            }
        }
        this.splashEnabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3034, 174, 168, 187, 180, 169, 158, 182, 190}), json, 0);
        String extraText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{345, 59, 44, 45, 45, 54, 55, 13, 60, 33, 45}), json);
        if (!TextUtils.isEmpty(extraText)) {
            // extraMap is assigned only for non-empty text, so a missing key leaves it null.
            this.extraMap = JsonMapUtil.toMap(extraText, 10);
        }
        String paramText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23890, 38, 32, 59, 53, 19, 49, 38, 59, 61, 60, 31, 51, 34}), json);
        if (!TextUtils.isEmpty(paramText)) {
            this.paramMap = JsonMapUtil.toMap(paramText, 10);
        }
        // This guarantees a non-null paramMap whether the text was missing or empty or toMap
        // returned null.
        if (this.paramMap == null) {
            this.paramMap = new HashMap();
        }

        // The value goes into the ConfigManager singleton during construction. A JSON without this
        // key pushes -1, which overwrites any value set by an earlier instance.
        ConfigManager.getInstance().setTimeValue(JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{56631, 88, 71, 82, 89, 100, 84, 69, 82, 82, 89, 99, 94, 90, 82, 88, 66, 67}), json, -1));
        this.sdkVersionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56265, 187, 172, 185, 172, 168, 189, 155, 172, 185, 166, 187, 189, 154, 161, 166, 190, 134, 187, 138, 165, 160, 170, 162}), json, 0);
        // Defaults to 1, so isRewardFlag returns true when the key is absent.
        this.rewardFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59855, 187, 189, 166, 168, 168, 170, 189, 140, 163, 166, 172, 164, 142, 169, 187, 170, 189, 156, 163, 166, 171, 170}), json, 1);

        this.scanDelay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8462, 107, 118, 126, 97, 125, 123, 124, 107, 92, 107, 126, 97, 124, 122, 90, 103, 99, 107, 94, 97, 103, 96, 122}), json, 0);
        this.extraMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63032, 80, 87, 72, 109, 75, 93, 92, 108, 81, 85, 93, 75}), json, 0);
        this.extraLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10664, 192, 199, 216, 235, 199, 198, 206, 193, 207, 252, 193, 197, 205, 219}), json, 0);
        JSONObject extraConfigJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{25783, 199, 197, 216, 218, 216, 245, 216, 216, 196, 195, 246, 212, 195, 222, 193, 222, 195, 206}), json);
        if (extraConfigJson != null) {
            this.extraConfig = new ClickConfig(extraConfigJson);
        }
        this.extraCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11545, 106, 112, 116, 112, 117, 120, 107, 81, 118, 105, 76, 106, 124, 125, 77, 112, 116, 124, 106}), json, 0);
        this.cacheCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15041, 178, 168, 172, 168, 173, 160, 179, 137, 174, 177, 130, 174, 175, 167, 168, 166, 149, 168, 172, 164, 178}), json, 0);
        // Defaults to 1, so isPreloadFlag returns true when the key is absent.
        this.preloadFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15261, 238, 248, 241, 251, 207, 248, 243, 249, 248, 239, 206, 245, 242, 234, 210, 251, 251, 223, 233, 243}), json, 1);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5899, 122, 126, 98, 104, 96, 68, 123, 110, 101, 88, 104, 110, 101, 110, 95, 114, 123, 110}), json, -1);
        // Defaults to 6.
        this.waitSeconds = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{6999, 32, 54, 62, 35, 3, 62, 58, 50, 30, 57, 0, 50, 54, 60, 25, 50, 35, 32, 56, 37, 60}), json, 6);
        this.skipEnabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9709, 159, 136, 154, 140, 159, 137, 164, 131, 186, 136, 140, 134, 163, 136, 153, 154, 130, 159, 134}), json, 0);
        // Defaults to 10.
        this.preloadLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54817, 81, 64, 83, 64, 77, 77, 68, 77, 101, 77, 69, 111, 84, 76, 82}), json, 10);

        // Each of the next three values is stored and then handed at once to CacheManager2. With
        // none of the keys present, the manager receives 10 concurrent downloads, a maximum size
        // of 3000 and a maximum age of 4320.
        CacheManager2.getInstance().setConcurrentDownloads(this.preloadLimit);
        this.pollInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59864, 188, 180, 188, 149, 189, 181, 183, 170, 161}), json, 3000);
        // The value read into pollInterval (default 3000) is the one passed as the cache size
        // limit.
        CacheManager2.getInstance().setCacheMaxSizeKb(this.pollInterval);
        this.cacheTtl = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{306, 86, 94, 86, 116, 91, 94, 87, 119, 74, 66, 91, 64, 87, 127, 91, 92}), json, 4320);
        // The value read into cacheTtl (default 4320) is the one passed as the cache age limit.
        CacheManager2.getInstance().setCacheMaxAge(this.cacheTtl);

        // The map is created before the array is checked, so it exists even when the array is
        // absent.
        this.slotMap = new HashMap<>();
        JSONArray slotArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{21425, 193, 195, 222, 220, 222, 226, 197, 200, 221, 212, 253, 216, 194, 197}), json);
        if (slotArray != null) {
            int length = slotArray.length();
            for (int slotIndex = 0; slotIndex < length; slotIndex++) {
                try {
                    // A non-object entry throws JSONException, and the empty catch below skips it
                    // without logging.
                    JSONObject slotJson = slotArray.getJSONObject(slotIndex);
                    if (slotJson != null) {
                        TargetConfig targetConfig = new TargetConfig(slotJson);
                        // Entries are keyed by TargetConfig.getType(), so when two entries have
                        // the same type the later one wins.
                        this.slotMap.put(targetConfig.getType(), targetConfig);
                    }
                } catch (JSONException unused) {
                }
            }
        }
        // appKey and appSecret must be read before the AppKeyHelper.setKeys call further down,
        // which takes both fields.
        this.appKey = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{50628, 174, 183, 151, 160, 175, 145, 182, 168}), json);
        this.appSecret = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{56307, 153, 128, 160, 151, 152, 165, 150, 129}), json);
        this.shakeFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54969, 202, 209, 214, 206, 237, 208, 212, 220}), json, 0);
        // storageKey is read with getString and no default.
        this.storageKey = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14157, 46, 34, 32, 61, 33, 36, 44, 35, 46, 40, 25, 40, 53, 57, 29, 63, 40, 43, 36, 53}), json);
        JSONObject shakeConfigJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{53519, 98, 110, 97, 107, 110, 123, 96, 125, 118, 76, 96, 97, 123, 125, 96, 99, 70, 97, 105, 96}), json);
        if (shakeConfigJson != null) {
            this.shakeConfig = new PlaybackConfig(shakeConfigJson);
        }
        JSONObject landingConfigJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{11196, 207, 204, 217, 223, 213, 221, 208, 249, 218, 218, 217, 223, 200}), json);
        if (landingConfigJson != null) {
            this.landingConfig = new TextInfo(landingConfigJson);
        }
        this.tagText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{50224, 94, 95, 70, 85, 92, 100, 85, 93, 64, 92, 81, 68, 85, 114, 87}), json);
        this.layoutStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15469, 3, 12, 25, 4, 27, 8, 33, 12, 20, 2, 24, 25}), json, 0);
        // Stores the pair just read from this JSON in AppKeyHelper, using the context from
        // VivoAdHelper and null as the last argument. A later instance overwrites the stored pair.
        AppKeyHelper.setKeys(VivoAdHelper.from().getContext(), this.appKey, this.appSecret, null);

        // Read under a plain string key with a default of 0; isAppStateCheckEnabled is true only
        // when the value is 1.
        this.appStateCheck = JsonParserUtil.getInt("appStateCheck", json, 0);
        this.enableFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57770, 201, 197, 197, 193, 195, 207, 235, 201, 201, 207, 217, 217}), json, 0);
        JSONArray bidArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{33254, 146, 137, 150, 165, 135, 148, 130, 162, 178, 169, 170, 143, 149, 146}), json);
        if (bidArray != null) {
            // The map is created whenever the array is present, even if the array is empty.
            this.bidMap = new HashMap<>();
            for (int bidIndex = 0; bidIndex < bidArray.length(); bidIndex++) {
                try {
                    JSONObject bidJson = bidArray.getJSONObject(bidIndex);
                    if (bidJson != null) {
                        TripleValue tripleValue = new TripleValue(bidJson);
                        // Entries are keyed by the entry's primary field; if two entries have the
                        // same primary value, the later one replaces the earlier.
                        this.bidMap.put(tripleValue.primary, tripleValue);
                    }
                } catch (JSONException e) {
                    // A failing entry is printed and skipped; the loop carries on with the rest.
                    VADLog.print(e);
                }
            }
        }
        this.bidInfoCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{468, 183, 184, 187, 167, 177, 150, 160, 186, 132, 187, 167, 189, 160, 189, 187, 186, 145, 176, 151, 181, 166, 176}), json, 0);
        this.zoneCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{20505, 117, 120, 119, 125, 106, 122, 120, 105, 124, 85, 120, 96, 118, 108, 109, 92, 125, 90, 120, 107, 125}), json, 0);
        this.adSpaceCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57050, 170, 181, 168, 174, 168, 187, 179, 174, 137, 185, 168, 191, 191, 180, 150, 187, 163, 181, 175, 174, 159, 190, 153, 187, 168, 190}), json, 0);
        this.tagCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29054, 27, 26, 29, 31, 12, 26, 63, 16, 26, 54, 75, 45, 22, 17, 9, 46, 12, 23, 17, 12, 23, 10, 7}), json, 0);

        // The array is passed exactly as getJSONArray returned it, which may be null when the key
        // is missing.
        this.tagList = TimeRangeItem.parseList(JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{44816, 127, 126, 117, 68, 127, 101, 115, 120, 89, 126, 118, 127, 99}), json));

        this.cacheMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49596, 206, 204, 215, 236, 206, 217, 208, 211, 221, 216}), json, 0);

        // Defaults to 1552 when the key is absent.
        this.interactiveMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11342, 38, 123, 4, 59, 35, 62, 26, 55, 62, 43}), json, 1552);

        this.fallbackFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27591, 170, 166, 191, 147, 181, 166, 169, 180, 183, 166, 181, 162, 169, 164, 190}), json, 0);

        // Defaults to 1. hasCountdown tests for non-zero, so it is true unless the JSON sets this
        // key to 0.
        this.countdownFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41309, 46, 40, 45, 45, 50, 47, 41, 15, 56, 46, 45}), json, 1);

        JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{43393, 226, 237, 232, 226, 234, 204, 238, 239, 232, 245, 238, 243, 213, 232, 236, 228}), json, 1.5f);
        this.landingMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58218, 25, 15, 6, 12, 46, 15, 12, 3, 4, 3, 30, 3, 5, 4, 40, 30, 4, 60, 3, 15, 29}), json, 0);

        // Defaults to 1.
        this.cacheLevel = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38358, 178, 175, 130, 164, 191, 177, 177, 179, 164, 130, 175, 166, 179}), json, 1);

        this.sortOrder2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53635, 234, 240, 240, 246, 230, 231, 211, 226, 224, 232, 226, 228, 230, 205, 226, 238, 230}), json, 0);

        this.bannerMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{35572, 157, 135, 135, 129, 145, 144, 189, 154, 135, 128, 149, 152, 152, 145, 144, 167, 128, 149, 128, 145}), json, 0);

        this.shakeThreshold = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58578, 161, 182, 185, 132, 187, 182, 183, 189, 128, 183, 162, 189, 160, 166}), json, 0);

        JSONObject interactionJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{9235, 97, 118, 100, 114, 97, 119, 80, 124, 125, 117, 122, 116}), json);
        // interactionConfig is built only when materialType is 9. It is built even if the object is missing,
        // and in that case the AdMaterialWrapper constructor receives whatever getObject returned.
        // For every other type, getInteractionConfig returns null.
        if (materialType == 9) {
            this.interactionConfig = new AdMaterialWrapper(interactionJson);
        }
        String integerFlagKey = decrypt_string.decrypt(new int[]{55931, 29, 23, 30, 3, 18, 25, 23, 30, 57, 26, 21, 21, 30, 9, 62, 3, 11, 26, 21, 31, 47, 18, 22, 30});
        // isNull is true both when the key is missing and when its value is JSON null, so getInt
        // runs only when a real value is present.
        if (json.isNull(integerFlagKey)) {
            this.integerFlag = null;
        } else {
            this.integerFlag = JsonParserUtil.getInt(integerFlagKey, json);
        }

        JSONObject configItemJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{25829, 150, 136, 132, 137, 137, 166, 132, 151, 129, 172, 139, 131, 138}), json);
        if (configItemJson != null) {
            // configItem stays null when the object is absent.
            this.configItem = new CountRange(configItemJson);
        }
        JSONObject adExtraJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{17654, 151, 146, 179, 149, 153, 152, 181, 153, 152, 144, 159, 145}), json);
        if (adExtraJson != null) {
            // adExtra stays null when the object is absent.
            this.adExtra = new MaterialGroup(adExtraJson);
        }
    }

    public int getBannerMode() {
        return this.bannerMode;
    }

    public int getInteractiveMode() {
        return this.interactiveMode;
    }

    public boolean isCacheMode() {
        // Only the value 1 counts as true. The default 0, and any other value such as 2, give
        // false.
        return this.cacheMode == 1;
    }

    public CountRange getConfigItem() {
        return this.configItem;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public AdMaterialWrapper getInteractionConfig() {
        return this.interactionConfig;
    }

    public int getExtraMode() {
        return this.extraMode;
    }

    public int getMinDuration() {
        return this.minDuration;
    }

    public int getExtraLimit() {
        return this.extraLimit;
    }

    // Pushes the type-specific value to the config manager
    public void reportEvent(int materialType) {
        // The constructor never calls this method, so the caller has to call it after building the
        // config. For example, a config built without either key and then given reportEvent(5)
        // sets an interval of 180. reportEvent(9) sets a delay of 0, and any other type changes
        // nothing.
        if (materialType == 9) {
            ConfigManager.getInstance().setDelay(this.delayMs);
        } else if (materialType == 5) {
            ConfigManager.getInstance().setInterval(this.intervalSec);
        }
    }

    public List<DownloadPackage> getMaterials() {
        return this.materials;
    }

    public int getCacheCount() {
        return this.cacheCount;
    }

    public int getMaxSlots() {
        return this.maxSlots;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public int getLayoutCode() {
        return this.layoutCode;
    }

    public int getFallbackFlag() {
        return this.fallbackFlag;
    }

    public boolean isCategoryDefault() {
        // True also when the key was absent, because the constructor's default for category is 0.
        return this.category == 0;
    }

    public String getTagText() {
        return this.tagText;
    }

    public boolean isSkipEnabled() {
        return this.skipEnabled == 1;
    }

    public boolean isEnableFlag() {
        // Only 1 counts as true, as with the other flag getters.
        return this.enableFlag == 1;
    }

    /** Whether the ad's app download state is read before it is shown. */
    public boolean isAppStateCheckEnabled() {
        return this.appStateCheck == 1;
    }

    public boolean isNoticeEnabled() {
        return this.noticeFlag == 1;
    }

    public int getNoticeType() {
        return this.noticeType;
    }

    public Integer getIntegerFlag() {
        return this.integerFlag;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getRefreshMode() {
        return this.refreshMode;
    }

    public int getBidTimeout() {
        return this.bidTimeout;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public AdViewStyle getSettings() {
        return this.settings;
    }

    /**
     * The default is 0, so a missing key gives false.
     */
    public boolean isSplashEnabled() {
        return this.splashEnabled == 1;
    }

    public List<TimeRangeItem> getTagList() {
        return this.tagList;
    }

    public boolean hasCountdown() {
        // Unlike most flag getters, this tests for non-zero, so negative values also count as
        // true.
        return this.countdownFlag != 0;
    }

    public boolean isRewardFlag() {
        return this.rewardFlag == 1;
    }

    public boolean isFullScreen() {
        // isFullScreen and isBannerType both read displayType. At most one of them is true, and
        // with the default 0 both are false.
        return this.displayType == 1;
    }

    public int getScanDelay() {
        return this.scanDelay;
    }

    public HashMap<Integer, AdViewStyle> getSettingsMap() {
        // Returns the internal map itself, not a copy, or null when no non-empty array was parsed.
        return this.settingsMap;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getLandingMode() {
        return this.landingMode;
    }

    public int getSortOrder() {
        return this.sortOrder2;
    }

    public TextInfo getLandingConfig() {
        return this.landingConfig;
    }

    public AdDeepLinkInfo getNativeConfig() {
        return this.nativeConfig;
    }

    public int getSplashFlag() {
        return this.splashFlag;
    }

    public String getExtraString() {
        Map<String, Object> map = this.extraMap;
        if (map != null) {
            // The lookup succeeds only when extraMap exists and the value under this fixed key is
            // a String. A number or any other type falls through to the fallback.
            Object obj = map.get(decrypt_string.decrypt(new int[]{24217, 208, 215, 202, 205, 216, 213, 213}));
            if (obj != null && (obj instanceof String)) {
                return (String) obj;
            }
        }
        // The same fixed fallback string is returned whether the map is missing, the key is absent
        // or the value is not a String.
        return decrypt_string.decrypt(new int[]{53389});
    }

    public String getAppId() {
        return this.appId;
    }

    public int getShakeThreshold() {
        return this.shakeThreshold;
    }

    public ClickConfig getExtraConfig() {
        return this.extraConfig;
    }

    public int getZoneCount() {
        return this.zoneCount;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public int getOuterLimit() {
        return this.outerLimit;
    }

    public Map<String, Object> getParamMap() {
        // Never null, because the constructor puts an empty map in place of a missing one. The
        // same map instance is returned, so changes made through it affect this config.
        return this.paramMap;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getTimeLimit() {
        return this.timeLimit;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getPushFlag() {
        return this.pushFlag;
    }

    public int getSdkFlag() {
        return this.sdkFlag;
    }

    public boolean isFeatureEnabled() {
        return this.featureFlag == 1;
    }

    public int getCacheLevel() {
        return this.cacheLevel;
    }

    public int getThresholdB() {
        return this.thresholdB;
    }

    public boolean isBannerType() {
        return this.displayType == 2;
    }

    public int getFetchCount() {
        return this.fetchCount;
    }

    public int getShowMode() {
        return this.showMode;
    }

    public int getLayoutStyle() {
        return this.layoutStyle;
    }

    /**
     * This returns null in two cases: when no bid array was present, and when no entry has the given
     * key.
     */
    public TripleValue getBidInfo(int key) {
        HashMap<Integer, TripleValue> hashMap = this.bidMap;
        // The int key is boxed to an Integer for the HashMap lookup.
        if (hashMap != null) {
            return hashMap.get(key);
        }
        return null;
    }

    public MaterialGroup getAdExtra() {
        return this.adExtra;
    }

    public boolean isEnabledFlag() {
        return this.enabledFlag == 1;
    }

    public int getTagCount() {
        return this.tagCount;
    }

    public int getLoadStrategy() {
        return this.loadStrategy;
    }

    public long getTimestamp() {
        // Returns the value read with getLong and a default of 1800.
        return this.cacheDurationMs;
    }

    public boolean isPreloadFlag() {
        return this.preloadFlag == 1;
    }

    public int getShakeFlag() {
        return this.shakeFlag;
    }

    public int getBidInfoCount() {
        return this.bidInfoCount;
    }

    public int getThresholdA() {
        return this.thresholdA;
    }

    public int getSdkVersionCode() {
        return this.sdkVersionCode;
    }

    public int getExpireSeconds() {
        return this.expireSeconds;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getVideoFlag() {
        return this.videoFlag;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getReqMode() {
        return this.reqMode;
    }

    public HashMap<Integer, TargetConfig> getSlotMap() {
        // Never null; it returns the internal map itself, keyed by each TargetConfig's type.
        return this.slotMap;
    }

    public PlaybackConfig getShakeConfig() {
        return this.shakeConfig;
    }

    public int getCacheSec() {
        return this.cacheSec;
    }

    public int getWaitSeconds() {
        return this.waitSeconds;
    }

    public int getExtraCount() {
        return this.extraCount;
    }

    public boolean isVideoType() {
        // Only adType 1 counts as video. The default 0, and any other value, give false.
        return this.adType == 1;
    }

    public int getExtraFlags() {
        return this.extraFlags;
    }

    public int getMaxPages() {
        return this.maxPages;
    }

    public String getStorageKey() {
        return this.storageKey;
    }

    public int getAdSpaceCount() {
        return this.adSpaceCount;
    }

    // The ad's script settings for its web page (their reply keys are not known here): the api
    // framework (0: no script bridges), and the script injected once the page shows, with its
    // parameters.
    private int apiFramework = 1;
    /**
     * The constructor sets none of these three fields, so an instance reports apiFramework 1 and
     * null script and parameters.
     */
    private String injectScript;
    private String injectParams;

    public int getApiFramework() {
        return apiFramework;
    }

    public String getInjectScript() {
        return injectScript;
    }

    public String getInjectParams() {
        return injectParams;
    }

    /** The button text of an interactive ad: its interaction material's title. */
    public String getButtonText() {
        // This returns a title only for an instance built with materialType 9 whose interaction
        // material is an AdNativeInfo. In every other case it returns null.
        if (interactionConfig != null && interactionConfig.getMaterial() instanceof AdNativeInfo) {
            return ((AdNativeInfo) interactionConfig.getMaterial()).getTitle();
        }
        return null;
    }
}
