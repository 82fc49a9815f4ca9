/*
 * Holds the settings for one edge analytics report and turns them into a request URL and JSON
 * payload. A Builder presets fields on one private instance, then buildFromString or buildFromJson
 * parses a JSON config on top of those presets. parseConfig first checks the scene code against
 * the flags and the ad type against a JSON array, and clears url when a check or the parsing
 * fails. Callers read the result through package-private getters, and isValid reports whether both
 * url and sessionId ended up non-empty. buildUrl and buildPayload assemble strings from baseUrl,
 * url, signParams, adType, salt and extraData.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsConfig {
    /**
     * Shared instance with every field at its default, so url and sessionId are null and isValid
     * returns false; the factory returns it whenever the fetched config string is rejected.
     */
    public static final EdgeAnalyticsConfig EMPTY = new EdgeAnalyticsConfig();
    /**
     * Bit mask set by Builder.setFlags; matchFlags passes only when sceneCode is -1 or shares at
     * least one bit with it.
     */
    private int flags;
    private String url;
    private int adType;
    /**
     * -1 means no scene restriction; any other value must overlap flags.
     */
    private int sceneCode = -1;
    private long duration;
    private long expireTime;
    private boolean sampled = false;
    private String sessionId;
    private JSONObject params;
    private JSONObject signParams;
    private String signature;
    private String baseUrl;
    private int retryCount;
    private boolean enabled;
    private int intervalSeconds;
    /**
     * Held weakly so this config does not keep the listener alive; getListener may then return
     * null.
     */
    private WeakReference<EdgeAnalyticsListener> listener;
    private boolean urgent = false;
    /**
     * Selects what parseConfig appends to url: 2 appends adType, 3 appends salt, any other value
     * leaves url as parsed.
     */
    private int mode = 1;
    /**
     * Stays -1 until matchAdType finds adType in the JSON ad-type array; parseConfig then uses it
     * to pick the entry at the same position from the URL array.
     */
    private int adTypeIndex = -1;
    private String salt;
    private JSONObject extraData;

    private EdgeAnalyticsConfig() {
    }

    /**
     * Joins url, a fixed separator and value by string concatenation, so a null url or value
     * becomes the text null.
     */
    public static String appendParam(String url, Object value) {

        return url + decrypt_string.decrypt(new int[]{
                37690,
                101,
        }) + value;
    }

    static int readIntValue(JSONObject json) {
        // optInt without a default yields 0 when the key is absent or not numeric.
        return json.optInt(decrypt_string.decrypt(new int[]{
                63645,
                237,
                239,
                248,
                229,
                237
        }));
    }

    static int readIntOrZero(JSONObject json) {
        // Same result as readIntValue for a missing key, but with the default of 0 spelled out.
        return json.optInt(decrypt_string.decrypt(new int[]{
                39186,
                113,
                125,
                97,
        }), 0);
    }

    static int readIntOrOne(JSONObject json) {
        // Missing or non-numeric key yields 1 rather than 0.
        return json.optInt(decrypt_string.decrypt(new int[]{
                21913,
                253,
                240,
                244,
        }), 1);
    }

    // A single string value is wrapped into an array, otherwise the array field is returned.
    static JSONArray readStringArray(JSONObject json) {
        String value = json.optString(decrypt_string.decrypt(new int[]{
                37783,
                229,
                252,
        }));
        // When the single-string key is empty and the array key is absent too, the result is null.
        return !TextUtils.isEmpty(value) ? new JSONArray().put(value) : json.optJSONArray(decrypt_string.decrypt(new int[]{
                41684,
                166,
                191,
                184,
        }));
    }

    /**
     * A missing array accepts every ad type; otherwise the first index holding adType is recorded.
     * Example: array [1,3,5] with adType 3 sets adTypeIndex to 1 and returns true; adType 4
     * returns false and leaves adTypeIndex unchanged.
     */
    private boolean matchAdType(JSONObject json) {
        JSONArray itemId = json.optJSONArray(decrypt_string.decrypt(new int[]{
                49760, 1, 20, 12
        }));
        if (itemId == null) {
            return true;
        }
        for (int index = 0; index < itemId.length(); ++index) {
            if (itemId.optInt(index) == this.adType) {
                this.adTypeIndex = index;
                return true;
            }
        }
        return false;
    }

    /**
     * Side effect: sceneCode is overwritten with the parsed value, or keeps its current value when
     * the key is absent. Passes when the code is -1, or when the code ANDed with flags is
     * non-zero.
     */
    private boolean matchFlags(JSONObject json) {
        int current = this.sceneCode;
        this.sceneCode = json.optInt(decrypt_string.decrypt(new int[]{
                63743,
                141,
                156,
        }), current);
        // Example: flags 4 with code 6 gives 6 & 4 = 4, a pass; code 2 gives 0, a fail. With flags
        // 0 only code -1 can pass.
        return this.sceneCode == -1 || (this.sceneCode & this.flags) != 0;
    }

    public EdgeAnalyticsConfig setListener(EdgeAnalyticsListener edgeAnalyticsListener) {
        // A null argument leaves any earlier listener in place instead of clearing it.
        if (edgeAnalyticsListener != null) {
            this.listener = new WeakReference<>(edgeAnalyticsListener);
        }
        return this;
    }

    String getSignature() {
        return this.signature;
    }

    /**
     * Concatenates a fixed prefix, baseUrl, a fixed segment, path and a fixed tail; the payload
     * from buildPayload follows only when withPayload is true.
     */
    String buildUrl(String path, JSONObject data, boolean withPayload) {
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{
                48222,
                40,
                63,
                44,
                126
        })).append(this.baseUrl).append(decrypt_string.decrypt(new int[]{
                18383,
                242,
                169,
                186,
                161,
                172,
                187,
                166,
                160,
                161,
                231,
                191,
                174,
                189,
                174,
                162,
                188,
                230,
                180
        })).append(path).append(decrypt_string.decrypt(new int[]{
                60653,
                144,
                214,
        }));
        if (withPayload) {
            builder.append(this.buildPayload(data));
        }

        return builder.toString();
    }

    String buildPayload(JSONObject data) {
        // url is always put; each later field is added only when set, so the payload's keys vary
        // per config.
        JsonWrapper jsonWrapper = new JsonWrapper().put(decrypt_string.decrypt(new int[]{
                43228,
                174,
                183,
        }), this.url);
        if (this.signParams != null) {
            jsonWrapper.put(decrypt_string.decrypt(new int[]{
                    14175,
                    47,
            }), this.signParams);
        }

        if (data != null) {
            jsonWrapper.put(decrypt_string.decrypt(new int[]{
                    45446,
                    229,
                    244,
            }), data);
        }

        // adType 0 is the unset value left by a Builder that never called setAdType, so it is
        // skipped.
        if (this.adType != 0) {
            jsonWrapper.put(decrypt_string.decrypt(new int[]{
                    38473,
                    40,
                    45,
                    61,
            }), this.adType);
        }

        if (!TextUtils.isEmpty(this.salt)) {
            jsonWrapper.put(decrypt_string.decrypt(new int[]{
                    55290,
                    138,
                    147,
                    158,
            }), this.salt);
        }

        if (this.extraData != null) {
            jsonWrapper.put(decrypt_string.decrypt(new int[]{
                    46911,
                    90,
                    71,
                    75,
            }), this.extraData);
        }

        // The JSON object is turned into text by string concatenation and framed by baseUrl and
        // two fixed strings.
        return this.baseUrl + decrypt_string.decrypt(new int[]{
                30173,
                245,
        }) + jsonWrapper.getJson() + decrypt_string.decrypt(new int[]{
                40109,
                132,
                150,
        });
    }

    int getFlags() {
        return this.flags;
    }

    JSONObject getParams() {
        return this.params;
    }

    EdgeAnalyticsListener getListener() {
        // Null both when no listener was set and when the weakly held listener has been collected.
        return this.listener == null ? null : this.listener.get();
    }

    int getIntervalSeconds() {
        return this.intervalSeconds;
    }

    int getRetryCount() {
        return this.retryCount;
    }

    String getUrl() {
        return this.url;
    }

    String getBaseUrl() {
        return this.baseUrl;
    }

    String getSessionId() {
        return this.sessionId;
    }

    long getDuration() {
        return this.duration;
    }

    long getExpireTime() {
        return this.expireTime;
    }

    boolean isSampled() {
        return this.sampled;
    }

    boolean isValid() {
        // After a failed flag, ad-type or parsing step url is null, so this returns false even
        // though the instance is still returned.
        return !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.sessionId);
    }

    boolean isEnabled() {
        return this.enabled;
    }

    boolean isUrgent() {
        return this.urgent;
    }

    /**
     * Wraps a single config instance; every setter mutates it and both build methods return that
     * same object, so further calls on the Builder change a config already handed out.
     */
    public static class Builder {
        private final EdgeAnalyticsConfig config = new EdgeAnalyticsConfig();

        private Builder parseConfig(JSONObject json) {
            // The || short-circuits, so matchAdType is skipped when the flags fail, leaving
            // adTypeIndex at -1; matchAdType must run before the url selection further down, which
            // reads adTypeIndex.
            if (!this.config.matchFlags(json) || !this.config.matchAdType(json)) {
                // Only url is cleared; fields preset through the Builder keep their values.
                this.config.url = null;
                return this;
            } else {
                try {
                    this.config.signParams = json.optJSONObject( 
                            decrypt_string.decrypt(new int[]{
                                    21434,
                                    202,
                            })
                    );
                    this.config.sessionId = json.optString(decrypt_string.decrypt(new int[]{
                            19759,
                            92,
                            65,
                    }));
                    // Without signParams the signature is the session id itself; with them it is
                    // the MD5 of the session id, a fixed separator and the signParams JSON text.
                    this.config.signature = this.config.signParams == null ? this.config.sessionId : Md5Util.stringMd5(new StringBuilder().append(this.config.sessionId).append(decrypt_string.decrypt(new int[]{50786, 66})).append(this.config.signParams).toString());
                    this.config.params = json.optJSONObject(decrypt_string.decrypt(new int[]{
                            24492,
                            200,
                            222,
                    }));
                    // Guarantees a params object so the signature can be stored in it and
                    // getParams is non-null after parsing gets past this point.
                    if (this.config.params == null) {
                        this.config.params = new JSONObject();
                    }

                    this.config.params.put(decrypt_string.decrypt(new int[]{
                            34196,
                            228,
                            252,
                    }), this.config.signature);
                    // baseUrl is a fixed prefix followed by the session id, so an empty session id
                    // leaves just the prefix.
                    this.config.baseUrl = new StringBuilder().append(decrypt_string.decrypt(new int[]{
                            42945,
                            167,
                            158,
                    })).append(this.config.sessionId).toString();
                    // Only values above 0 count as true; a missing key defaults to 0.
                    this.config.enabled = json.optInt(decrypt_string.decrypt(new int[]{
                            52460,
                            158,
                            159,
                            137,
                    }), 0) > 0;
                    this.config.retryCount = json.optInt(decrypt_string.decrypt(new int[]{
                            154,
                            234,
                            252,
                    }));
                    this.config.sampled = json.optInt(decrypt_string.decrypt(new int[]{
                            17273,
                            9,
                            17,
                            15,
                    })) > 0;
                    this.config.urgent = json.optInt(decrypt_string.decrypt(new int[]{
                            41424,
                            163,
                            178,
                            179,
                    }), 0) > 0;
                    // These reads fall back to the current field values, so presets from the
                    // Builder, such as intervalSeconds from setIntervalWithUnit, survive when a
                    // key is absent.
                    this.config.sceneCode = json.optInt(decrypt_string.decrypt(new int[]{
                            25106,
                            96,
                            113,
                    }), this.config.sceneCode);
                    this.config.intervalSeconds = json.optInt(decrypt_string.decrypt(new int[]{
                            58213,
                            12,
                            19,
                    }), this.config.intervalSeconds);
                    this.config.expireTime = json.optLong(decrypt_string.decrypt(new int[]{
                            21381,
                            241,
                            234,
                    }), this.config.expireTime);
                    JSONArray urls = json.optJSONArray(decrypt_string.decrypt(new int[]{
                            13617,
                            67,
                            90,
                            93,
                    }));
                    // The URL array wins only when matchAdType recorded an index. Example:
                    // adTypeIndex 1 with array ["a","b"] picks "b"; an array shorter than the
                    // index yields an empty string, which makes isValid false. Otherwise the
                    // single url key is used, with the Builder's url as fallback.
                    if (urls != null && this.config.adTypeIndex >= 0) {
                        this.config.url = urls.optString(this.config.adTypeIndex);
                    } else {
                        this.config.url = json.optString(decrypt_string.decrypt(new int[]{
                                49179,
                                105,
                                112,
                        }), this.config.url);
                    }

                    // Read after url is chosen so a mode in the JSON overrides the Builder's
                    // setMode before anything is appended.
                    this.config.mode = json.optInt(decrypt_string.decrypt(new int[]{
                            47685,
                            33,
                            44,
                            40,
                    }), this.config.mode);
                    if (this.config.mode == 2) {
                        this.config.url = EdgeAnalyticsConfig.appendParam(this.config.url, this.config.adType);
                    } else if (this.config.mode == 3) {
                        this.config.url = EdgeAnalyticsConfig.appendParam(this.config.url, this.config.salt);
                    }

                    // Falls back to the preset duration, which the factory sets to -1 for most
                    // configs.
                    this.config.duration = json.optLong(decrypt_string.decrypt(new int[]{
                            30028,
                            63,
                            40,
                    }), this.config.duration);
                } catch (Exception e) {
                    // Any exception during parsing, including one from params.put, leaves the
                    // config invalid via a null url and is logged.
                    this.config.url = null;
                    Logger2.error(e.getMessage(), e);
                }

                return this;
            }
        }

        public Builder setFlags(int flags) {
            this.config.flags = flags;
            return this;
        }

        // unit: 2 = minutes, 3 = hours, 4 = days, 5 = negated value
        public Builder setIntervalWithUnit(int value, int unit) {
            // Example: value 1 with unit 2 gives 60, value 2 with unit 4 gives 172800; unit 1 or
            // any unlisted unit keeps value unchanged. The int multiplication overflows for values
            // above 24855 with unit 4.
            switch (unit) {
                case 2:
                    value *= 60;
                    break;
                case 3:
                    value = value * 60 * 60;
                    break;
                case 4:
                    value = value * 60 * 60 * 24;
                    break;
                case 5:
                    value = -value;
            }

            this.config.intervalSeconds = value;
            return this;
        }

        public Builder setDuration(long duration) {
            this.config.duration = duration;
            return this;
        }

        public Builder setAdType(AdType adType) {
            // adType must be non-null; getId is called on it directly.
            this.config.adType = adType.getId();
            return this;
        }

        public EdgeAnalyticsConfig buildFromString(String json) {
            // A null or empty string skips parsing and returns the config with only the Builder
            // presets, which is invalid unless both url and sessionId were preset.
            return TextUtils.isEmpty(json) ? this.config : this.buildFromJson(JsonWrapper.fromString(json).getJson());
        }

        public EdgeAnalyticsConfig buildFromJson(JSONObject json) {
            // A null object likewise returns the preset config unparsed.
            if (json != null) {
                this.parseConfig(json);
            }

            return this.config;
        }

        public Builder setMode(int mode) {
            this.config.mode = mode;
            return this;
        }

        public Builder setSalt(String salt) {
            this.config.salt = salt;
            return this;
        }

        public Builder setUrl(String url) {
            this.config.url = url;
            return this;
        }

        public Builder setExtraData(JSONObject extraData) {
            this.config.extraData = extraData;
            return this;
        }
    }
}
