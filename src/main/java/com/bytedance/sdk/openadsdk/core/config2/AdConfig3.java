/*
 * Parses per-ad integer tuning values and two strings out of a JSON object, and exposes them
 * through static lookups keyed by an AdModel. Most static accessors resolve the model's instance
 * through getConfig and fall back to a fixed default when the model or its config is null, so
 * callers can pass null models. Building an instance also passes the parsed id and template URL to
 * UgenoConfig.register. saveToJson writes every field back as one nested object, while the three
 * download switches are read from RemoteSettings rather than from these fields.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfig;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig3 {

    /**
     * These initializers stay in place when the constructor gets null JSON, and each optInt
     * fallback in the constructor repeats the same value, so a missing key and a missing object
     * give the same result.
     */
    private int loadPolicy = 1;
    private int retryCount = 0;
    private int maxShows = -1;
    private int preferCache = 0;
    private int allowBackground = 0;
    private int timeoutSeconds = 300;
    private int autoDownload = 1;
    private int priority = 0;
    private int cacheMode = 1;
    private int slotCount = 1;
    private int maxRetry = 1;
    private int batchSize = 1;
    private int concurrency = 1;
    // In megabytes; converted to bytes by getMaxCacheSize
    private int maxCacheSize = 30;
    private int forceLoad = 0;
    /**
     * Stays null only when the constructor received null JSON; a parsed object gives a non-null
     * value.
     */
    private String configId;
    private String templateUrl;
    private int reportEnabled = 0;
    private int sampleRate = 0;
    private int rateLimit = 0;

    public AdConfig3(JSONObject json){
        // Returning early keeps every default and also skips the UgenoConfig.register call at the
        // end.
        if (json == null) return;

        // Each key is decoded at runtime before lookup; optInt returns the fallback when the key
        // is absent or its value cannot be read as a number, so bad input never throws here.
        loadPolicy = json.optInt(decrypt_string.decrypt(new int[]{ 36848, 145, 133, 132, 159, 175, 159, 128, 149, 158 }), 1);
        retryCount = json.optInt(decrypt_string.decrypt(new int[]{ 11838, 90, 81, 73, 80, 82, 81, 95, 90, 97, 83, 81, 90, 91 }), 0);
        preferCache = json.optInt(decrypt_string.decrypt(new int[]{ 28513, 0, 20, 21, 14, 62, 2, 14, 15, 21, 19, 14, 13 }), 0);
        allowBackground = json.optInt(decrypt_string.decrypt(new int[]{ 35197, 28, 8, 9, 18, 34, 30, 18, 19, 9, 15, 18, 17, 34, 30, 21, 18, 18, 14, 24 }), 0);
        timeoutSeconds = json.optInt(decrypt_string.decrypt(new int[]{ 61776, 49, 37, 36, 63, 15, 51, 63, 62, 36, 34, 63, 60, 15, 36, 57, 61, 53 }), 300);
        maxShows = json.optInt(decrypt_string.decrypt(new int[]{ 31435, 175, 164, 188, 165, 167, 164, 170, 175, 148, 191, 178, 187, 174 }), -1);
        autoDownload = json.optInt(decrypt_string.decrypt(new int[]{ 44034, 107, 100, 93, 113, 119, 113, 114, 103, 108, 102, 93, 102, 109, 117, 108, 110, 109, 99, 102 }), 1);
        priority = json.optInt(decrypt_string.decrypt(new int[]{ 38437, 76, 67, 122, 86, 64, 75, 65, 122, 70, 73, 76, 70, 78 }), 0);
        cacheMode = json.optInt(decrypt_string.decrypt(new int[]{ 17361, 181, 189, 142, 161, 190, 161, 164, 161 }), 1);
        slotCount = json.optInt(decrypt_string.decrypt(new int[]{ 35807, 178, 190, 173, 180, 186, 171, 128, 175, 176, 175, 170, 175 }), 1);
        maxRetry = json.optInt(decrypt_string.decrypt(new int[]{ 55516, 181, 186, 131, 172, 179, 172, 131, 176, 172 }), 1);
        batchSize = json.optInt(decrypt_string.decrypt(new int[]{ 49126, 150, 137, 150, 185, 147, 150, 185, 149, 146, 159, 138, 131, 185, 143, 130 }), 1);
        concurrency = json.optInt(decrypt_string.decrypt(new int[]{ 42994, 150, 158, 173, 156, 151, 134, 133, 157, 128, 153 }), 1);
        maxCacheSize = json.optInt(decrypt_string.decrypt(new int[]{ 15821, 169, 161, 146, 190, 164, 183, 168 }), 30);
        forceLoad = json.optInt(decrypt_string.decrypt(new int[]{ 21099, 2, 13, 52, 31, 4, 10, 24, 31, 52, 6, 10, 25, 0, 14, 31 }), 0);
        reportEnabled = json.optInt(decrypt_string.decrypt(new int[]{ 12970, 207, 196, 203, 200, 198, 207, 245, 206, 197, 221, 196, 198, 197, 203, 206, 245, 197, 218, 222 }), 0);
        sampleRate = json.optInt(decrypt_string.decrypt(new int[]{ 14259, 215, 223, 236, 192, 198, 192, 195, 214, 221, 215, 236, 195, 220, 195, 198, 195 }), 0);
        rateLimit = json.optInt(decrypt_string.decrypt(new int[]{ 57821, 180, 174, 130, 168, 174, 184, 130, 178, 191, 176, 130, 190, 178, 179, 171, 184, 175, 169 }), 0);
        // optString with no fallback returns an empty string for a missing key, so configId and
        // templateUrl are non-null from here on.
        configId = json.optString(decrypt_string.decrypt(new int[]{ 37362, 135, 149, 151, 156, 173, 135, 128, 158 }));
        templateUrl = json.optString(decrypt_string.decrypt(new int[]{ 14111, 106, 120, 122, 113, 64, 114, 123, 42 }));
        // Runs only after every field is parsed, once per constructed instance; building the same
        // JSON twice registers twice.
        UgenoConfig.register(configId, templateUrl);
    }

    /**
     * A flag counts as on only when it is exactly 1; values such as 2 or -1 read as off, the same
     * as a missing config.
     */
    public static boolean isReportEnabled(AdModel adModel) {
        AdConfig3 config = getConfig(adModel);
        return config != null && config.reportEnabled == 1;
    }

    /**
     * Single lookup used by the accessors that take a model; a null model short-circuits to null,
     * and any config the model returns is still null-checked by each caller.
     */
    private static AdConfig3 getConfig(AdModel model) {
        if (model == null) return null;
        return model.getAdConfig3();
    }

    public static int getRateLimit(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 0 : config.getRateLimit();
    }

    /**
     * Picks one of three strings: a fixed text when there is no config, a second fixed text when
     * rateLimit is 1 and the model has a label, otherwise a built summary. adModel is only
     * dereferenced after getConfig proved it non-null.
     */
    public static String describe(AdModel adModel) {
        AdConfig3 config = getConfig(adModel);
        if (config == null) return decrypt_string.decrypt(new int[]{ 39646, 189, 178, 177, 173, 187, 129, 177, 188, 179 });

        int rateLimit = config.getRateLimit();
        String label = adModel.getLabel();
        // With rateLimit 1 and label "x" this branch returns the short text; rateLimit 1 with a
        // null label falls through to the summary.
        if (rateLimit == 1 && label != null) {
            return decrypt_string.decrypt(new int[]{ 17723, 84, 75, 94, 85 });
        }

        // With rateLimit 0 and label "x" the result is prefix + "0" + separator + "x"; a null
        // label is appended as the text "null" by string concatenation.
        return decrypt_string.decrypt(new int[]{ 58991, 12, 3, 0, 28, 10, 48 }) + rateLimit + decrypt_string.decrypt(new int[]{ 12468, 235 }) + label;
    }

    public static int getLoadPolicy(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 1 : config.loadPolicy;
    }

    public static int getRetryCount(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 0 : config.retryCount;
    }

    public static int getMaxShows(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? -1 : config.maxShows;
    }

    /**
     * Without a config this returns false, matching the field's default of 0.
     */
    public static boolean isPreferCache(AdModel model) {
        AdConfig3 config = getConfig(model);
        if (config == null) return false;
        return config.preferCache == 1;
    }

    public static boolean isAllowBackground(AdModel model) {
        AdConfig3 config = getConfig(model);
        if (config == null) return false;
        return config.allowBackground == 1;
    }

    public static int getTimeoutSeconds(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 300 : config.timeoutSeconds;
    }

    /**
     * Without a config this returns false, but a config built from JSON lacking the key returns
     * true, because the field defaults to 1.
     */
    public static boolean isAutoDownload(AdModel model) {
        AdConfig3 config = getConfig(model);
        if (config == null) return false;
        return config.autoDownload == 1;
    }

    public static int getPriority(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 0 : config.priority;
    }

    public static int getCacheMode(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 1 : config.cacheMode;
    }

    public static int getSlotCount(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 1 : config.slotCount;
    }

    public static int getMaxRetry(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 1 : config.maxRetry;
    }

    public static int getConcurrency(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 1 : config.concurrency;
    }

    /**
     * Converts megabytes to bytes by multiplying by 1048576: the default 30 gives 31457280. A
     * stored value of 2048 or more exceeds the int range and wraps, 2048 giving Integer.MIN_VALUE.
     */
    public static int getMaxCacheSize(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 30 * 1024 * 1024 : config.maxCacheSize * 1024 * 1024;
    }

    public static boolean isForceLoad(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config != null && config.forceLoad == 1;
    }

    public static int getBatchSize(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 1 : config.batchSize;
    }

    public static int getSampleRate(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? 0 : config.sampleRate;
    }

    /**
     * With no config this returns a fixed decoded string rather than null; with a config it
     * returns configId, which is empty when the key was absent.
     */
    public static String getConfigId(AdModel model) {
        AdConfig3 config = getConfig(model);
        return config == null ? decrypt_string.decrypt(new int[]{ 6177 }) : config.configId;
    }

    public static String getTemplateUrl(AdModel model) {
        AdConfig3 config = getConfig(model);
        // Same pattern as getConfigId: a fixed decoded fallback without a config, otherwise the
        // parsed value.
        return config == null ? decrypt_string.decrypt(new int[]{ 18757 }) : config.templateUrl;
    }

    /**
     * The instance getters read fields directly with no model lookup; the static getRateLimit and
     * describe go through getRateLimit here.
     */
    public int getCacheMode() {
        return cacheMode;
    }

    /**
     * Unlike the static isAutoDownload, this sees the field default of 1 and returns true for a
     * config whose JSON lacked the key.
     */
    public boolean isAutoDownload() {
        return autoDownload == 1;
    }

    public int getRateLimit() {
        return rateLimit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Collects all twenty fields into a fresh object and attaches it to the caller's json under a
     * single key, replacing any value already stored under that key.
     */
    public void saveToJson(JSONObject json) {
        try {
            JSONObject config = new JSONObject();
            config.put(decrypt_string.decrypt(new int[]{ 9154, 163, 183, 182, 173, 157, 173, 178, 167, 172 }), loadPolicy);
            config.put(decrypt_string.decrypt(new int[]{ 30312, 12, 7, 31, 6, 4, 7, 9, 12, 55, 5, 7, 12, 13 }), retryCount);
            config.put(decrypt_string.decrypt(new int[]{ 10323, 55, 60, 36, 61, 63, 60, 50, 55, 12, 39, 42, 35, 54 }), maxShows);
            config.put(decrypt_string.decrypt(new int[]{ 55353, 88, 76, 77, 86, 102, 90, 86, 87, 77, 75, 86, 85 }), preferCache);
            config.put(decrypt_string.decrypt(new int[]{ 62140, 221, 201, 200, 211, 227, 223, 211, 210, 200, 206, 211, 208, 227, 223, 212, 211, 211, 207, 217 }), allowBackground);
            config.put(decrypt_string.decrypt(new int[]{ 37758, 31, 11, 10, 17, 33, 29, 17, 16, 10, 12, 17, 18, 33, 10, 23, 19, 27 }), timeoutSeconds);
            config.put(decrypt_string.decrypt(new int[]{ 44612, 45, 34, 27, 55, 49, 55, 52, 33, 42, 32, 27, 32, 43, 51, 42, 40, 43, 37, 32 }), autoDownload);
            config.put(decrypt_string.decrypt(new int[]{ 45721, 240, 255, 198, 234, 252, 247, 253, 198, 250, 245, 240, 250, 242 }), priority);
            config.put(decrypt_string.decrypt(new int[]{ 47496, 236, 228, 215, 248, 231, 248, 253, 248 }), cacheMode);
            config.put(decrypt_string.decrypt(new int[]{ 41475, 110, 98, 113, 104, 102, 119, 92, 115, 108, 115, 118, 115 }), slotCount);
            config.put(decrypt_string.decrypt(new int[]{ 43147, 226, 237, 212, 251, 228, 251, 212, 231, 251 }), maxRetry);
            config.put(decrypt_string.decrypt(new int[]{ 7247, 63, 32, 63, 16, 58, 63, 16, 60, 59, 54, 35, 42, 16, 38, 43 }), batchSize);
            config.put(decrypt_string.decrypt(new int[]{ 61399, 179, 187, 136, 185, 178, 163, 160, 184, 165, 188 }), concurrency);
            config.put(decrypt_string.decrypt(new int[]{ 30268, 88, 80, 99, 79, 85, 70, 89 }), maxCacheSize);
            config.put(decrypt_string.decrypt(new int[]{ 26754, 235, 228, 221, 246, 237, 227, 241, 246, 221, 239, 227, 240, 233, 231, 246 }), forceLoad);
            config.put(decrypt_string.decrypt(new int[]{ 9063, 2, 9, 6, 5, 11, 2, 56, 3, 8, 16, 9, 11, 8, 6, 3, 56, 8, 23, 19 }), reportEnabled);
            config.put(decrypt_string.decrypt(new int[]{ 17909, 145, 153, 170, 134, 128, 134, 133, 144, 155, 145, 170, 133, 154, 133, 128, 133 }), sampleRate);
            config.put(decrypt_string.decrypt(new int[]{ 49617, 184, 162, 142, 164, 162, 180, 142, 190, 179, 188, 142, 178, 190, 191, 167, 180, 163, 165 }), rateLimit);
            config.put(decrypt_string.decrypt(new int[]{ 12859, 78, 92, 94, 85, 100, 78, 73, 87 }), configId);
            config.put(decrypt_string.decrypt(new int[]{ 11834, 79, 93, 95, 84, 101, 87, 94, 15 }), templateUrl);
            // This is the only write to the caller's object, so if an earlier put throws, json is
            // left unchanged.
            json.put(decrypt_string.decrypt(new int[]{ 58476, 8, 3, 27, 2, 0, 3, 13, 8, 51, 15, 3, 2, 10 }), config);
        } catch (JSONException e) {
            // The exception is swallowed after printing, so callers get no signal that nothing was
            // written.
            e.printStackTrace();
        }
    }

    // The download, dialog and intercept switches come from the applied settings reply
    // (RemoteSettings' download config); 0 (off) until a reply names them.
    public static int getDownloadType(AdModel model) {
        // Each switch is just a fixed key into the shared download config; the three differ only
        // in the key passed.
        return downloadSwitch("download_type");
    }

    public static int getDialogSwitch(AdModel model) {
        return downloadSwitch("dialog_switch");
    }

    public static int getInterceptType(AdModel model) {
        return downloadSwitch("intercept_type");
    }

    private static int downloadSwitch(String key) {
        // The settings object is fetched on every call, so a newly applied reply takes effect
        // without rebuilding any AdConfig3.
        JSONObject config = com.bytedance.sdk.openadsdk.core.settings.RemoteSettings.getInstance().getDownloadConfig();
        // A null config or an absent or non-numeric key both yield 0.
        return config == null ? 0 : config.optInt(key, 0);
    }
}
