/*
 * Builds the parameters of one ad request. fillRequestParams writes top-level form parameters into
 * an HttpRequest and embeds a JSON body from buildRequestBody, which wraps buildBaseParams.
 * buildBaseParams gathers device, network, settings and request fields into one JSONObject through
 * the put helpers, adds a CRC32 signature partway through, then appends sampled device IDs, count
 * fields, user data and edge data. Shared static state is the sampling Random, the lazily parsed
 * per-key length limits and the set of keys whose drops are not logged. Order matters:
 * buildBaseParams can rewrite the request's ad type and remove entries from its ext params, and
 * fillRequestParams calls putExtraParams only after that, so it sees the reduced map.
 */
package com.qq.e.comm.plugin.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.helper.InstallChecker;
import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache2.PrivacyInfoCache;
import com.qq.e.comm.plugin.collect.provider.DeviceInfoCollector;
import com.qq.e.comm.plugin.collect.provider.EventReporter;
import com.qq.e.comm.plugin.collect.provider.PrivacyInfoProvider;
import com.qq.e.comm.plugin.config.RemoteConfigManager;
import com.qq.e.comm.plugin.config.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.device.DeviceInfo;
import com.qq.e.comm.plugin.device.NetworkInfo2;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.params.AdParamBuilder;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.ads.comm.plugin.util.AdFlagUtil;
import com.qq.ads.comm.plugin.util.AppInfo;
import com.qq.ads.comm.plugin.util.AppVersionUtil;
import com.qq.ads.comm.plugin.util.CollectPolicy;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.ExtraInfoUtil;
import com.qq.ads.comm.plugin.util.FeatureGate;
import com.qq.ads.comm.plugin.util.InstalledAppsUtil;
import com.qq.ads.comm.plugin.util.JsonArrayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.ads.comm.plugin.util.PluginUtils;
import com.qq.ads.comm.plugin.util.SdkFeatureUtil;
import com.qq.ads.comm.plugin.util.StoragePermissionUtil;
import com.qq.e.comm.plugin.util.classguard.SecurityGuard;
import com.qq.e.comm.util.GDTLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class AdRequestBuilder {
    /**
     * Seeded once from the clock when the class loads and used only by shouldSample.
     * java.util.Random is safe to share across threads.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    /**
     * Length limits for extra user data values, keyed by user data key plus one default entry. The
     * map is filled lazily in buildExtraUserData and read by every later call.
     */
    private static final Map<String, Integer> userDataLengths = new ConcurrentHashMap<>();
    /**
     * Keys whose too-long values are dropped without logging. The static block below adds the only
     * entry.
     */
    private static final Set<String> blockedKeys = new CopyOnWriteArraySet<>();

    static {
        blockedKeys.add(decrypt_string.decrypt(new int[]{31690,185,162,171,161,171,168,166,175}));
    }

    /**
     * Only SPLASH maps to a size: a value of 320 or more gives LARGE, so 320 gives LARGE and 319
     * gives SMALL. Every other type returns null, which callers must handle.
     */
    public static AdSize selectSizeType(AdType adType, int i) {
        switch (adType) {
            case SPLASH:
                return i >= 320 ? AdSize.LARGE : AdSize.SMALL;
            default:
                return null;
        }
    }

    /**
     * Concatenates five string fields and one int field of json, then the position ID, in a fixed
     * order, and hashes the bytes with CRC32. Absent string fields add "" through optString, and
     * an absent int field adds "0". Changing the order, the fields or the charset changes every
     * signature. buildBaseParams must call this after those fields and any extra fields are in
     * json.
     */
    private static String buildSignature(JSONObject json, AdRequestParams requestParams) {
        StringBuilder sb = new StringBuilder();
        sb.append(json.optString(decrypt_string.decrypt(new int[]{18637,190,169,166,187,168,191})));
        sb.append(json.optString(decrypt_string.decrypt(new int[]{28095,220,224,208,204})));
        sb.append(json.optString(decrypt_string.decrypt(new int[]{49811,254,230,250,247,231,234,227,246})));
        sb.append(json.optString(decrypt_string.decrypt(new int[]{14939,54,46,50,63})));
        sb.append(json.optString(decrypt_string.decrypt(new int[]{20468,151,171,132,159,147,154,149,153,145})));
        // optInt appends the decimal form, for example 3 becomes "3". A missing or non-numeric
        // value becomes "0".
        sb.append(json.optInt(decrypt_string.decrypt(new int[]{35038,174,177,173,170,167,174,187})));
        sb.append(requestParams.getPosId());
        CRC32 crc32 = new CRC32();
        crc32.update(sb.toString().getBytes(EncodingConstants.charset));
        // Long.toHexString does not pad, so a CRC value of 0x1a2b gives "1a2b". The hex part is 1
        // to 8 characters long, not always 8.
        String hexString = Long.toHexString(crc32.getValue());
        return decrypt_string.decrypt(new int[]{7619,243,243,243,242}) + hexString;
    }

    /**
     * Adds every form parameter to request and returns request.getParams(). The JSON body is built
     * by buildRequestBody during this call. That build mutates requestParams, so reading the same
     * requestParams after the call can show a changed ad type and fewer ext params.
     */
    public static Map<String, String> fillRequestParams(HttpRequest request, PluginManager pluginManager, AdRequestParams requestParams) throws JSONException {
        request.addParam(decrypt_string.decrypt(new int[]{11689,200,205,217,198,218,202,198,220,199,221}), String.valueOf(requestParams.getAdCount()));
        request.addParam(decrypt_string.decrypt(new int[]{3292,191,179,169,178,168}), String.valueOf(requestParams.getLoadCount()));
        // A gated position ID is sent under a different parameter name, and the request is marked
        // flagged. Event 1450000 is reported whenever FeatureGate.isReported() is false at this
        // point.
        if (FeatureGate.hasGate(requestParams.getPosId())) {
            request.addParam(decrypt_string.decrypt(new int[]{26933,88,69,90,70,92,81}), requestParams.getPosId());
            requestParams.setFlagged(true);
            boolean reported = FeatureGate.isReported();
            if (!reported) {
                AdStats.report(1450000, new ReportParams().setPosId(requestParams.getPosId()), Integer.valueOf(0), null);
            }
        } else {
            request.addParam(decrypt_string.decrypt(new int[]{57339,139,148,136,146,159}), requestParams.getPosId());
        }
        request.addParam(decrypt_string.decrypt(new int[]{34851,78,86,124,83}), ViewInfoManager.getInstance().getInfo(requestParams.getPosId()));
        // The token and its companion parameter are added together or not at all. An empty or null
        // token sends neither.
        if (!TextUtils.isEmpty(requestParams.getToken())) {
            request.addParam(decrypt_string.decrypt(new int[]{62885,209,202,206,192,203}), requestParams.getToken());
            request.addParam(decrypt_string.decrypt(new int[]{39504,35,50,36}), decrypt_string.decrypt(new int[]{3278,252}));
        }
        // The branch compares integer ad type codes. Splash requests get one fixed marker
        // parameter. Native express requests get a flag of 1 plus the adapt width and height,
        // which are sent even when they are zero.
        if (requestParams.getAdType() == AdType.SPLASH.getCode()) {
            request.addParam(decrypt_string.decrypt(new int[]{27826,193,194,193,211}), decrypt_string.decrypt(new int[]{20726,199}));
        } else if (requestParams.getAdType() == AdType.NATIVE_EXPRESS.getCode()) {
            request.addParam(decrypt_string.decrypt(new int[]{60748,56,41,33,60,32,45,56,41,19,47,35,57,34,56}), String.valueOf(1));
            request.addParam(decrypt_string.decrypt(new int[]{29577,232,234,253,252,232,229,214,254,224,237,253,225}), String.valueOf(requestParams.getAdaptWidth()));
            request.addParam(decrypt_string.decrypt(new int[]{8914,179,177,166,167,179,190,141,186,183,187,181,186,166}), String.valueOf(requestParams.getAdaptHeight()));
        }
        int width = requestParams.getPosWidth();
        int height = requestParams.getPosHeight();
        // Both dimensions must be positive, so a 0 x 250 slot sends neither width nor height.
        if (width > 0 && height > 0) {
            request.addParam(decrypt_string.decrypt(new int[]{19154,162,189,161,165}), String.valueOf(width));
            request.addParam(decrypt_string.decrypt(new int[]{54941,237,242,238,245}), String.valueOf(height));
        }
        if (requestParams.getMaxDuration() > 0) {
            request.addParam(decrypt_string.decrypt(new int[]{55792,148,145,132,145,132,137,128,149}), String.valueOf(requestParams.getMaxDuration()));
        }
        // The null check must come before getValue, because the level is optional. A level value
        // of 0 or less is omitted.
        if (requestParams.getLevel() != null && requestParams.getLevel().getValue() > 0) {
            request.addParam(decrypt_string.decrypt(new int[]{58089,133,134,142,128,135,182,157,144,153,140}), String.valueOf(requestParams.getLevel().getValue()));
        }
        if (!TextUtils.isEmpty(requestParams.getLoginAppId())) {
            request.addParam(decrypt_string.decrypt(new int[]{20640,204,207,199,201,206,255,193,208,208,201,196}), requestParams.getLoginAppId());
        }
        if (!TextUtils.isEmpty(requestParams.getLoginOpenId())) {
            request.addParam(decrypt_string.decrypt(new int[]{21544,68,71,79,65,70,119,71,88,77,70,65,76}), requestParams.getLoginOpenId());
        }
        if (!TextUtils.isEmpty(requestParams.getUid())) {
            request.addParam(decrypt_string.decrypt(new int[]{45357,88,68,67}), requestParams.getUid());
        }
        // This setting defaults to 0, so the parameter is sent only when the setting is set to
        // exactly 1.
        if (pluginManager.getSettings().getInt(decrypt_string.decrypt(new int[]{11993,191,181,182,174,134,186,182,183,173,171,182,181}), 0) == 1) {
            request.addParam(decrypt_string.decrypt(new int[]{54509,139,142}), decrypt_string.decrypt(new int[]{20726,199}));
        }
        // This setting defaults to 1, so the parameter is sent unless the setting is present with
        // another value. The setting name is reused as the parameter name.
        if (pluginManager.getSettings().getInt(decrypt_string.decrypt(new int[]{51508,71,65,68,68,91,70,64,107,92,64,64,68,71}), 1) == 1) {
            request.addParam(decrypt_string.decrypt(new int[]{51508,71,65,68,68,91,70,64,107,92,64,64,68,71}), decrypt_string.decrypt(new int[]{20726,199}));
        }
        // Building the body runs putCountParams, which removes count-related keys from the ext
        // params. putExtraParams on the next line must stay after this call, or those keys would
        // also be sent inside the encoded extras.
        request.addParam(decrypt_string.decrypt(new int[]{58186,47,50,62}), buildRequestBody(pluginManager, request, requestParams).toString());
        putExtraParams(request, requestParams);
        JSONObject placementArray = buildPlacementArray(requestParams);
        if (placementArray != null) {
            request.addParam(decrypt_string.decrypt(new int[]{20755,124,102,103,118,97,118,107,103}), placementArray.toString());
        }
        // A new random double in [0, 1) is added to every request, so two otherwise identical
        // requests still differ.
        request.addParam(decrypt_string.decrypt(new int[]{29034,24}), String.valueOf(Math.random()));
        // The stored value is read twice, once for the emptiness test and once to send it.
        if (!TextUtils.isEmpty(PluginUtils.readStoredValue(PluginManager.getInstance().getContext()))) {
            request.addParam(decrypt_string.decrypt(new int[]{3823,131,142,156,155,176,142,139,156}), PluginUtils.readStoredValue(pluginManager.getContext()));
        }
        return request.getParams();
    }

    /**
     * Returns an empty object when no extra user data is set. Each entry is kept if its value
     * length is within the default limit or within its own key's limit. Otherwise it is dropped,
     * and a log line is written unless the key is blocked. Example: with only the fallback default
     * of 1000, a 1200-character value with no per-key limit is dropped. A 900-character value is
     * kept under the fixed prefix plus its key.
     */
    private static JSONObject buildExtraUserData() throws JSONException {
        JSONObject json = new JSONObject();
        Map<String, String> extraUserData = GlobalSetting.getExtraUserData();
        if (extraUserData != null && !extraUserData.isEmpty()) {
            // The key under which the default limit is stored, checked for every entry.
            String defaultKey = decrypt_string.decrypt(new int[]{14400,106});
            // The limits are parsed once, lazily, from a setting laid out as alternating key and
            // length items. An odd trailing item is ignored, so 5 items give 2 pairs. Parsing holds
            // the map's lock, so no thread reads a partly filled map.
            synchronized (userDataLengths) {
            if (userDataLengths.isEmpty()) {
                try {
                    // The setting falls back to a built-in string. If the split gives fewer than
                    // two items, nothing is put, the map stays empty, and the next call parses
                    // again.
                    String[] parts = PluginManager.getInstance().getSettings().getString(decrypt_string.decrypt(new int[]{57637,74,80,65,82}), decrypt_string.decrypt(new int[]{50394,240,249,235,234,234,234})).split(decrypt_string.decrypt(new int[]{22342,101}));
                    for (int i = 0; i < parts.length / 2; i++) {
                        // Integer.valueOf throws on a non-numeric length, and the catch then adds
                        // the default of 1000. Pairs parsed before the bad item stay in the map.
                        userDataLengths.put(parts[i * 2], Integer.valueOf(parts[(i * 2) + 1]));
                    }
                } catch (Exception e) {
                    userDataLengths.put(defaultKey, 1000);
                }
            }
            }
            for (Map.Entry<String, String> entry : extraUserData.entrySet()) {
                int length = entry.getValue().length();
                Integer defaultLimit = userDataLengths.get(defaultKey);
                // A missing default limit counts as exceeded, so the key's own limit decides. If
                // both limits are missing, the entry is dropped.
                if (defaultLimit == null || length > defaultLimit.intValue()) {
                    Integer keyLimit = userDataLengths.get(entry.getKey());
                    if (keyLimit == null || length > keyLimit.intValue()) {
                        // value exceeds both the default and the per-key length limit
                        if (!blockedKeys.contains(entry.getKey())) {
                            GDTLogger.e(decrypt_string.decrypt(new int[]{6673,86,125,126,115,112,125,66,116,101,101,120,127,118,63,116,105,101,99,112,68,98,116,99,85,112,101,112,49,84435,98145,87068,85529,95940,124189,84435,98145,83939,87091,83218,124189,102886,94929,97780,124176}));
                        }
                        continue;
                    }
                }
                // Kept entries go under a fixed prefix plus the user's key, so they cannot clash
                // with the base field names unless a key repeats that prefix.
                json.put(decrypt_string.decrypt(new int[]{51586,237,247,246,231,240,221}) + entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    /**
     * Returns null for a null or empty tag list, and fillRequestParams then skips the parameter.
     * Otherwise the tags are wrapped in a JSONArray under one key.
     */
    private static JSONObject buildPlacementArray(AdRequestParams requestParams) throws JSONException {
        if (requestParams.getTagList() == null || requestParams.getTagList().size() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{24393,42,40,61,44,46,38,59,48}), new JSONArray(requestParams.getTagList()));
        return json;
    }

    /**
     * Copies five IDs from IdInfo and turns empty strings into null. Android's JSONObject.put with
     * a null value removes the key, so empty IDs are left out instead of sent as "". A sixth value
     * comes from IdInfo.get. On a JSONException the fields put so far are returned.
     */
    private static JSONObject buildDeviceIds(PluginManager pluginManager) {
        JSONObject json = new JSONObject();
        String firstId = IdInfo.firstId;
        String secondId = IdInfo.secondId;
        String thirdId = IdInfo.thirdId;
        String fourthId = IdInfo.fourthId;
        String fifthId = IdInfo.fifthId;
        try {
            if (TextUtils.isEmpty(firstId)) {
                firstId = null;
            }
            json.put(decrypt_string.decrypt(new int[]{3091,113,97}), firstId);
            if (TextUtils.isEmpty(secondId)) {
                secondId = null;
            }
            json.put(decrypt_string.decrypt(new int[]{38153,109,108}), secondId);
            if (TextUtils.isEmpty(thirdId)) {
                thirdId = null;
            }
            json.put(decrypt_string.decrypt(new int[]{32729,191,169}), thirdId);
            if (TextUtils.isEmpty(fourthId)) {
                fourthId = null;
            }
            json.put(decrypt_string.decrypt(new int[]{11780,108,115}), fourthId);
            if (TextUtils.isEmpty(fifthId)) {
                fifthId = null;
            }
            json.put(decrypt_string.decrypt(new int[]{63670,198,196}), fifthId);
            json.put(decrypt_string.decrypt(new int[]{14589,148,142,162,153}), IdInfo.get(pluginManager.getContext()));
        } catch (JSONException ex) {
            return json;
        }
        return json;
    }

    /**
     * Nests the base params under one key and adds the price when it is non-empty.
     * Integer.parseInt throws NumberFormatException on a non-numeric price, and that exception is
     * not caught here. The result is merged with the request's extra JSON through
     * JsonArrayUtil.merge.
     */
    private static JSONObject buildRequestBody(PluginManager pluginManager, HttpRequest request, AdRequestParams requestParams) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{53928,218,205,217}), buildBaseParams(pluginManager, request, requestParams));
        if (!TextUtils.isEmpty(requestParams.getPriceString())) {
            json.put(decrypt_string.decrypt(new int[]{49129,128,135,140,145}), Integer.parseInt(requestParams.getPriceString()));
        }
        return JsonArrayUtil.merge(json, requestParams.getExtraJson());
    }

    /**
     * In SINGLE load mode, the count key gets 1 and the final field takes SecurityGuard.check. A
     * negative result skips the final field, but 0 is written. In other modes the cached count is
     * used when it is 0 or more. Three ext-param entries are then taken out, and a count value
     * among them overrides the cached count. The final field takes getIdFor and is skipped unless
     * it is above 0. Example: a result of 0 is written in SINGLE mode and skipped otherwise.
     */
    private static void putCountParams(Context context, AdRequestParams requestParams, JSONObject json) throws JSONException {
        String countKey = decrypt_string.decrypt(new int[]{47265,204,194,254,199});
        boolean enabled = true;
        int count;
        if (requestParams.getLoadMode() == AdParams2.SINGLE) {
            if (!TextUtils.isEmpty(requestParams.getSubId())) {
                json.put(decrypt_string.decrypt(new int[]{29243,86,92,75,82}), requestParams.getSubId());
            }
            json.put(countKey, 1);
            count = SecurityGuard.getInstance().check(requestParams.getPosId(), context);
            if (count < 0) {
                return;
            }
        } else {
            int cachedCount = SecurityGuard.getInstance().getCachedCount(requestParams.getPosId());
            if (cachedCount >= 0) {
                json.put(countKey, cachedCount);
            }
            // A per-position setting, defaulting to 1. Any other value disables the ext-param
            // overrides below.
            if (PluginManager.getInstance().getSettings().getPosInt(decrypt_string.decrypt(new int[]{25916,89,82,76,93,81,89,88,85}), requestParams.getPosId(), 1) != 1) {
                enabled = false;
            }
            Map<String, String> extParams = requestParams.getExtParams();
            // With no ext params the method returns after writing the cached count, so the final
            // field is never written in this mode.
            if (extParams == null || extParams.size() <= 0) {
                return;
            }
            // The three entries are removed before the enabled check. A disabled position still
            // loses them, so they never reach putExtraParams.
            String countSource = extParams.remove(decrypt_string.decrypt(new int[]{65175,228,227,246,222,249}));
            String countValue = extParams.remove(decrypt_string.decrypt(new int[]{46985,228,236,218,251,234}));
            String extraKey = decrypt_string.decrypt(new int[]{58182,50,46,52,43,35,47});
            String extraValue = extParams.remove(extraKey);
            if (!enabled) {
                return;
            }
            if (!TextUtils.isEmpty(countValue)) {
                try {
                    // Overwrites any cached count written above. A non-numeric value leaves the
                    // earlier value in place.
                    json.put(countKey, Integer.valueOf(countValue));
                } catch (Exception e) {
                    // a malformed count is skipped
                }
            }
            if (!TextUtils.isEmpty(extraValue)) {
                json.put(extraKey, extraValue);
            }
            // A null or empty count source still reaches getIdFor. Only a result above 0 is
            // written.
            count = SecurityGuard.getInstance().getIdFor(countSource);
            if (count <= 0) {
                return;
            }
        }
        json.put(decrypt_string.decrypt(new int[]{20314,55,57,5,41}), count);
    }

    /**
     * If the minimum timeout is positive and below the timeout, an error is logged and only a
     * minimum taken from settings (default 301) is written; the timeout itself is not written.
     * Otherwise each value is written only when positive. Example: timeout 5000 and minimum 3000
     * write only the settings minimum. Timeout 3000 and minimum 5000 write both.
     */
    private static void putTimeoutParams(AdRequestParams requestParams, JSONObject json) throws JSONException {
        int timeout = requestParams.getTimeout();
        int minTimeout = requestParams.getMinTimeout();
        if (minTimeout > 0 && minTimeout < timeout) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{12501,90903,87461,113515,85947,107980,113466,245,249,245,184,188,187,131,188,177,176,186,145,160,167,180,161,188,186,187,98008,110632,92658,97883,184,180,173,131,188,177,176,186,145,160,167,180,161,188,186,187}));
            minTimeout = PluginManager.getInstance().getSettings().getInt(decrypt_string.decrypt(new int[]{36520,219,205,218,222,205,218,250,205,217,221,205,219,220,229,201,208,254,193,204,205,199,236,221,218,201,220,193,199,198}), 301);
        } else {
            if (timeout > 0) {
                json.put(decrypt_string.decrypt(new int[]{34189,224,228,227,210,233,248,255,236,249,228,226,227}), timeout);
            }
            if (minTimeout <= 0) {
                return;
            }
        }
        json.put(decrypt_string.decrypt(new int[]{49718,91,87,78,105,82,67,68,87,66,95,89,88}), minTimeout);
    }

    /**
     * Adds the event ID, collected device info, a merged config object, event flags, extra info,
     * native info and privacy info. The config is read both per position and globally, and each is
     * parsed as JSON. A parse failure is logged and treated as absent. Native info and privacy
     * info each depend on a setting that defaults to 1.
     */
    private static void putExtraInfo(PluginManager pluginManager, JSONObject json, AdRequestParams requestParams) throws JSONException {
        String eventId = EventReporter.getInstance().getId(pluginManager.getContext());
        Logger2.debug(decrypt_string.decrypt(new int[]{55188,253,249,241,253,180,169,180,177,231}), new Object[]{eventId});
        // putOpt skips a null key or value, so a null event ID adds nothing here.
        json.putOpt(EventReporter.getKey(), eventId);
        json.putOpt(DeviceInfoCollector.getKey(), DeviceInfoCollector.collect(pluginManager.getContext()));
        SettingsStore settings = PluginManager.getInstance().getSettings();
        if (settings != null) {
            String posId = requestParams.getPosId();
            String configKey = decrypt_string.decrypt(new int[]{48711,34,63,24,34,63,55,24,46,41,33,40});
            String posConfig = settings.getString(configKey, posId, null);
            String listKey = decrypt_string.decrypt(new int[]{47216,21,8,0,47,25,20});
            JSONArray globalList = null;
            JSONObject globalJson = null;
            JSONObject posJson = null;
            JSONArray posList = null;
            if (!TextUtils.isEmpty(posConfig)) {
                try {
                    posJson = new JSONObject(posConfig);
                    posList = posJson.optJSONArray(listKey);
                } catch (JSONException e) {
                    Logger2.error(e.getMessage(), e);
                }
            }
            String globalConfig = settings.getString(configKey);
            if (!TextUtils.isEmpty(globalConfig)) {
                try {
                    globalJson = new JSONObject(globalConfig);
                    globalList = globalJson.optJSONArray(listKey);
                } catch (JSONException e) {
                    Logger2.error(e.getMessage(), e);
                }
            }
            try {
                // When both configs parse, the global object is sent with its list replaced by the
                // merged global and position lists, if the merge is non-null. Other fields of the
                // position config are not copied. When only one config parses, that one is sent as
                // is.
                if (posJson != null && globalJson != null) {
                    JSONArray merged = JsonArrayUtil.mergeArrays(globalList, posList);
                    if (merged != null) {
                        globalJson.putOpt(listKey, merged);
                    }
                    json.putOpt(configKey, globalJson);
                } else if (globalJson == null) {
                    if (posJson != null) {
                        json.putOpt(configKey, posJson);
                    }
                } else {
                    json.putOpt(configKey, globalJson);
                }
            } catch (JSONException e) {
                Logger2.error(e.getMessage(), e);
            }
        }
        // The flag and the event ID under a second key are added only for a non-empty ID.
        if (!TextUtils.isEmpty(eventId)) {
            json.put(decrypt_string.decrypt(new int[]{24546,143,151,139,134,150,155,146,135}), 1);
            json.put(decrypt_string.decrypt(new int[]{59492,9,17,13,0}), eventId);
            Logger2.debugWithTag(decrypt_string.decrypt(new int[]{2873,94,93,77,102,77,88,94,102,73}), decrypt_string.decrypt(new int[]{59836,206,217,205,201,217,207,200,156,209,201,213,216,148,213,209,217,213,149,156,129,156,153,207}), new Object[]{eventId});
        }
        ExtraInfoUtil.append(true, json, decrypt_string.decrypt(new int[]{27772,83,24,21,15,12,16,29,5}));
        if (PluginManager.getInstance().getSettings().getInt(decrypt_string.decrypt(new int[]{49405,141,145,156,148,147,180,153,142,178,147}), 1) == 1) {
            json.put(decrypt_string.decrypt(new int[]{29296,29,73}), loadNativeInfo());
        }
        if (PluginManager.getInstance().getSettings().getInt(decrypt_string.decrypt(new int[]{25392,81,84,67,95,94}), 1) == 1) {
            JSONObject privacyInfo = ((PrivacyInfoCache) PrivacyInfoProvider.getInstance()).getInfo();
            json.putOpt(PrivacyInfoProvider.getKey(), privacyInfo);
        }
    }

    /**
     * Encodes the ext params left after putCountParams has removed its entries, and adds them only
     * when the encoding is non-empty.
     */
    private static void putExtraParams(HttpRequest request, AdRequestParams requestParams) {
        String encoded = ReportUtil2.reportMap(requestParams.getExtParams(), 1);
        if (!TextUtils.isEmpty(encoded)) {
            request.addParam(decrypt_string.decrypt(new int[]{31417,221,220,207,230,220,193,205}), encoded);
        }
    }

    // rate is given in thousandths
    private static boolean shouldSample(int i) {
        // The rate is compared against a double in [0, 1). A rate of 1000 gives 1.0, so it is
        // always true. A rate of 250 is true about a quarter of the time, and a rate of 0 or less
        // is never true.
        return random.nextDouble() < ((double) i) * 0.001d;
    }

    /**
     * When the device has a non-empty token, only the token is sent and the method returns.
     * Otherwise the level is raised to at least 1 and sent as a string with the model, CPU and ABI
     * fields. That happens only when CollectPolicy.isAllowed() is true, so with no token and no
     * permission nothing is added.
     */
    private static void putAdInfo(JSONObject json) throws JSONException {
        DeviceInfo deviceInfo = PluginManager.getInstance().getDeviceInfo();
        String token = deviceInfo.getDeviceToken();
        if (!TextUtils.isEmpty(token)) {
            json.putOpt(decrypt_string.decrypt(new int[]{32547,64,124,84,70,65,86,66}), token);
            return;
        }
        int level = deviceInfo.getLevel();
        if (level <= 0) {
            level = 1;
        }
        if (CollectPolicy.isAllowed()) {
            json.putOpt(decrypt_string.decrypt(new int[]{33112,59,7,42,61,52,61,57,43,61}), deviceInfo.getModelInfo());
            json.putOpt(decrypt_string.decrypt(new int[]{12532,151,171,151,155,144,145,154,149,153,145}), deviceInfo.getCpuName());
            json.putOpt(decrypt_string.decrypt(new int[]{54663,228,216,229,242,238,235,227,238,227}), deviceInfo.getAbi());
            json.putOpt(decrypt_string.decrypt(new int[]{33377,2,62,2,9,19,14,23,4,19}), deviceInfo.getCpuModel());
            json.putOpt(decrypt_string.decrypt(new int[]{44035,96,92,112,116,92,112,106,121,102}), String.valueOf(level));
        }
    }

    /**
     * Returns 2 for preload requests and -1 otherwise. buildBaseParams writes the source type and
     * source list only when this is positive.
     */
    private static int getSourceType(AdRequestParams requestParams) {
        if (requestParams.isPreload()) {
            return 2;
        }
        return -1;
    }

    private static String loadNativeInfo() {
        // The result is cast to String. A non-String result would throw ClassCastException.
        return (String) gdtadv.getobjresult(354, 1);
    }

    /**
     * Returns the main body object. Later puts with the same key replace earlier ones, so the call
     * order decides what is sent. The signature covers only the fields present when buildSignature
     * runs. Fields added after it, such as device IDs, count fields, extra user data and edge
     * data, are outside the hash.
     */
    private static JSONObject buildBaseParams(PluginManager pluginManager, HttpRequest request, AdRequestParams requestParams) throws JSONException {
        JSONObject putObj = new JSONObject();
        // Extra info and ad-type format fields are written first, so any later put with the same
        // key replaces them.
        putExtraInfo(pluginManager, putObj, requestParams);
        putAdTypeParams(putObj, requestParams);
        putObj.put(decrypt_string.decrypt(new int[]{31844,7,11,10,10}), pluginManager.getDeviceInfo().getNetworkType().getCode());
        String netInfo = NetworkUtils.getNetworkTypeName();
        if (!TextUtils.isEmpty(netInfo)) {
            putObj.put(decrypt_string.decrypt(new int[]{42859,8,14,7,7,52,5,10,31,2,29,14}), netInfo);
        }
        putObj.put(decrypt_string.decrypt(new int[]{62033,50,48,35,35,56,52,35}), pluginManager.getDeviceInfo().getOperatorType().getCode());
        putObj.put(decrypt_string.decrypt(new int[]{17435,104,110,107,107,116,105,111,68,125,126,122,111,110,105,126,104}), AdFlagUtil.buildAdFlags(requestParams));
        int adType = requestParams.getAdType();
        int sourceType = getSourceType(requestParams);
        if (sourceType > 0) {
            putObj.put(decrypt_string.decrypt(new int[]{569,74,76,73,73,86,75,77,102,77,73,85,11}), sourceType);
        }
        JSONArray sourceList = requestParams.getSourceList();
        // A source list is sent only for preload requests and only when it is non-empty.
        if (sourceType > 0 && !JsonArrayUtil.isEmpty(sourceList)) {
            putObj.put(decrypt_string.decrypt(new int[]{42269,105,109,113,66,116,121,110}), sourceList);
        }
        // For reward video, the timeouts come from ConfigCache with defaults of 301 and 0. The
        // minimum is written only when it is positive and below the timeout. Example: timeout 301
        // and minimum 200 send both; minimum 400 sends only the timeout. putTimeoutParams is not
        // used on this path.
        if (adType == AdType.REWARDVIDEOAD.getCode()) {
            SettingsStore settings = PluginManager.getInstance().getSettings();
            putObj.put(decrypt_string.decrypt(new int[]{40366,221,219,222,222,193,220,218,241,220,203,217,207,220,202,241,222,207,201,203}), settings.getPosInt(decrypt_string.decrypt(new int[]{24656,35,37,32,32,63,34,36,2,53,39,49,34,52,0,49,55,53}), requestParams.getPosId(), 0));
            putObj.put(decrypt_string.decrypt(new int[]{39059,224,230,227,227,252,225,231,204,242,227,227,204,255,242,253,247,250,253,244,204,227,242,244,246}), settings.getInt(decrypt_string.decrypt(new int[]{32743,149,130,144,134,149,131,177,142,131,130,136,180,146,151,151,136,149,147,171,134,137,131,142,137,128,183,134,128,130}), 0));
            int timeout = ConfigCache.getInt(decrypt_string.decrypt(new int[]{60047,253,234,248,238,253,235,217,230,235,234,224,220,234,253,249,234,253,194,238,247,203,250,253,238,251,230,224,225}), requestParams.getPosId(), 301);
            int minTimeout = ConfigCache.getInt(decrypt_string.decrypt(new int[]{45059,112,104,112,113,117,110,103}), requestParams.getPosId(), 0);
            if (timeout > 0) {
                putObj.put(decrypt_string.decrypt(new int[]{20679,170,166,191,152,163,178,181,166,179,174,168,169}), timeout);
            }
            if (minTimeout > 0 && minTimeout < timeout) {
                putObj.put(decrypt_string.decrypt(new int[]{20057,52,48,55,6,61,44,43,56,45,48,54,55}), minTimeout);
            }
        } else {
            // A fullscreen interstitial is rewritten to the plain interstitial code on
            // requestParams itself. Every later check in this method, and any reader after it
            // returns, sees the new type. putAdTypeParams has already run with the original type.
            if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode()) {
                putObj.put(decrypt_string.decrypt(new int[]{39059,224,230,227,227,252,225,231,204,242,227,227,204,255,242,253,247,250,253,244,204,227,242,244,246}), PluginManager.getInstance().getSettings().getInt(decrypt_string.decrypt(new int[]{23874,43,44,54,39,48,49,54,43,54,43,35,46,4,55,46,46,17,33,48,39,39,44,17,55,50,50,45,48,54,14,35,44,38,43,44,37,18,35,37,39}), 0));
                requestParams.setAdType(AdType.UNIFIED_INTERSTITIAL.getCode());
                adType = requestParams.getAdType();
            } else {
                // Every type other than fullscreen interstitial writes the constant 1 under the
                // same key that the reward branch fills from settings.
                putObj.put(decrypt_string.decrypt(new int[]{39059,224,230,227,227,252,225,231,204,242,227,227,204,255,242,253,247,250,253,244,204,227,242,244,246}), 1);
            }
            putTimeoutParams(requestParams, putObj);
        }
        // The check uses the possibly rewritten type, so a fullscreen interstitial is tested as a
        // plain interstitial.
        if (isSupportedType(adType)) {
            putObj.putOpt(decrypt_string.decrypt(new int[]{19855,233,230,247,234,235,208,235,250,253,238,251,230,224,225}), PluginManager.getInstance().getSettings().getValue(decrypt_string.decrypt(new int[]{44670,24,23,6,27,26,58,11,12,31,10,23,17,16,13})));
        }
        putObj.put(decrypt_string.decrypt(new int[]{49243,56,4,52,40}), decrypt_string.decrypt(new int[]{44131,2,13,7,17,12,10,7}));
        putObj.put(decrypt_string.decrypt(new int[]{10646,245,201,249,229,224,243,228}), Build.VERSION.RELEASE);
        NetworkInfo2 networkInfo = pluginManager.getNetworkInfo();
        putObj.put(decrypt_string.decrypt(new int[]{54302,125,65,110,117,121,112,127,115,123}), networkInfo.getName());
        putObj.put(decrypt_string.decrypt(new int[]{30326,30,25,5,2,0,19,4}), networkInfo.getVersion());
        putObj.put(decrypt_string.decrypt(new int[]{41043,48,12,55,54,37,58,48,54}), pluginManager.getDeviceInfo().model);
        putObj.put(decrypt_string.decrypt(new int[]{32181,214,234,209,208,195,220,214,208,193,204,197,208}), DensityUtil2.getDensity(pluginManager.getContext()));
        putObj.put(decrypt_string.decrypt(new int[]{4800,163,159,173,166}), Build.MANUFACTURER);
        putObj.put(decrypt_string.decrypt(new int[]{24999,196,248,200,213,206}), AppInfo.getVersionCode());
        // The smaller screen side goes under sizeKey and the larger under the other key, so
        // orientation does not matter. Both 1080 x 2400 and 2400 x 1080 send 1080 and 2400.
        Pair pair = DeviceStateUtil.getScreenSize();
        // The unboxing casts require the pair to hold Integer values.
        int intValue = (Integer) pair.first;
        int intValue2 = (Integer) pair.second;
        String sizeKey = decrypt_string.decrypt(new int[]{25281,162,158,182});
        if (intValue > intValue2) {
            putObj.put(sizeKey, pair.second);
            putObj.put(decrypt_string.decrypt(new int[]{45173,22,42,29}), pair.first);
        } else {
            putObj.put(sizeKey, pair.first);
            putObj.put(decrypt_string.decrypt(new int[]{45173,22,42,29}), pair.second);
        }
        putObj.put(decrypt_string.decrypt(new int[]{59876,151,128,143,146,129,150}), DeviceUtil.getDeviceName());
        putObj.put(decrypt_string.decrypt(new int[]{63150,196,221,216,203,220}), requestParams.getSession());
        putObj.put(decrypt_string.decrypt(new int[]{22962,198,223,194,211,222,222,194,198}), true);
        putObj.put(decrypt_string.decrypt(new int[]{56970,250,229,249,254,243,250,239}), adType);
        putObj.put(decrypt_string.decrypt(new int[]{64276,112,113,113,100,75,120,125,122,127,75,98,113,102,103,125,123,122}), 1);
        putObj.put(decrypt_string.decrypt(new int[]{44680,235,215,251,236,238,250,237,237}), DeviceStateUtil.getBootTime());
        putObj.put(decrypt_string.decrypt(new int[]{879,12,48,2,14,29,4,10,27}), InstalledAppsUtil.getInstalledAppIds());
        putObj.put(decrypt_string.decrypt(new int[]{45831,100,88,111,107}), Locale.getDefault().getLanguage());
        if (adType == AdType.UNIFIED_INTERSTITIAL.getCode()) {
            putObj.put(decrypt_string.decrypt(new int[]{35142,47,40,42,47,40,35,25,32,51,42,42,25,53,37,52,35,35,40}), 1);
        } else if (adType == AdType.NATIVE_EXPRESS.getCode()) {
            putObj.put(decrypt_string.decrypt(new int[]{38142,144,159,138,151,136,155,161,148,141,136,155,140}), decrypt_string.decrypt(new int[]{22536,57,38,57,38,56}));
        }
        try {
            String systemId = DeviceUtil.getSystemId();
            if (!TextUtils.isEmpty(systemId)) {
                putObj.put(decrypt_string.decrypt(new int[]{39999,76,91,84,96,76,77,92}), systemId);
            }
        } catch (Throwable th) {
            Logger2.error(decrypt_string.decrypt(new int[]{53300,103,112,127,103,70,87,119,91,90,82,93,83,20,90,91,64,20,81,76,93,71,64}), th);
        }
        // Caller-supplied fields are copied after the base fields and can replace any of them.
        // Because this runs before buildSignature, they also take part in the signature.
        if (requestParams.getExtraFields() != null) {
            JSONObject extraFields = requestParams.getExtraFields();
            Iterator<String> keys = extraFields.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                putObj.put(next, extraFields.get(next));
            }
        }
        putObj.put(decrypt_string.decrypt(new int[]{7864,203,219,203}), buildSignature(putObj, requestParams));
        // The sampling rate defaults to 1000 thousandths, so device IDs are sent on every request
        // unless the setting lowers it.
        if (shouldSample(PluginManager.getInstance().getSettings().getInt(decrypt_string.decrypt(new int[]{59354,187,180,174,179,137,170,187,183,142,191,169,174,136,187,174,191}), 1000))) {
            putObj.put(decrypt_string.decrypt(new int[]{24479,254,236,235}), buildDeviceIds(pluginManager));
        }
        boolean z = false;
        // The flag is set for native express and interstitial only when the matching SDK feature
        // is on. For splash, a per-position setting must equal 1 (default 0). Otherwise the key is
        // omitted rather than written as false.
        if ((adType == AdType.NATIVE_EXPRESS.getCode() && SdkFeatureUtil.isExpressEnabled()) || (adType == AdType.UNIFIED_INTERSTITIAL.getCode() && SdkFeatureUtil.isInterstitialEnabled()) || (adType == AdType.SPLASH.getCode() && PluginManager.getInstance().getSettings().getPosInt(decrypt_string.decrypt(new int[]{3481,234,242,234,234,239}), requestParams.getPosId(), 0) == 1)) {
            z = true;
        }
        if (z) {
            putObj.put(decrypt_string.decrypt(new int[]{31990,133,131,134,134,153,132,130,169,128,159,146,147,153}), true);
        }
        putObj.put(decrypt_string.decrypt(new int[]{29800,14,26,7,5,55,2,27}), requestParams.getFlags());
        putObj.put(decrypt_string.decrypt(new int[]{52841,28,27,5}), requestParams.getRequestId());
        putObj.putOpt(decrypt_string.decrypt(new int[]{42778,98,124,118,117,109,69,106,117,105,69,115,126}), requestParams.getDisplayId());
        putObj.put(decrypt_string.decrypt(new int[]{48693,70,81,94,106,70,65}), requestParams.getLoadMode().getCode());
        // Runs after the signature and mutates requestParams' ext params, which fillRequestParams
        // encodes later.
        putCountParams(pluginManager.getContext(), requestParams, putObj);
        putObj.put(decrypt_string.decrypt(new int[]{53233,130,149,154,174,129,133}), 1);
        putObj.put(decrypt_string.decrypt(new int[]{22402,241,230,233,221,225,236,238}), DeviceUtil.getOsLevel());
        // Splash requests add device, model, brand, device ID, sequence, hints and placement
        // count, plus a fixed false flag.
        if (adType == AdType.SPLASH.getCode()) {
            putObj.put(decrypt_string.decrypt(new int[]{24704,232,247,237,239,228,229,236}), Build.DEVICE);
            putObj.put(decrypt_string.decrypt(new int[]{35841,105,118,108,96,98,105,104,111,100}), PluginManager.getInstance().getDeviceInfo().model);
            putObj.put(decrypt_string.decrypt(new int[]{7170,96,112,99,108,102,113}), Build.BRAND);
            putObj.put(decrypt_string.decrypt(new int[]{10836,57,58,55}), pluginManager.getDeviceInfo().getDeviceId());
            putObj.put(decrypt_string.decrypt(new int[]{3562,152,158,134,142}), requestParams.getSeq());
            putObj.put(decrypt_string.decrypt(new int[]{28759,32,59}), requestParams.getHints());
            putObj.put(decrypt_string.decrypt(new int[]{54296,104,116,121,97,106,119,109,118,124}), requestParams.getPlacementCount());
            putObj.put(decrypt_string.decrypt(new int[]{7883,188,170,185,166,148,169,164,164,191}), false);
        }
        putObj.put(decrypt_string.decrypt(new int[]{56913,33,35,61,53}), requestParams.getPage());
        int refresh = requestParams.getRefresh();
        // A refresh of 0 is omitted. Any other value, including a negative one, is sent.
        if (refresh != 0) {
            putObj.put(decrypt_string.decrypt(new int[]{6890,152,143,158,152,147}), refresh);
        }
        String primaryInfo = DeviceUtil.getPrimaryInfo();
        if (!TextUtils.isEmpty(primaryInfo)) {
            putObj.put(decrypt_string.decrypt(new int[]{13801,154,141,130,182,140,145,216}), primaryInfo);
        }
        String secondaryInfo = DeviceUtil.getSecondaryInfo();
        if (!TextUtils.isEmpty(secondaryInfo)) {
            putObj.put(decrypt_string.decrypt(new int[]{56472,235,252,243,199,253,224,170}), secondaryInfo);
        }
        putObj.put(decrypt_string.decrypt(new int[]{65076,67,76,107,85,68,93,107,66,81,70}), CacheUtils.getUsedSize());
        putObj.put(decrypt_string.decrypt(new int[]{32313,86,73,92,87,74,93,82,102,79,92,75}), CacheUtils.getTotalSize());
        String appVersion = AppVersionUtil.getVersionName();
        if (!TextUtils.isEmpty(appVersion)) {
            putObj.put(decrypt_string.decrypt(new int[]{19282,35,35,13,36,55,32}), appVersion);
        }
        int targetSdkVersion = pluginManager.getContext().getApplicationInfo().targetSdkVersion;
        putObj.put(decrypt_string.decrypt(new int[]{14420,32,53,38,51,49,32,11,34,49,38}), targetSdkVersion);
        // Storage permission is sent only when both the device API level and the app's target SDK
        // are at least Android R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
            putObj.put(decrypt_string.decrypt(new int[]{3121,64,68,84,67,72,110,80,93,93,110,65,80,82,90,80,86,84,66}), StoragePermissionUtil.hasStoragePermission(pluginManager.getContext()));
        }
        putObj.put(decrypt_string.decrypt(new int[]{41159,180,178,183,183,168,181,179,152,164,245,180}), 2);
        // String.format fills a format string returned by decrypt_string.decrypt with the
        // arguments 1, 2 and 3, using the default locale.
        putObj.put(decrypt_string.decrypt(new int[]{42468,151,145,148,148,139,150,144,187,135,139,137,148,139,138,129,138,144}), String.format(decrypt_string.decrypt(new int[]{40352,133,196,140,133,196,140,133,196}), 1, 2, 3));
        Integer channel = GlobalSetting.getChannel();
        if (channel != null) {
            putObj.put(decrypt_string.decrypt(new int[]{64436,217,235,215,220}), channel.intValue());
        }
        Integer personalizedState = GlobalSetting.getPersonalizedState();
        // A null or 0 personalized state is skipped. Any other value is written and reported with
        // event 1420000.
        if (!(personalizedState == null || personalizedState.intValue() == 0)) {
            putObj.put(decrypt_string.decrypt(new int[]{39989,92,70,65,90,69,71}), personalizedState.intValue());
            AdStats.report(1420000, null, personalizedState);
        }
        putObj.put(decrypt_string.decrypt(new int[]{40974,125,123,126,126,97,124,122,81,111,126,126,81,125,122,97,124,107}), 1);
        if (AdParamBuilder.getInstance().isEnabled(pluginManager)) {
            putObj.put(decrypt_string.decrypt(new int[]{24313,138,166,145,157}), 1);
        }
        Integer requestSource = requestParams.getRequestSource();
        if (requestSource != null) {
            putObj.put(decrypt_string.decrypt(new int[]{16297,217,197,200,202,204,196,204,199,221,250,220,203,246,221,208,217,204}), requestSource.intValue());
        }
        putObj.put(decrypt_string.decrypt(new int[]{10217,136,153,153,128,141}), pluginManager.getNetworkInfo().getId());
        // putOpt skips null sub-values. A JSONException is logged and leaves out only the memory
        // object, not the rest of the body.
        try {
            JSONObject memoryJson = new JSONObject();
            memoryJson.putOpt(decrypt_string.decrypt(new int[]{65430,255,229,201,254,247,228,251,249,248,239,201,249,229}), DeviceUtil2.getStorageInfo());
            memoryJson.putOpt(decrypt_string.decrypt(new int[]{16127,144,140,160,137,154,141,140,150,144,145}), DeviceUtil2.getRomInfo());
            memoryJson.putOpt(decrypt_string.decrypt(new int[]{57191,15,6,21,10,8,9,30,56,23,18,21,2,56,10,8,3,2}), DeviceUtil2.getMemoryInfo());
            putObj.put(decrypt_string.decrypt(new int[]{7894,190,183,164,187,185,184,175,137,165,175,165,137,191,184,176,185}), memoryJson);
        } catch (JSONException e2) {
            Logger2.error(e2.getMessage(), e2);
        }
        Integer gateValue = FeatureGate.getGateValue(requestParams.getPosId());
        if (gateValue != null) {
            putObj.put(decrypt_string.decrypt(new int[]{42480,149,151,153,148}), gateValue);
        }
        putObj.put(decrypt_string.decrypt(new int[]{40342,230,251,229,201,255,229,226,250,201,230,253,241}), InstallChecker.getInstallStatus());
        if (ApkReporter.isFlagEnabled()) {
            putObj.put(decrypt_string.decrypt(new int[]{39945,96,122,125,101,108,109,86,121,98,110}), 1);
        }
        putObj.put(decrypt_string.decrypt(new int[]{63573,52,60,57}), ReportManager.getInstance().getConfig());
        JSONObject remoteConfig = RemoteConfigManager.getInstance().getConfig();
        if (remoteConfig != null) {
            putObj.put(decrypt_string.decrypt(new int[]{58072,185,177,180,234}), remoteConfig);
        }
        putAdInfo(putObj);
        // The frequency lookup uses the type on requestParams, which may already be rewritten from
        // fullscreen to plain interstitial.
        Pair frequency = FrequencyCounter.getInstance().getHitCounts(requestParams.getAdType());
        if (frequency != null) {
            putObj.put(decrypt_string.decrypt(new int[]{24722,243,226,224,252}), frequency.first);
            putObj.put(decrypt_string.decrypt(new int[]{40165,132,129,151,139}), frequency.second);
        }
        // Extra user data is merged after the signature, so it never affects the signature value.
        JsonArrayUtil.merge(putObj, buildExtraUserData());
        JSONObject edgeInfo = EdgeAnalyticsUtil.build(requestParams.getPosId(), requestParams.getEdgeParams());
        if (edgeInfo != null) {
            putObj.put(decrypt_string.decrypt(new int[]{60063,250,254,192,250,231,235}), edgeInfo);
        }
        return putObj;
    }

    /**
     * Two separate if chains set the format and level pair. The first handles splash (4, 1) and
     * native express (9, 3). The second handles reward video (10, 1), native unified (9, 1, plus a
     * true flag), banner (1, 3), and both interstitial kinds (2, 3). A type matched by neither
     * chain gets no format fields.
     */
    private static void putAdTypeParams(JSONObject json, AdRequestParams requestParams) throws JSONException {
        int adType = requestParams.getAdType();
        String formatKey = decrypt_string.decrypt(new int[]{31522,82,78,67,65,71,79,71,76,86,125,86,91,82,71});
        String levelKey = decrypt_string.decrypt(new int[]{50928,130,149,158,148,149,130,175,132,137,128,149});
        if (adType == AdType.SPLASH.getCode()) {
            json.put(formatKey, 4);
            json.put(levelKey, 1);
        } else if (adType == AdType.NATIVE_EXPRESS.getCode()) {
            json.put(formatKey, 9);
            json.put(levelKey, 3);
        }
        if (adType == AdType.REWARDVIDEOAD.getCode()) {
            json.put(formatKey, 10);
            json.put(levelKey, 1);
        } else if (adType == AdType.NATIVE_UNIFIED.getCode()) {
            json.put(formatKey, 9);
            json.put(levelKey, 1);
            json.put(decrypt_string.decrypt(new int[]{34754,177,183,178,178,173,176,182,157,161,173,172,182,163,171,172,167,176}), true);
        } else if (adType == AdType.UNIFIED_BANNER.getCode()) {
            json.put(formatKey, 1);
            json.put(levelKey, 3);
        } else if (adType == AdType.UNIFIED_INTERSTITIAL.getCode()) {
            json.put(formatKey, 2);
            json.put(levelKey, 3);
        } else if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode()) {
            json.put(formatKey, 2);
            json.put(levelKey, 3);
        }
    }

    /**
     * When the settings list is non-empty, the type matches only if one split item equals its
     * decimal text exactly. If the items are 3 and 12, type 12 matches and 1 does not, and an item
     * with surrounding spaces never matches. With no list, the default is native express, unified
     * interstitial and native unified.
     */
    private static boolean isSupportedType(int i) {
        String typeList = PluginManager.getInstance().getSettings().getString(decrypt_string.decrypt(new int[]{55673,31,16,1,28,29,61,12,11,24,13,16,22,23,42,12,9,9,22,11,13,41,22,10,45,0,9,28,10}));
        if (!TextUtils.isEmpty(typeList)) {
            return Arrays.asList(typeList.split(decrypt_string.decrypt(new int[]{34376,100}))).contains(Integer.toString(i));
        }
        if (AdType.NATIVE_EXPRESS.getCode() == i || AdType.UNIFIED_INTERSTITIAL.getCode() == i || AdType.NATIVE_UNIFIED.getCode() == i) {
            return true;
        }
        return false;
    }
}
