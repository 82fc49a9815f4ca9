/*
 * Builds EdgeAnalyticsConfig instances for different uses by presetting Builder fields (flags,
 * duration -1, ad type, mode, url, salt, extra data) and then parsing a JSON config string. Most
 * creators fetch that string through ConfigCache under a fixed key and return
 * EdgeAnalyticsConfig.EMPTY when isInvalidResult rejects it; the report creators and
 * createConfigFromAdWithObject take their config from the caller and skip that check. Ad-type
 * lookups first ask the plugin settings store whether a type-specific key holds a value and fall
 * back to the generic key otherwise. buildEventsPayload reshapes a list of event objects into the
 * extra data that report configs carry.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsFactory {

    /** The default config (the one uploads of recorded events run with). */
    public static EdgeAnalyticsConfig create() {
        return createDefaultConfig();
    }

    /**
     * Passes UrlConfig's current response wrapper to the ConfigCache lookup and uses one decrypted
     * value as both default and sub key. flags stay 0, so the parsed scene code must be -1 for the
     * config to stay valid.
     */
    public static EdgeAnalyticsConfig createDefaultConfig() {
        ResponseWrapper response = UrlConfig.getInstance().getResponseWrapper();
        String key = decrypt_string.decrypt(new int[]{44064, 65, 68, 84, 67, 69, 67});
        String value = decrypt_string.decrypt(new int[]{58678});
        String json = signUrl(key, value, value, response);
        if (isInvalidResult(json)) {
            return EdgeAnalyticsConfig.EMPTY;
        }
        return new EdgeAnalyticsConfig.Builder().setUrl(decrypt_string.decrypt(new int[]{46425, 56, 61, 45, 58})).setDuration(-1L)
                .buildFromString(json);
    }

    public static EdgeAnalyticsConfig createAdTypeConfig(AdType adType) {
        String json =
                buildRequestUrl(adType, decrypt_string.decrypt(new int[]{23578, 127, 123, 106, 121, 124, 125}), decrypt_string.decrypt(new int[]{54080}), decrypt_string.decrypt(new int[]{54080}));
        if (isInvalidResult(json)) {
            return EdgeAnalyticsConfig.EMPTY;
        }
        // flags 4 requires the scene code to have bit 4 set, and mode 2 appends the ad type id to
        // the parsed url.
        return new EdgeAnalyticsConfig.Builder().setFlags(4).setDuration(-1L).setAdType(adType).setMode(2)
                .setUrl(decrypt_string.decrypt(new int[]{62205, 152, 156, 141, 143})).buildFromString(json);
    }

    public static EdgeAnalyticsConfig createConfigForRequest(AdType adType, String subKey, ResponseWrapper response) {
        // subKey and the response wrapper are forwarded to the ConfigCache lookup; the
        // type-specific key is tried first.
        String json =
                buildRequestUrlWithTarget(adType, decrypt_string.decrypt(new int[]{30304, 5, 1, 5, 20, 3, 6, 7}), decrypt_string.decrypt(new int[]{48930}), subKey,
                        response);
        if (isInvalidResult(json)) {
            return EdgeAnalyticsConfig.EMPTY;
        }
        return new EdgeAnalyticsConfig.Builder().setFlags(4).setDuration(-1L).setAdType(adType).setMode(2)
                .setUrl(decrypt_string.decrypt(new int[]{56916, 49, 53, 49, 32})).buildFromString(json);
    }

    public static EdgeAnalyticsConfig createConfigFromAd(AdInfo2 adInfo) {
        // The ad's salt serves as the sub key for the lookup.
        return createConfigForRequest(adInfo.getAdType(), adInfo.getSalt(), adInfo.getResponseWrapper());
    }

    /**
     * Parses the caller's JSON without any fetch or rejection check; a null adInfo leaves adType 0
     * and salt null, and a null json returns a config with only the flags set.
     */
    public static EdgeAnalyticsConfig createConfigFromAdWithObject(AdInfo2 adInfo, JSONObject json, int flags) {
        EdgeAnalyticsConfig.Builder builder = new EdgeAnalyticsConfig.Builder().setFlags(flags);
        if (adInfo != null) {
            builder.setAdType(adInfo.getAdType()).setSalt(adInfo.getSalt());
        }
        return builder.buildFromJson(json);
    }

    public static EdgeAnalyticsConfig createConfigWithTimes(String config, long first, long second) {
        if (isInvalidResult(config)) {
            return EdgeAnalyticsConfig.EMPTY;
        }
        // The two times go into extraData, which buildPayload later adds to the payload.
        JSONObject extraData =
                new JsonWrapper().put(decrypt_string.decrypt(new int[]{9321, 5, 27, 29}), first).put(decrypt_string.decrypt(new int[]{24498, 212, 219, 199, 198}), second)
                        .getJson();
        // setIntervalWithUnit(1, 2) presets a 60 second interval that the parsed config may
        // override.
        return new EdgeAnalyticsConfig.Builder().setUrl(decrypt_string.decrypt(new int[]{61526, 53, 37, 35, 36})).setIntervalWithUnit(1, 2).setExtraData(extraData)
                .buildFromString(config);
    }

    public static EdgeAnalyticsConfig createReportConfig(String config, AdType adType, String salt, List<JSONObject> events, int count) {
        // No isInvalidResult check here; an empty config string yields an unparsed config whose
        // null sessionId makes it invalid.
        JSONObject json = buildEventsPayload(salt, adType, events, count);
        // Mode 3 makes parseConfig append the salt to the parsed url.
        return new EdgeAnalyticsConfig.Builder().setAdType(adType).setIntervalWithUnit(1, 2).setMode(3).setSalt(salt).setUrl(decrypt_string.decrypt(new int[]{43635, 3, 18, 0, 1}))
                .setExtraData(json).buildFromString(config);
    }

    private static EdgeAnalyticsConfig createSimpleConfig(String key, String defaultValue) {
        // No response wrapper is passed, and flags 1 requires bit 1 in the scene code unless it is
        // -1.
        String json = signUrl(key, defaultValue, decrypt_string.decrypt(new int[]{21311}), null);
        if (isInvalidResult(json)) {
            return EdgeAnalyticsConfig.EMPTY;
        }
        return new EdgeAnalyticsConfig.Builder().setFlags(1).setDuration(-1L).buildFromString(json);
    }

    public static String buildSignedUrl(AdType adType, String subKey) {
        // Returns the raw looked-up string rather than a config; the default value depends on
        // whether the ad type is REWARDVIDEOAD.
        return buildRequestUrl(adType, decrypt_string.decrypt(new int[]{32395, 238, 234, 251, 234, 248, 232}), decrypt_string.decrypt(
                adType == AdType.REWARDVIDEOAD ?
                        new int[]{14825, 146, 203, 154, 135, 203, 211, 203, 138, 136, 216, 138, 143, 223, 141, 136, 138, 216, 140, 139, 219, 136, 221, 140, 143, 220, 220, 138, 216, 139, 209, 136, 138, 141, 220, 208, 209, 143, 218, 217, 203, 197, 203, 153, 203, 211, 146, 203, 138, 133, 128, 140, 135, 157, 187, 140, 155, 136, 135, 130, 140, 155, 172, 145, 153, 203, 211, 203, 217, 199, 220, 197, 217, 199, 208, 202, 216, 217, 219, 217, 217, 218, 221, 211, 196, 217, 199, 220, 197, 216, 217, 219, 219, 217, 216, 223, 211, 196, 217, 199, 220, 197, 221, 217, 217, 217, 217, 217, 217, 211, 216, 199, 220, 202, 216, 203, 148, 197, 203, 155, 154, 140, 203, 211, 216, 197, 203, 153, 143, 203, 211, 216, 148}
                        :
                        new int[]{21142, 237, 235}), subKey);
    }

    // Prefers the ad-type specific key when the store holds a value for it.
    private static String buildRequestUrl(AdType adType, String key, String defaultValue, String subKey) {
        // Without an ad type the generic key is looked up with a fixed type name in place of a
        // real one.
        if (adType == null) {
            return ConfigCache.getString5(key, decrypt_string.decrypt(new int[]{8794, 27, 10, 10}), subKey, defaultValue);
        }
        String keyForType = SettingsStore.buildKey(key, adType);
        // This store read only decides which key to use; the value itself is fetched again through
        // ConfigCache.
        String string = PluginManager.getInstance().getStore().getString(keyForType, subKey, null);
        String typeName = adType.getName();
        if (!TextUtils.isEmpty(string)) {
            return ConfigCache.getString5(keyForType, typeName, subKey, defaultValue);
        }
        return ConfigCache.getString5(key, typeName, subKey, defaultValue);
    }

    /**
     * Same key selection as buildRequestUrl, but the lookup goes through signUrl so the response
     * wrapper is passed along; a null ad type goes straight to the generic key.
     */
    private static String buildRequestUrlWithTarget(AdType adType, String key, String defaultValue, String subKey, ResponseWrapper response) {
        if (adType != null) {
            String keyForType = SettingsStore.buildKey(key, adType);
            String string = PluginManager.getInstance().getStore().getString(keyForType, subKey, null);
            if (!TextUtils.isEmpty(string)) {
                return signUrl(keyForType, defaultValue, subKey, response);
            }
        }
        return signUrl(key, defaultValue, subKey, response);
    }

    private static String signUrl(String key, String defaultValue, String subKey, ResponseWrapper response) {
        // Note the argument order: subKey comes before defaultValue in getString3.
        return ConfigCache.getString3(key, subKey, defaultValue, response);
    }

    /**
     * Each event becomes a new object holding several of its fields under different keys, plus
     * optional extras; the items are wrapped with count and salt. An empty list yields an empty
     * array.
     */
    private static JSONObject buildEventsPayload(String salt, AdType adType, List<JSONObject> events, int count) {
        JSONArray jSONArray = new JSONArray();
        for (JSONObject event : events) {
            JsonWrapper item = new JsonWrapper().put(decrypt_string.decrypt(new int[]{29141, 180, 188, 177}), event.opt(decrypt_string.decrypt(new int[]{38322, 209, 222})))
                    .put(decrypt_string.decrypt(new int[]{32203, 187, 185, 162, 175}), event.opt(decrypt_string.decrypt(new int[]{37964, 60, 62, 35, 40, 57, 47, 56, 37, 40})))
                    .put(decrypt_string.decrypt(new int[]{18095, 219, 198, 203}), event.opt(decrypt_string.decrypt(new int[]{36599, 131, 133, 150, 148, 146, 158, 147})))
                    .put(decrypt_string.decrypt(new int[]{31035, 90, 94, 79, 82, 86, 94}),
                            event.opt(decrypt_string.decrypt(new int[]{37793, 192, 197, 254, 196, 217, 209, 200, 211, 196})))
                    .put(decrypt_string.decrypt(new int[]{22733, 172, 174, 185, 164, 160, 168}),
                            event.opt(decrypt_string.decrypt(new int[]{43958, 215, 210, 245, 215, 213, 222, 211, 210, 226, 223, 219, 211})))
                    .put(decrypt_string.decrypt(new int[]{9509, 85, 87, 73, 65}), event.optInt(decrypt_string.decrypt(new int[]{9509, 85, 87, 73, 65}), 0));
            long optLong =
                    event.optLong(decrypt_string.decrypt(new int[]{61812, 21, 16, 38, 17, 0, 1, 6, 26, 32, 29, 25, 17}));
            // Only a positive time gets the extra field. Example: time 1000000 with maxCount 5
            // gives 1000000 + 5 * 60 * 1000 = 1300000.
            if (optLong > 0) {
                int maxCount = EdgeAnalyticsUtil.getMaxCount(adType);
                if (maxCount > 0) {
                    // maxCount is in minutes, added as milliseconds
                    item.put(decrypt_string.decrypt(new int[]{49225, 60, 47, 51, 61, 32, 36, 44}), optLong + maxCount * 60 * 1000L);
                }
            }
            // -1 marks the field as absent, so it is copied only when the event holds a value
            // other than -1.
            int optInt = event.optInt(decrypt_string.decrypt(new int[]{59599, 170, 172, 191, 162}), -1);
            if (optInt != -1) {
                item.put(decrypt_string.decrypt(new int[]{59599, 170, 172, 191, 162}), optInt);
            }
            int parseAdIndex = AdInfo2.parseAdIndex(event, salt);
            // parseAdIndex returns -1 when no index applies, in which case the field is left out.
            if (parseAdIndex != -1) {
                item.put(decrypt_string.decrypt(new int[]{56442, 23, 10}), parseAdIndex);
            }
            item.put(decrypt_string.decrypt(new int[]{28458, 75, 78, 79, 82, 94}),
                    event.optJSONObject(decrypt_string.decrypt(new int[]{54856, 45, 48, 60, 123})));
            jSONArray.put(item.getJson());
        }
        // The top level holds count, the salt and the array of reshaped events.
        JsonWrapper payload = new JsonWrapper().put(decrypt_string.decrypt(new int[]{22170, 249, 243, 244, 254, 255, 226}), count);
        return payload.put(decrypt_string.decrypt(new int[]{26353, 129, 152, 149}), salt).put(decrypt_string.decrypt(new int[]{54820, 69, 72, 77, 87, 80}), jSONArray)
                .getJson();
    }

    public static boolean isInvalidResult(String result) {
        // Rejects null, empty, or a string equal to a fixed sentinel value.
        return TextUtils.isEmpty(result) || decrypt_string.decrypt(new int[]{50032, 11, 13}).equals(result);
    }

    public static EdgeAnalyticsConfig createFallbackConfig() {
        // Uses createSimpleConfig, so flags 1 and no response wrapper apply.
        return createSimpleConfig(decrypt_string.decrypt(new int[]{4830, 187, 191, 187, 189, 189}), decrypt_string.decrypt(new int[]{20541}));
    }

    public static EdgeAnalyticsConfig createFallbackConfigForAdType(AdType adType) {
        // Same pattern as createAdTypeConfig with a different key and preset url.
        String json =
                buildRequestUrl(adType, decrypt_string.decrypt(new int[]{14335, 154, 158, 143, 156, 153, 152, 205}), decrypt_string.decrypt(new int[]{5528}),
                        decrypt_string.decrypt(new int[]{5528}));
        if (isInvalidResult(json)) {
            return EdgeAnalyticsConfig.EMPTY;
        }
        return new EdgeAnalyticsConfig.Builder().setFlags(4).setDuration(-1L).setAdType(adType).setMode(2).setUrl(decrypt_string.decrypt(new int[]{22930, 247, 243, 226, 224, 160}))
                .buildFromString(json);
    }

    public static EdgeAnalyticsConfig createTaggedReportConfig(String config, AdType adType, String eventId, List<JSONObject> events, int count) {
        // eventId is both the salt in the events payload and a suffix of the preset url; no mode
        // is set, so nothing is appended unless the parsed JSON sets mode 2 or 3.
        JSONObject payload = buildEventsPayload(eventId, adType, events, count);
        return new EdgeAnalyticsConfig.Builder().setAdType(adType).setUrl(decrypt_string.decrypt(new int[]{34240, 176, 161, 180, 178, 159}) + eventId).setExtraData(payload).buildFromString(config);
    }

    public static String buildUrlForType(AdType adType, String subKey) {
        // Returns the raw looked-up string with the type-specific key preferred when the store
        // holds one.
        return buildRequestUrl(adType, decrypt_string.decrypt(new int[]{29862, 195, 199, 214, 199, 210, 197}), decrypt_string.decrypt(new int[]{35773}), subKey);
    }

    public static EdgeAnalyticsConfig createSecondaryConfig() {
        return createSimpleConfig(decrypt_string.decrypt(new int[]{10335, 58, 62, 56, 44, 50}), decrypt_string.decrypt(new int[]{49}));
    }

    public static EdgeAnalyticsConfig createTertiaryConfig() {
        return createSimpleConfig(decrypt_string.decrypt(new int[]{51662, 171, 167, 175, 173}), decrypt_string.decrypt(new int[]{57476}));
    }

    public static String buildStaticUrl() {
        // Fixed key with one value as both default and sub key, and no response wrapper.
        return signUrl(decrypt_string.decrypt(new int[]{8735, 122, 126, 124, 108, 106, 124}), decrypt_string.decrypt(new int[]{45633}), decrypt_string.decrypt(new int[]{45633}), null);
    }
}
