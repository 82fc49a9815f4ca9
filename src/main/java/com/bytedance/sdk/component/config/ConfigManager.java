/*
 * Keeps the current RequestConfig for one configId and replaces it from three sources: a server
 * JSON response (handleResponse), a string stored in SharedPreferences (refresh), or a value
 * fetched through StatsReporter (loadFromPrefs). Each source is parsed by parseConfig, which
 * builds a fresh RequestConfig or returns null, so a failed parse leaves the previous config in
 * place. handleResponse may first merge per-item limit objects from an array into the config JSON.
 * It then persists either that JSON or a fallback marker string and reports it through
 * StatsReporter.sendEvent. The preferences file name comes from the guard that ConfigFactory
 * returns for configId, and every persistence step runs under one static lock.
 */
package com.bytedance.sdk.component.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.it.ComponentLog2;
import com.bytedance.sdk.component.net.it.StatsReporter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * Static, so it is shared by every ConfigManager instance: preference writes and sendEvent
     * calls for all configIds are serialized through it.
     */
    private static final Object SYNC_LOCK = new Object();
    /**
     * Selects the guard from ConfigFactory, which supplies the preferences file name, the enabled
     * flag for limit merging and the hit counts.
     */
    private int configId;
    /**
     * Gates handleResponse and refresh only; loadFromPrefs runs regardless of this flag.
     */
    private boolean enabled = true;

    private Context context;
    /**
     * Starts as a default RequestConfig and is only ever reassigned to non-null values, so
     * getConfig never returns null.
     */
    private RequestConfig config;

    public ConfigManager(Context context, boolean enabled, int configId) {
        this.context = context;
        this.enabled = enabled;
        this.configId = configId;
        this.config = new RequestConfig();
    }

    public void handleResponse(JSONObject response) {
        if (!enabled) {
            ComponentLog2.debug(decrypt_string.decrypt(new int[]{5689, 109, 119, 122, 122, 86, 87, 95, 80, 94, 113, 88, 87, 93, 85, 92, 75}),decrypt_string.decrypt(new int[]{440, 208, 217, 214, 220, 212, 221, 251, 215, 214, 222, 209, 223, 251, 208, 217, 214, 223, 221, 220, 130, 152, 214, 215, 152, 213, 217, 209, 214, 232, 202, 215, 219}));
            return;
        }
        // Hit counts are cleared for every enabled call, before parsing and whether or not parsing
        // later succeeds.
        ConfigFactory.getInstance().getGuard(configId).clearHitCounts();
        // Marker persisted and reported in place of real config JSON whenever parsing yields
        // nothing or an exception is thrown.
        String errorType = decrypt_string.decrypt(new int[]{29585});
        try {
            // optInt defaults to 0, so a missing or zero flag disables limit merging.
            boolean hasLimits = response.optInt(decrypt_string.decrypt(new int[]{13113, 77, 77, 87, 92, 77, 102, 76, 75, 85, 102, 93, 80, 74, 73, 88, 77, 90, 81, 92, 75, 102, 92, 87, 88, 91, 85, 92, 93}), 0) > 0;
            JSONArray limitsArr = response.optJSONArray(decrypt_string.decrypt(new int[]{5562, 206, 206, 212, 223, 206, 229, 222, 211, 201, 202, 219, 206, 217, 210, 229, 219, 217, 206, 211, 213, 212, 201}));
            JSONObject mergedLimits = null;
            // Merging needs all three conditions: the guard must be enabled, the flag must be
            // positive and the array must be present.
            if (ConfigFactory.getInstance().getGuard(configId).getEnabled() && hasLimits && limitsArr != null) {
                List<JSONObject> dualList = new ArrayList<>();
                for (int i = 0; i < limitsArr.length(); i++) {
                    // A non-object element throws ClassCastException, which jumps to the outer
                    // catch, resets config to defaults and stores the fallback marker.
                    JSONObject item = (JSONObject) limitsArr.get(i);
                    JSONObject data = item.getJSONObject(decrypt_string.decrypt(new int[]{56859, 107, 122, 105, 122, 118}));
                    // optString falls back to a default when the field is absent, so items without
                    // the field are compared against that default and are normally skipped.
                    if (data.optString(decrypt_string.decrypt(new int[]{21188, 183, 161, 182, 178, 173, 167, 161, 155, 170, 165, 169, 161}), decrypt_string.decrypt(new int[]{51830})).equals(decrypt_string.decrypt(new int[]{6829, 196, 201, 206, 242, 222, 200, 193, 200, 206, 217, 196, 194, 195}))) {
                        dualList.add(data.getJSONObject(decrypt_string.decrypt(new int[]{28620, 191, 184, 190, 173, 184, 169, 171, 181, 147, 165, 162, 170, 163})));
                    }
                }
                // An array with no matching items leaves mergedLimits null, exactly as if no array
                // were sent.
                if (!dualList.isEmpty()) {
                    mergedLimits = new JSONObject();
                    // Items are merged in array order, so a key present in several items keeps the
                    // value from the last one; for example {a:1} then {a:2} yields {a:2}.
                    for (JSONObject item : dualList) {
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String k = keys.next();
                            mergedLimits.put(k, item.getString(k));
                        }
                    }
                }
            }
            JSONObject fullConfig = null;
            fullConfig = response.optJSONObject(decrypt_string.decrypt(new int[]{24449, 245, 239, 226, 222, 226, 238, 239, 231, 232, 230}));
            // When only merged limits exist, a new config object is created to hold them; when
            // both exist, the merged object overwrites whatever the response had under that key.
            if (fullConfig != null || mergedLimits != null) {
                if (fullConfig == null) {
                    fullConfig = new JSONObject();
                    fullConfig.put(decrypt_string.decrypt(new int[]{17513, 1, 6, 26, 29, 54, 27, 12, 25, 5, 8, 10, 12, 54, 4, 8, 25}), mergedLimits);
                } else if (mergedLimits != null) {
                    fullConfig.put(decrypt_string.decrypt(new int[]{64531, 123, 124, 96, 103, 76, 97, 118, 99, 127, 114, 112, 118, 76, 126, 114, 99}), mergedLimits);
                }
            } else {
                // With neither source present, fullConfig stays null, parseConfig(null) fails
                // inside its own catch and returns null, and control reaches the fallback branch
                // below.
                ComponentLog2.warn(decrypt_string.decrypt(new int[]{53462, 130, 152, 149, 149, 185, 184, 176, 191, 177, 158, 183, 184, 178, 186, 179, 164}), decrypt_string.decrypt(new int[]{30419, 243, 167, 189, 176, 243, 187, 188, 160, 167, 140, 161, 182, 163, 191, 178, 176, 182, 140, 190, 178, 163, 243, 176, 188, 189, 181, 186, 180, 243, 186, 160, 243, 189, 166, 191, 191}));
            }
            // parseConfig returns non-null only when fullConfig is non-null, so the toString call
            // in the success branch cannot hit a null fullConfig.
            RequestConfig newConfig = parseConfig(fullConfig);
            ComponentLog2.debug(decrypt_string.decrypt(new int[]{32401, 197, 223, 210, 210, 254, 255, 247, 248, 246, 217, 240, 255, 245, 253, 244, 227}), (new StringBuilder()).append(decrypt_string.decrypt(new int[]{28789, 29, 20, 27, 17, 25, 16, 54, 26, 27, 19, 28, 18, 54, 29, 20, 27, 18, 16, 17, 89, 85, 27, 16, 2, 54, 26, 27, 19, 28, 18, 79, 85})).append(newConfig != null ? newConfig.toString() : decrypt_string.decrypt(new int[]{62018, 44, 55, 46, 46})).toString());
            if (newConfig != null) {
                // The in-memory config is swapped before persistence, so readers see the new
                // values even while the write is still pending.
                config = newConfig;
                String limitsJson = fullConfig.toString();
                synchronized (SYNC_LOCK) {
                    SharedPreferences prefs = context.getSharedPreferences(ConfigFactory.getInstance().getGuard(configId).getPrefName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // apply() writes asynchronously, so a later read through SharedPreferences in
                    // the same process already sees the value but disk persistence may lag.
                    editor.putString(decrypt_string.decrypt(new int[]{64023, 99, 121, 116, 72, 116, 120, 121, 113, 126, 112, 72, 100, 99, 101}), limitsJson).apply();
                    StatsReporter.sendEvent(context, 1, limitsJson, configId);
                }
            } else {
                // The previous config is kept here; only the stored string is replaced by the
                // marker.
                synchronized (SYNC_LOCK) {
                    SharedPreferences prefs = context.getSharedPreferences(ConfigFactory.getInstance().getGuard(configId).getPrefName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(decrypt_string.decrypt(new int[]{1639, 19, 9, 4, 56, 4, 8, 9, 1, 14, 0, 56, 20, 19, 21}), errorType).apply();
                    StatsReporter.sendEvent(context, 1, errorType, configId);
                }
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                // Unlike the null-parse branch above, an exception discards the previous config
                // and restores all defaults.
                config = new RequestConfig();
            } finally {
                // Always persist the fallback value, even if resetting fails
                synchronized (SYNC_LOCK) {
                    SharedPreferences prefs = context.getSharedPreferences(ConfigFactory.getInstance().getGuard(configId).getPrefName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(decrypt_string.decrypt(new int[]{11515, 143, 149, 152, 164, 152, 148, 149, 157, 146, 156, 164, 136, 143, 137}), errorType).apply();
                    StatsReporter.sendEvent(context, 1, errorType, configId);
                }
            }
        }
    }

    /**
     * Rebuilds the config from the string stored in the guard's preferences file; it does nothing
     * when disabled.
     */
    public void refresh() {
        if (!enabled) return;
        SharedPreferences prefs = context.getSharedPreferences(ConfigFactory.getInstance().getGuard(configId).getPrefName(), Context.MODE_PRIVATE);
        String configStr = prefs.getString(decrypt_string.decrypt(new int[]{45180, 8, 18, 31, 35, 31, 19, 18, 26, 21, 27, 35, 15, 8, 14}), null);
        // A missing or empty stored value is only logged, and the current config stays.
        if (TextUtils.isEmpty(configStr)) {
            ComponentLog2.debug(decrypt_string.decrypt(new int[]{3316, 160, 186, 183, 183, 155, 154, 146, 157, 147, 188, 149, 154, 144, 152, 145, 134}),
                    decrypt_string.decrypt(new int[]{63983, 131, 128, 142, 139, 163, 128, 140, 142, 131, 172, 128, 129, 137, 134, 136, 213, 207, 129, 128, 207, 138, 151, 134, 156, 155, 138, 139}));
            return;
        }
        try {
            JSONObject json = new JSONObject(configStr);
            RequestConfig newConfig = parseConfig(json);
            // A null parse result keeps the current config, and so does malformed JSON, which
            // throws before this line and is caught below.
            if (newConfig != null) config = newConfig;
            ComponentLog2.debug(decrypt_string.decrypt(new int[]{3316, 160, 186, 183, 183, 155, 154, 146, 157, 147, 188, 149, 154, 144, 152, 145, 134}),
                    (new StringBuilder()).append(decrypt_string.decrypt(new int[]{49051, 247, 244, 250, 255, 215, 244, 248, 250, 247, 216, 244, 245, 253, 242, 252, 161, 187})).append(newConfig != null ? newConfig.toString() : decrypt_string.decrypt(new int[]{47746, 236, 247, 238, 238})).toString());
        } catch (Throwable e) {
            e.printStackTrace();
            ComponentLog2.debug(decrypt_string.decrypt(new int[]{3316, 160, 186, 183, 183, 155, 154, 146, 157, 147, 188, 149, 154, 144, 152, 145, 134}),
                    (new StringBuilder()).append(decrypt_string.decrypt(new int[]{42892, 224, 227, 237, 232, 192, 227, 239, 237, 224, 207, 227, 226, 234, 229, 235, 182, 172, 233, 244, 239, 233, 252, 248, 182, 172})).append(e.getMessage()).toString());
        }
    }

    /**
     * Reads its source through StatsReporter with the same type argument, 1, that handleResponse
     * passes to sendEvent; failures and empty values are only logged.
     */
    public void loadFromPrefs() {
        try {
            String configStr = StatsReporter.getConfigValue(context, 1, configId);
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject json = new JSONObject(configStr);
                RequestConfig newConfig = parseConfig(json);
                ComponentLog2.debug(decrypt_string.decrypt(new int[]{56273, 133, 159, 146, 146, 190, 191, 183, 184, 182, 153, 176, 191, 181, 189, 180, 163}),
                        (new StringBuilder()).append(decrypt_string.decrypt(new int[]{38732, 32, 35, 45, 40, 0, 35, 47, 45, 32, 15, 35, 34, 42, 37, 43, 10, 35, 62, 3, 56, 36, 41, 62, 28, 62, 35, 47, 41, 63, 63, 96, 108, 47, 35, 34, 42, 37, 43, 118, 108})).append(newConfig != null ? newConfig.toString() : decrypt_string.decrypt(new int[]{59320, 214, 205, 212, 212})).toString());
                // The result is logged before assignment, and a null result leaves config
                // unchanged.
                if (newConfig != null) config = newConfig;
            } else {
                ComponentLog2.debug(decrypt_string.decrypt(new int[]{56273, 133, 159, 146, 146, 190, 191, 183, 184, 182, 153, 176, 191, 181, 189, 180, 163}),
                        decrypt_string.decrypt(new int[]{53143, 251, 248, 246, 243, 219, 248, 244, 246, 251, 212, 248, 249, 241, 254, 240, 209, 248, 229, 216, 227, 255, 242, 229, 199, 229, 248, 244, 242, 228, 228, 187, 183, 243, 246, 227, 246, 183, 242, 250, 231, 227, 238}));
            }
        } catch (Throwable e) {
            ComponentLog2.debug(decrypt_string.decrypt(new int[]{56273, 133, 159, 146, 146, 190, 191, 183, 184, 182, 153, 176, 191, 181, 189, 180, 163}),
                    (new StringBuilder()).append(decrypt_string.decrypt(new int[]{13417, 5, 6, 8, 13, 37, 6, 10, 8, 5, 42, 6, 7, 15, 0, 14, 47, 6, 27, 38, 29, 1, 12, 27, 57, 27, 6, 10, 12, 26, 26, 69, 73, 12, 17, 10, 12, 25, 29, 83, 73})).append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the object most recently assigned by the constructor or one of the three loaders; it
     * is never null.
     */
    public RequestConfig getConfig() {
        return config;
    }

    /**
     * Every field starts from a fresh RequestConfig, so any key the JSON lacks takes the
     * RequestConfig default, not the previous config's value. Any thrown exception, including a
     * null json or a wrongly typed value, yields null.
     */
    private RequestConfig parseConfig(JSONObject json) {
        String KEY_URL_LIMITS = decrypt_string.decrypt(new int[]{32683, 199, 196, 200, 202, 199, 244, 195, 196, 216, 223, 244, 205, 194, 199, 223, 206, 217});
        String KEY_URL_PARAMS = decrypt_string.decrypt(new int[]{32303, 71, 64, 92, 91, 112, 93, 74, 95, 67, 78, 76, 74, 112, 66, 78, 95});
        String KEY_REQUEST_RETRY = decrypt_string.decrypt(new int[]{57035, 187, 185, 164, 169, 174, 148, 174, 165, 170, 169, 167, 174});
        String KEY_REQUEST_CACHE = decrypt_string.decrypt(new int[]{51971, 111, 108, 96, 98, 111, 92, 102, 109, 98, 97, 111, 102});
        try {
            RequestConfig config = new RequestConfig();
            // A present flag is true for any non-zero integer; a non-numeric value makes getInt
            // throw, and the whole parse returns null.
            if (json.has(KEY_REQUEST_CACHE)) {
                config.cacheEnabled = json.getInt(KEY_REQUEST_CACHE) != 0;
            }
            if (json.has(KEY_REQUEST_RETRY)) {
                config.retryEnabled = json.getInt(KEY_REQUEST_RETRY) != 0;
            }
            // An absent key leaves limits null, while a present but empty array produces an empty
            // map; callers can tell these two cases apart.
            if (json.has(KEY_URL_LIMITS)) {
                JSONArray limitsArr = json.getJSONArray(KEY_URL_LIMITS);
                HashMap<String, Integer> limitsMap = new HashMap<>();
                if (limitsArr.length() > 0) {
                    for (int i = 0; i < limitsArr.length(); i++) {
                        String url = limitsArr.getString(i);
                        if (!TextUtils.isEmpty(url)) {
                            // Each non-empty string becomes a key with a zero count, so duplicates
                            // collapse; for example ["x","","x"] becomes {x=0}.
                            limitsMap.put(url, 0);
                        }
                    }
                }
                config.limits = limitsMap;
            } else {
                config.limits = null;
            }
            if (json.has(KEY_URL_PARAMS)) {
                JSONObject paramsObj = json.getJSONObject(KEY_URL_PARAMS);
                Map<String, String> paramsMap = new HashMap<>();
                if (paramsObj.length() > 0) {
                    Iterator<String> keys = paramsObj.keys();
                    while (keys.hasNext()) {
                        String domain = keys.next();
                        String param = paramsObj.getString(domain);
                        // A pair is kept only when both name and value are non-empty; for example
                        // {d:"p", e:""} becomes {d=p}.
                        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(param)) {
                            paramsMap.put(domain, param);
                        }
                    }
                }
                config.params = paramsMap;
            } else {
                config.params = null;
            }
            // For these numeric keys, optInt falls back to the fresh default when a key is missing
            // or its value cannot be read as a number, so these keys never cause a null result.
            config.maxRetries = json.optInt(decrypt_string.decrypt(new int[]{61413, 151, 128, 148, 186, 145, 138, 186, 134, 139, 145}), config.maxRetries);
            config.minInterval = json.optInt(decrypt_string.decrypt(new int[]{28451, 81, 70, 82, 124, 87, 76, 124, 66, 83, 74, 124, 64, 77, 87}), config.minInterval);
            config.maxConcurrent = json.optInt(decrypt_string.decrypt(new int[]{16407, 101, 114, 102, 72, 99, 120, 72, 126, 103, 72, 116, 121, 99}), config.maxConcurrent);
            config.timeoutSeconds = json.optInt(decrypt_string.decrypt(new int[]{45426, 0, 23, 3, 45, 23, 0, 0, 45, 17, 28, 6}), config.timeoutSeconds);
            config.batchSize = json.optInt(decrypt_string.decrypt(new int[]{10915, 209, 198, 210, 252, 198, 209, 209, 252, 194, 211, 202, 252, 192, 205, 215}), config.batchSize);
            config.priority = json.optInt(decrypt_string.decrypt(new int[]{50905, 171, 188, 168, 134, 188, 171, 171, 134, 176, 169, 134, 186, 183, 173}), config.priority);
            config.cacheTtl = json.optInt(decrypt_string.decrypt(new int[]{29717, 96, 101, 113, 116, 97, 112, 74, 124, 123, 97, 112, 103, 99, 116, 121}), config.cacheTtl);
            config.expireSeconds = json.optInt(decrypt_string.decrypt(new int[]{20433, 164, 161, 181, 176, 165, 180, 142, 163, 176, 191, 181, 190, 188, 142, 163, 176, 191, 182, 180}), config.expireSeconds);
            config.endpoint = json.optString(decrypt_string.decrypt(new int[]{27860, 188, 160, 160, 164, 139, 183, 187, 176, 177, 139, 182, 184, 181, 183, 191}), config.endpoint);
            return config;
        } catch (Throwable e) {
            e.printStackTrace();
            // Null tells every caller to keep its current config (handleResponse instead persists
            // the fallback marker).
            return null;
        }
    }
}
