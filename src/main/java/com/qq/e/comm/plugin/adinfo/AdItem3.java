/*
 * Holds one item that can be built from a key alone, a key and a weight, or a JSON object.
 * ConfigParser.parse fills the JSON form. A body is fetched lazily from url, at most one time,
 * with a thread-safe check. The ConfigResult and its AdConfig back most getters, and toJsonString
 * caches a serialized form.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.dynamic.ReportTracker;
import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItem3 {
    /**
     * Stays -1 until fetchBody fails. Volatile so that threads that did not run the fetch can read
     * it.
     */
    public volatile int errorCode = -1;
    String key;
    int weight;
    int status;
    String url;
    ConfigResult config;
    private int sourceType;
    private String cachedString;
    /**
     * Volatile because fetchBody reads it outside the lock before it checks again inside.
     */
    private volatile String cachedBody;
    private JSONObject rawJson;

    public AdItem3(String key) {
        this.key = key;
        // Items made from a key alone report source 2.
        sourceType = 2;
    }

    public AdItem3(String key, int weight) {
        this.key = key;
        this.weight = weight;
        // Items made from a key and a weight report source 4.
        sourceType = 4;
    }


    public AdItem3(JSONObject jsonObject) {
        this.rawJson = jsonObject;
        ConfigParser.parse(this, rawJson);
        // Set after parsing because it depends on url: 1 when the JSON gave a url, otherwise 4.
        sourceType = TextUtils.isEmpty(url) ? 4 : 1;
    }


    public AdItem3(JSONObject jsonObject, int sourceType) {
        this(jsonObject);
        // The first constructor picks a source from url, and an explicit source overrides it.
        this.sourceType = sourceType;

    }

    /**
     * Clears url as well as the body, so isEmpty turns true and later fetchBody calls skip the
     * fetch.
     */
    private void clearCache() {
        cachedBody = null;
        url = null;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(cachedBody) && TextUtils.isEmpty(url);
    }

    /**
     * This getter and the unguarded ones after it need config and config.adConfig to be non-null.
     * The guarded getters further down return defaults instead.
     */
    public JSONArray getItems() {
        return config.adConfig.items;
    }

    public float getRatio() {
        return (float) config.adConfig.ratio;
    }

    public int getCount() {
        return config.adConfig.count;
    }

    public int getLimit() {
        return config.adConfig.limit;
    }

    public int getOffset() {
        return config.adConfig.offset;
    }

    public int getDelay() {
        return config.adConfig.delay;
    }

    int getConfigWeight() {
        return config.adConfig.weight;
    }

    public String getSubtitle() {
        return config.adConfig.subtitle;
    }


    public final String getKey() {
        return key;
    }


    public final int getSourceType() {
        return sourceType;
    }

    public int getMaxIndex() {
        return config.adConfig.maxIndex;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Builds the string once and returns the cached string from then on. An item built from a key
     * has no rawJson, so one is built from the key, plus the url only when it is non-empty.
     */
    public String toJsonString() {
        if (TextUtils.isEmpty(cachedString)) {
            if (rawJson == null) {
                JsonWrapper wrapper = new JsonWrapper();
                wrapper.put(decrypt_string.decrypt(new int[]{44508, 181, 184}), key);
                if (!TextUtils.isEmpty(url)) {
                    wrapper.put(decrypt_string.decrypt(new int[]{33932, 232, 237, 248, 237}), url);
                }
                rawJson = wrapper.getJson();
            }
            cachedString = rawJson.toString();
        }
        return cachedString;
    }

    public int getType() {
        return config.adConfig.type;
    }

    public int getPriority() {
        return config.adConfig.priority;
    }

    public String getTitle() {
        return config.adConfig.title;
    }

    // errorCode: 7 = empty result, 8 = other failure, 9 = JSON parse failure
    public final String fetchBody() {
        // A first check without the lock avoids synchronizing once a body exists. The check is
        // repeated inside the lock so that only one thread fetches.
        if (cachedBody == null && !TextUtils.isEmpty(url)) {
            synchronized (this) {
                if (cachedBody == null && !TextUtils.isEmpty(url)) {
                    ReportTracker.Span span = ReportTracker.start();
                    try {
                        // cachedBody holds the raw response for a moment, and the next lines
                        // replace it with one field of that response.
                        cachedBody = CipherUtil.encryptString(url);
                        if (!TextUtils.isEmpty(cachedBody)) {
                            JSONObject object = new JSONObject(cachedBody);
                            // If the field is missing, optString leaves an empty string. That
                            // value is non-null, so later calls return it without fetching again.
                            cachedBody = object.optString(decrypt_string.decrypt(new int[]{23356, 83, 78, 85, 91, 85, 82, 99, 88, 93, 72, 93}));
                            Logger2.debugMessage(decrypt_string.decrypt(new int[]{55128, 44, 40, 52, 7, 49, 54, 62, 55, 7, 54, 57, 44, 49, 46, 61}), cachedBody);
                        } else {
                            errorCode = 7;
                            clearCache();
                        }
                    } catch (Exception e) {
                        // Only a JSONException gives code 9, and any other exception gives 8. In
                        // both cases clearCache drops url, so a failed fetch is never retried.
                        errorCode = e instanceof JSONException ? 9 : 8;
                        clearCache();
                    }
                    // The report runs after each fetch attempt, whether it worked or not, and
                    // carries the item's key.
                    ReportParams reportParams = new ReportParams();
                    reportParams.setKey(getKey());
                    ReportTracker.report(2230100, span, reportParams);
                }
            }
        }
        return cachedBody;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isSwitchEnabled() {
        return config.switchEnabled;
    }

    boolean isShowCover() {
        return config.adConfig.showCover;
    }

    public boolean isRepeat() {
        return config.adConfig.repeat;
    }

    public boolean isTwoState() {
        return status == 2;
    }

    public boolean isFullMode() {
        return config.fullMode;
    }

    public boolean isConfigEnabled() {
        return config.adConfig.enabled;
    }

    public boolean isAutoPlay() {
        return config.adConfig.autoPlay;
    }

    /** An item with neither a key nor a config cannot be rendered. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(key) && config == null;
    }

    public int getChildCount() {
        // Yields 0 when config, adConfig or items is null.
        JSONArray items = config == null || config.adConfig == null ? null : config.adConfig.items;
        return items == null ? 0 : items.length();
    }

    public int getRewardType() {
        // Unlike getType, this returns 0 rather than failing when there is no config.
        return config == null || config.adConfig == null ? 0 : config.adConfig.type;
    }

    public int getTemplateType() {
        return getRewardType();
    }

    public int getDisplayCount() {
        // Returns -1 when there is no config, while the other guarded counts return 0.
        return config == null || config.adConfig == null ? -1 : config.adConfig.count;
    }

    public int getMaxShowCount() {
        return config == null || config.adConfig == null ? 0 : config.adConfig.limit;
    }

    public int getSource() {
        return sourceType;
    }

    public String getTemplateId() {
        return key;
    }

    public String getSuffix() {
        return config == null || config.adConfig == null ? null : config.adConfig.subtitle;
    }

    /** The template version: newer versions replace cached ones. */
    public int getVersion() {
        return weight;
    }

    public boolean isExtendedStyle() {
        // Gives the same result as isSpecialMode. Both are false when config is null.
        return config != null && config.fullMode;
    }

    public boolean isSpecialMode() {
        return config != null && config.fullMode;
    }

    public boolean supportsLandscape() {
        // Gives the same result as isEnabled. Both read switchEnabled, and both are false without
        // a config.
        return config != null && config.switchEnabled;
    }

    public boolean isEnabled() {
        return config != null && config.switchEnabled;
    }

    /** Start/end angle pairs, flat. */
    public JSONArray getAngleRanges() {
        return config == null || config.adConfig == null ? null : config.adConfig.items;
    }

    public int getFlag() {
        return status;
    }

    public int getCountdown() {
        return config == null || config.adConfig == null ? 0 : config.adConfig.delay;
    }

    /** A countdown config that counts seconds (type 1) rather than showing a label. */
    public boolean isSecondsMode() {
        return getRewardType() == 1;
    }

    /** Where the template's body is fetched from; null for a key-only item. */
    public String getUrl() {
        return url;
    }
}
