/*
 * Parses a per-ad feature block from JSON into a FeatureConfig and answers questions about it
 * through static helpers that take the ad. Each static helper goes through getConfig, which reads
 * the instance from the ad. So a null ad, or an ad without this config, yields the helper's
 * neutral value: false, 0, null or a fixed fallback string. The constructor normalises the mode to
 * 0, 1 or 3 and reads every other field from one nested object, with a further nested object for
 * the template fields. toJson writes the mode at the parent's top level and the remaining fields
 * into a nested object.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONObject;

public class FeatureConfig {
    /**
     * Defaults to 0, which the URL checks treat as off; after construction it only ever holds 0, 1
     * or 3.
     */
    private int mode = 0;
    private String url;
    private int delay;
    private int interval;
    private int type;
    private int style;
    private boolean enabled;
    private String appId;
    private String pageUrl;
    private int adType;

    /**
     * A null argument leaves every field at its default: mode 0, null strings, zero ints and
     * false.
     */
    public FeatureConfig(JSONObject json) {
        if (null == json) {
            return;
        }

        mode = json.optInt(decrypt_string.decrypt(new int[]{51818, 24, 15, 29, 11, 24, 14, 53, 8, 24, 5, 29, 25,
                15, 53, 30, 19, 26, 15}), 0);
        // Values outside 0 to 3 fall back to 0, so a raw -1 or 5 becomes 0 and turns the URL
        // features off.
        if (mode < 0 || mode > 3) {
            mode = 0;
        }
        // mode 2 is handled the same as mode 3
        if (2 == mode) {
            mode = 3;
        }
        JSONObject featureJson = json.optJSONObject(decrypt_string.decrypt(new int[]{53861, 1, 12, 23, 0, 6, 17, 58, 9, 4,
                11, 1, 12, 11, 2, 58, 21, 4, 2, 0, 58, 12, 11, 3, 10}));
        // Without the nested object, url, appId and pageUrl stay null and the numeric fields stay
        // 0, while the mode read above is kept.
        if (null != featureJson) {
            // optString yields an empty string for a missing key, so url is null only when the
            // nested object itself is absent.
            url = featureJson.optString(decrypt_string.decrypt(new int[]{45562, 158, 147, 136, 159, 153, 142, 165, 150, 155,
                    148, 158, 147, 148, 157, 165, 143, 136, 150}));
            delay = featureJson.optInt(decrypt_string.decrypt(new int[]{60838, 194, 207, 213, 214, 202, 199, 223, 249, 194, 211,
                    212, 199, 210, 207, 201, 200}), 0);
            interval = featureJson.optInt(decrypt_string.decrypt(new int[]{32194, 161, 174, 173, 177, 167, 157, 182, 171, 175,
                    167}), 0);

            // type, style and adType use optInt's default of 0 when absent, which matches none of
            // the checks against 1, 2 or 3.
            type = featureJson.optInt(decrypt_string.decrypt(new int[]{30235, 107, 122, 124, 126, 68, 111, 98, 107, 126}));
            style = featureJson.optInt(decrypt_string.decrypt(new int[]{58536, 219, 192, 199, 223, 247, 220, 209, 216, 205}));
            enabled = featureJson.optBoolean(decrypt_string.decrypt(new int[]{39442, 123, 97, 77, 126, 115, 124, 118, 123, 124,
                    117, 77, 101, 123, 102, 122, 77, 97, 125, 103, 124, 118}), false);

            JSONObject templateJson = featureJson.optJSONObject(decrypt_string.decrypt(new int[]{22907, 9, 30, 12, 26, 9, 31, 36,
                    25, 9, 20, 12, 8, 30, 36, 25, 26, 21, 21, 30, 9}));
            // The template fields are read only from this inner object; when it is missing, appId
            // stays null and buildTemplate returns null.
            if (templateJson != null) {
                appId = templateJson.optString(decrypt_string.decrypt(new int[]{65434, 239, 253, 255, 244, 197, 239, 232, 246}));
                pageUrl = templateJson.optString(decrypt_string.decrypt(new int[]{35136, 53, 39, 37, 46, 31, 45, 36, 117}));
            }

            adType = featureJson.optInt(decrypt_string.decrypt(new int[]{60261, 6, 9, 10, 22, 0, 58, 7, 17, 11, 58, 21, 10, 22,
                    12, 17, 12, 10, 11}));
        }
    }

    /**
     * Writes the mode first, then builds the nested object one field at a time. Any failing put
     * returns early, so the parent then holds the mode but no nested object, because the nested
     * object is attached only as the last step.
     */
    public void toJson(JSONObject parent) {
        try {
            parent.put(decrypt_string.decrypt(new int[]{47581, 175, 184, 170, 188, 175, 185, 130, 191, 175, 178, 170, 174,
                    184, 130, 169, 164, 173, 184}), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{18319, 235, 230, 253, 234, 236, 251, 208, 227, 238, 225, 235, 230,
                    225, 232, 208, 250, 253, 227}), url);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{55553, 101, 104, 114, 113, 109, 96, 120, 94, 101, 116, 115, 96,
                    117, 104, 110, 111}), delay);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{3054, 141, 130, 129, 157, 139, 177, 154, 135, 131, 139}), interval);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{43398, 246, 231, 225, 227, 217, 242, 255, 246, 227}), type);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{1788, 143, 148, 147, 139, 163, 136, 133, 140, 153}), style);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{38375, 132, 139, 136, 148, 130, 184, 133, 147, 137, 184, 151,
                    136, 148, 142, 147, 142, 136, 137}), adType);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{64, 41, 51, 31, 44, 33, 46, 36, 41, 46, 39, 31, 55, 41, 52, 40,
                    31, 51, 47, 53, 46, 36}), enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            JSONObject templateJson = new JSONObject();
            templateJson.put(decrypt_string.decrypt(new int[]{34866, 71, 85, 87, 92, 109, 71, 64, 94}), this.appId);
            templateJson.put(decrypt_string.decrypt(new int[]{44984, 205, 223, 221, 214, 231, 213, 220, 141}), pageUrl);
            json.put(decrypt_string.decrypt(new int[]{31289, 75, 92, 78, 88, 75, 93, 102, 91, 75, 86, 78, 74, 92,
                    102, 91, 88, 87, 87, 92, 75}), templateJson);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            parent.put(decrypt_string.decrypt(new int[]{10230, 146, 159, 132, 147, 149, 130, 169, 154, 151, 152, 146,
                    159, 152, 145, 169, 134, 151, 145, 147, 169, 159, 152, 144, 153}), json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * True only when the mode is non-zero and the URL is non-empty; the mode is read again through
     * getMode, which fetches the same config from the ad.
     */
    public static boolean hasValidUrl(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        return getMode(ad) != 0 && !TextUtils.isEmpty(config.url);
    }

    /**
     * Needs both a usable URL and the enabled flag; either one missing gives false.
     */
    public static boolean isUrlEnabled(AdModel ad) {
        if (hasValidUrl(ad)) {
            return isEnabled(ad);
        }
        return false;
    }

    /**
     * Unlike isTypeTwo, this does not require a URL, only mode 1 together with type 1.
     */
    public static boolean isTypeOne(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        return config.mode == 1 && config.type == 1;
    }

    public static boolean isTypeTwo(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        // A mode-1 config with type 2 still returns false when its URL is empty.
        if (!hasValidUrl(ad)) {
            return false;
        }
        return config.mode == 1 && config.type == 2;
    }

    public static boolean isStyleThree(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        return config.style == 0x03;
    }

    /**
     * Without an ad or config, a fixed fallback string is returned; with a config whose nested
     * object was absent, the null url is returned as it is.
     */
    public static String getUrl(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{19021});
        }
        return config.url;
    }

    public static boolean isEnabled(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    public static int getMode(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }
        return config.mode;
    }

    /**
     * Shared lookup for every static helper; a null ad maps to null, and the ad's own config may
     * also be null.
     */
    private static FeatureConfig getConfig(AdModel ad) {
        if (null == ad) {
            return null;
        }
        return ad.getFeatureConfig();
    }

    public static int getDelay(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }
        // Negative delays are clamped to 0, so a configured -200 reads as 0, while 0 and positive
        // values pass through unchanged.
        return config.delay >= 0 ? config.delay : 0;
    }

    public static int getInterval(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }
        // Same clamp as getDelay: a negative interval such as -1 reads as 0.
        return config.interval < 0 ? 0 : config.interval;
    }

    public static boolean isModeThree(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        // Raw modes 2 and 3 both arrive here as 3, and a URL is also required, so mode 3 with an
        // empty URL gives false.
        return getMode(ad) == 3 && FeatureConfig.hasValidUrl(ad);
    }

    /**
     * Returns null when there is no config or its appId is empty, so callers must handle null;
     * pageUrl may still be empty or null in the result.
     */
    public static TemplateInfo buildTemplate(AdModel ad) {
        FeatureConfig featureConfig = getConfig(ad);
        if(featureConfig == null) {
            return null;
        }
        if(TextUtils.isEmpty(featureConfig.appId)) {
            return null;
        }
        TemplateInfo templateInfo = new TemplateInfo();
        // The same appId is used both as the template id and as its app id.
        templateInfo.setId(featureConfig.appId);
        templateInfo.setUrl(featureConfig.pageUrl);
        templateInfo.setAppId(featureConfig.appId);
        return templateInfo;
    }

    public static boolean isAdTypeOne(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        return config.adType == 1;
    }

    public static boolean isAdTypeTwo(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }
        return config.adType == 2;
    }

    /**
     * Returns the raw adType, 0 when absent; isAdTypeOne and isAdTypeTwo test this same field
     * against 1 and 2.
     */
    public static int getAdType(AdModel ad) {
        FeatureConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }
        return config.adType;
    }

    /** The ad's creative is an interactive video. */
    public static boolean isInteractiveVideo(AdModel ad) {
        return ad != null && ad.getAdCreative() != null && ad.getAdCreative().isInteractiveVideo();
    }
}
