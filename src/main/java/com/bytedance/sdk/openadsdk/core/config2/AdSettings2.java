/*
 * Reads an ad's settings from a JSON object into private fields, can write them back into JSON,
 * and answers questions about a given AdModel through static accessors. The constructor takes
 * values from three places: a nested settings object, a second nested object that holds a further
 * nested landing object, and the top level. writeToJson puts them back in the same layout. Each
 * static accessor reaches the instance through extract and returns a fixed fallback when the model
 * or its settings is null. Some accessors check PreloadConfig, FeatureConfig, AppContextHolder or
 * VideoModelHolder first, and the two click-mode checks write a corrected value back into the
 * shared instance.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettings2 {

    /**
     * Read from a top-level key. isValid needs it true and adId non-empty, and isAdTypeOne and
     * isAdTypeZero both depend on isValid.
     */
    private boolean valid;
    private String adId;
    private String adName;
    private int rewardType;
    private int rewardFlag;
    private int endCardFlag;
    /**
     * maxCount and minCount start at 10, the constructor uses 10 when the key is missing, and the
     * accessors return 10 when there is no settings instance, so every path gives 10 by default.
     */
    private int maxCount = 10;
    private int minCount = 10;
    private int showMode;
    private boolean allowSkip;
    private boolean showAppInfo;
    private boolean specialFlag;
    private int styleType;
    private int landingType;
    private int downloadMode;
    private int sourceType;
    private String deeplinkUrl;
    private String fallbackUrl;
    private String landingUrl;
    private String appName;
    private String privacyUrl;
    private int adType;
    private String extraData;
    /**
     * Negative values are kept here but clamped to 0 by getPollInterval.
     */
    private int pollInterval = 0;
    /**
     * Starts at -1 and also falls back to -1 when the key is missing, so "not set" is negative;
     * getDelayMillis turns any negative value into 0.
     */
    private int delayMillis = -1;
    private int closeDelay = 0;
    private int openMode = 0;
    private int clickMode = 0;
    private boolean deeplinkEnabled = false;
    private boolean autoDownload;

    /**
     * A null argument returns at once and leaves the field initializers in place: strings null,
     * ints 0 except the counts (10), delayMillis (-1) and styleType (0), and allowSkip false, even
     * though a present settings object without the skip key gives true.
     */
    public AdSettings2(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // When this nested object is absent, every field assigned in the block below keeps its
        // initial value.
        JSONObject settingsObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{54890,26,6,11,19,11,8,6,15}));

        // A shared fallback for the string keys of the settings and landing objects. Keys that are
        // not given a fallback get org.json's empty string instead.
        String defaultString = decrypt_string.decrypt(new int[]{6069});

        if (settingsObject != null) {
            adId = settingsObject.optString(decrypt_string.decrypt(new int[]{25560,168,180,185,161,185,186,180,189,135,173,170,180}), defaultString);
            adName = settingsObject.optString(decrypt_string.decrypt(new int[]{35677,45,49,60,36,60,63,49,56,2,57,50,42,51,49,50,60,57,2,40,47,49}), defaultString);
            rewardType = settingsObject.optInt(decrypt_string.decrypt(new int[]{22062,94,66,79,87,79,76,66,75,113,65,92,71,75,64,90,79,90,71,65,64}), 0);
            rewardFlag = settingsObject.optInt(decrypt_string.decrypt(new int[]{28908,156,128,141,149,141,142,128,137,179,141,153,152,131,179,143,131,130,154,137,158,152}), 0);
            endCardFlag = settingsObject.optInt(decrypt_string.decrypt(new int[]{13433,9,21,24,0,24,27,21,28,38,27,24,26,18,12,9,38,28,23,24,27,21,28}), 0);
            maxCount = settingsObject.optInt(decrypt_string.decrypt(new int[]{6629,149,137,132,156,132,135,137,128,186,146,128,135,147,140,128,146,186,145,140,136,128,138,144,145}), 10);
            minCount = settingsObject.optInt(decrypt_string.decrypt(new int[]{10369,241,237,224,248,224,227,237,228,222,235,242,222,245,232,236,228,238,244,245}), 10);
            showMode = settingsObject.optInt(decrypt_string.decrypt(new int[]{2874,83,73,101,74,86,91,67,101,77,83,78,82,101,94,85,77,84,86,85,91,94}), 0);
            // A missing key defaults to skippable, which matches isSkippable's fallback when there
            // is no settings instance.
            allowSkip = settingsObject.optBoolean(decrypt_string.decrypt(new int[]{64363,10,7,7,4,28,52,4,27,14,5,52,27,7,10,18,10,9,7,14,52,7,10,5,15,2,5,12,52,27,10,12,14}), true);
            showAppInfo = settingsObject.optBoolean(decrypt_string.decrypt(new int[]{22786,107,113,93,114,110,99,123,93,117,107,118,106,93,117,99,118,97,106,107,108,101}), false);
            // appName and privacyUrl stay null when this inner object is absent, but become the
            // empty string when the object exists and only the key is missing.
            JSONObject extObject = settingsObject.optJSONObject(decrypt_string.decrypt(new int[]{23661,29,1,12,20,12,15,1,8,50,27,4,9,8,2}));
            if (extObject != null) {
                appName = extObject.optString(decrypt_string.decrypt(new int[]{19806,40,55,58,59,49,1,43,44,50}));
                privacyUrl = extObject.optString(decrypt_string.decrypt(new int[]{54643,1,22,0,28,31,6,7,26,28,29}));
            }
        }
        // The landing fields come from an object nested one level deeper, while autoDownload is
        // read from this outer object, so autoDownload is still read when the inner object is
        // missing.
        JSONObject adExtObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{53558,70,90,87,79,87,84,90,83,105,85,89,91,91,89,88}));
        if (adExtObject != null) {
            JSONObject ext2Object = adExtObject.optJSONObject(decrypt_string.decrypt(new int[]{18088, 196, 199, 201, 204, 193, 198, 207, 247, 216, 201, 207, 205}));
            if (ext2Object != null) {
                landingType = ext2Object.optInt(decrypt_string.decrypt(new int[]{46995, 250, 245, 204, 227, 255, 242, 234, 242, 241, 255, 246, 204, 255, 252, 242, 247, 250, 253, 244, 204, 224, 251, 252, 228}), 0);
                downloadMode = ext2Object.optInt(decrypt_string.decrypt(new int[]{1354, 56, 47, 39, 37, 60, 47, 21, 38, 37, 43, 46, 35, 36, 45, 21, 58, 43, 45, 47, 21, 62, 51, 58, 47}), 0);
                // Maps the string code to 0, 1 or 2; see parseSourceType.
                sourceType = parseSourceType(ext2Object);
                deeplinkUrl = ext2Object.optString(decrypt_string.decrypt(new int[]{65037, 125, 97, 108, 116, 108, 111, 97, 104, 82, 97, 98, 108, 105, 100, 99, 106, 82, 100, 96, 106, 82, 120, 127, 97}), defaultString);
                fallbackUrl = ext2Object.optString(decrypt_string.decrypt(new int[]{37323, 187, 167, 170, 178, 170, 169, 167, 174, 148, 167, 164, 170, 175, 162, 165, 172, 148, 162, 168, 164, 165, 148, 190, 185, 167}), defaultString);
                landingUrl = ext2Object.optString(decrypt_string.decrypt(new int[]{38275, 243, 239, 226, 250, 226, 225, 239, 230, 220, 239, 236, 226, 231, 234, 237, 228, 220, 247, 234, 243, 240}), defaultString);
            }
            autoDownload = adExtObject.optBoolean(decrypt_string.decrypt(new int[]{21653, 252, 230, 202, 229, 249, 244, 236, 244, 247, 249, 240, 202, 225, 250, 229, 202, 229, 231, 252, 250, 231, 252, 225, 236}), false);
        }
        // optBoolean without a fallback gives false for a missing key, so a JSON object without
        // this key is never valid.
        valid = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{6580, 221, 199, 235, 196, 216, 213, 205, 213, 214, 216, 209}));
        adType = jsonObject.optInt(decrypt_string.decrypt(new int[]{1901,29,1,12,20,12,15,1,8,50,25,20,29,8}), 0);
        // optString without a fallback gives the empty string, never null. getExtraData therefore
        // returns null only when there is no settings instance.
        extraData = jsonObject.optString(decrypt_string.decrypt(new int[]{720, 160, 188, 177, 169, 177, 178, 188, 181, 143, 163, 164, 169, 188, 181}));
        pollInterval = jsonObject.optInt(decrypt_string.decrypt(new int[]{59439, 95, 67, 78, 86, 78, 77, 67, 74, 112, 75, 90, 93, 78, 91, 70, 64, 65, 112, 91, 70, 66, 74}), 0);
        delayMillis = jsonObject.optInt(decrypt_string.decrypt(new int[]{43874,18,14,3,27,3,0,14,7,61,1,14,13,17,7,61,22,11,15,7}), -1);
        closeDelay = jsonObject.optInt(decrypt_string.decrypt(new int[]{22411,251,231,234,242,234,233,231,238,212,238,229,239,232,234,249,239,212,232,231,228,248,238,212,255,226,230,238}), 0);
        openMode = jsonObject.optInt(decrypt_string.decrypt(new int[]{12942,254,226,239,247,239,236,226,235,209,252,235,249,239,252,234,209,250,247,254,235}), 0);
        clickMode = jsonObject.optInt(decrypt_string.decrypt(new int[]{28694,102,122,119,111,119,116,122,115,73,117,121,120,96,115,100,98,73,98,111,102,115}), 0);
        deeplinkEnabled = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{52421,173,164,182,154,181,183,160,154,181,169,164,188,164,167,169,160}), false);
        specialFlag = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{48810,195,217,245,218,198,245,218,216,207,245,159,207,198,207,199,207,196,222}), false);
        // styleType defaults to 1, so isStyleTypeTwo is false unless the JSON sets it to 2.
        styleType = jsonObject.optInt(decrypt_string.decrypt(new int[]{52739,115,111,92,115,113,102,92,54,102,111,102,110,102,109,119,92,117,102,113,112,106,108,109}), 1);
    }

    /**
     * Reads the source code string, using a fallback when the key is missing. It returns 1 or 2
     * for exactly two matching codes and 0 for anything else, including the fallback if it matches
     * neither.
     */
    private int parseSourceType(JSONObject jsonObject) {
        String sourceType = jsonObject.optString(decrypt_string.decrypt(new int[]{58646,102,122,119,111,119,116,122,115,73,122,121,119,114,127,120,113,73,101,98,111,122,115}), decrypt_string.decrypt(new int[]{866,82}));
        if (sourceType.equals(decrypt_string.decrypt(new int[]{50281,88}))) {
            return 1;
        }
        if (sourceType.equals(decrypt_string.decrypt(new int[]{65162,184}))) {
            return 2;
        }
        return 0;
    }

    /**
     * Writes the fields into the caller's object using the layout the constructor reads. Each
     * group has its own try block, so a failed put only loses that group and the later groups are
     * still written.
     */
    public void writeToJson(JSONObject involve_ad_text) {
        String style_type_key = decrypt_string.decrypt(new int[]{45922,18,14,61,18,16,7,61,87,7,14,7,15,7,12,22,61,20,7,16,17,11,13,12});
        String special_flag = decrypt_string.decrypt(new int[]{43331,42,48,28,51,47,28,51,49,38,28,118,38,47,38,46,38,45,55});
        String valid_string = decrypt_string.decrypt(new int[]{44037,108,118,90,117,105,100,124,100,103,105,96});

        String ad_id_key = decrypt_string.decrypt(new int[]{19636,196,216,213,205,213,214,216,209,235,193,198,216});
        try {
            // Written first and on its own, so the valid flag reaches the target even if building
            // the nested settings object fails.
            involve_ad_text.put(valid_string, valid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The settings object is only attached to the target at the end of this try block. A
        // failure on any earlier put skips the attach, so the target gets either the whole nested
        // object or none of it.
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key. Strings left null, for example
            // when the constructor got a null object, are therefore left out rather than written.
            jsonObject.put(ad_id_key, adId);
            jsonObject.put(decrypt_string.decrypt(new int[]{53980,172,176,189,165,189,190,176,185,131,184,179,171,178,176,179,189,184,131,169,174,176}), adName);
            jsonObject.put(decrypt_string.decrypt(new int[]{13715,227,255,242,234,242,241,255,246,204,252,225,250,246,253,231,242,231,250,252,253}), rewardType);
            jsonObject.put(decrypt_string.decrypt(new int[]{32653,253,225,236,244,236,239,225,232,210,236,248,249,226,210,238,226,227,251,232,255,249}), rewardFlag);
            jsonObject.put(decrypt_string.decrypt(new int[]{13408,16,12,1,25,1,2,12,5,63,2,1,3,11,21,16,63,5,14,1,2,12,5}), endCardFlag);
            jsonObject.put(decrypt_string.decrypt(new int[]{36808,184,164,169,177,169,170,164,173,151,191,173,170,190,161,173,191,151,188,161,165,173,167,189,188}), maxCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{23231,207,211,222,198,222,221,211,218,224,213,204,224,203,214,210,218,208,202,203}), minCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{49317,204,214,250,213,201,196,220,250,210,204,209,205,250,193,202,210,203,201,202,196,193}), showMode);
            jsonObject.put(decrypt_string.decrypt(new int[]{19611,250,247,247,244,236,196,244,235,254,245,196,235,247,250,226,250,249,247,254,196,247,250,245,255,242,245,252,196,235,250,252,254}), allowSkip);
            // specialFlag and styleType are put here inside the nested object and again at the top
            // level below, under the same local keys. The constructor reads them only from the top
            // level.
            jsonObject.put(special_flag, specialFlag);
            jsonObject.put(style_type_key, styleType);
            jsonObject.put(decrypt_string.decrypt(new int[]{29583,230,252,208,255,227,238,246,208,248,230,251,231,208,248,238,251,236,231,230,225,232}), showAppInfo);
            JSONObject extJson = new JSONObject();
            extJson.put(decrypt_string.decrypt(new int[]{962,180,171,166,167,173,157,183,176,174}), appName);
            extJson.put(decrypt_string.decrypt(new int[]{54548,102,113,103,123,120,97,96,125,123,122}), privacyUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{38069,197,217,212,204,212,215,217,208,234,195,220,209,208,218}), extJson);
            involve_ad_text.put(decrypt_string.decrypt(new int[]{5065,185,165,168,176,168,171,165,172}), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The outer object and its landing sub-object are filled in completely and attached at
            // the end, so a failed put leaves the target without either.
            JSONObject extJson = new JSONObject();
            JSONObject ext2Json = new JSONObject();
            ext2Json.put(decrypt_string.decrypt(new int[]{8838,239,224,217,246,234,231,255,231,228,234,227,217,234,233,231,226,239,232,225,217,245,238,233,241}), landingType);
            ext2Json.put(decrypt_string.decrypt(new int[]{38966,68,83,91,89,64,83,105,90,89,87,82,95,88,81,105,70,87,81,83,105,66,79,70,83}), downloadMode);
            ext2Json.put(decrypt_string.decrypt(new int[]{52802,50,46,35,59,35,32,46,39,29,46,45,35,38,43,44,37,29,49,54,59,46,39}), sourceType);
            ext2Json.put(decrypt_string.decrypt(new int[]{27721,57,37,40,48,40,43,37,44,22,37,38,40,45,32,39,46,22,32,36,46,22,60,59,37}), deeplinkUrl);
            ext2Json.put(decrypt_string.decrypt(new int[]{3396,52,40,37,61,37,38,40,33,27,40,43,37,32,45,42,35,27,45,39,43,42,27,49,54,40}), fallbackUrl);
            ext2Json.put(decrypt_string.decrypt(new int[]{32175,223,195,206,214,206,205,195,202,240,195,192,206,203,198,193,200,240,219,198,223,220}), landingUrl);
            extJson.put(decrypt_string.decrypt(new int[]{4288,172,175,161,164,169,174,167,159,176,161,167,165}), ext2Json);
            extJson.put(decrypt_string.decrypt(new int[]{15181,36,62,18,61,33,44,52,44,47,33,40,18,57,34,61,18,61,63,36,34,63,36,57,52}), autoDownload);
            involve_ad_text.put(decrypt_string.decrypt(new int[]{18398,174,178,191,167,191,188,178,187,129,189,177,179,179,177,176}), extJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The remaining top-level fields each get their own try block, so one failure does not
            // stop the rest from being written.
            involve_ad_text.put(decrypt_string.decrypt(new int[]{56003,179,175,162,186,162,161,175,166,156,183,186,179,166}), adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{9184,144,140,129,153,129,130,140,133,191,147,148,153,140,133}), extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{38299,235,247,250,226,250,249,247,254,196,255,238,233,250,239,242,244,245,196,239,242,246,254}), pollInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{57788,204,208,221,197,221,222,208,217,227,223,208,211,207,217,227,200,213,209,217}), delayMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{8060,12,16,29,5,29,30,16,25,35,25,18,24,31,29,14,24,35,31,16,19,15,25,35,8,21,17,25}), closeDelay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{39484,76,80,93,69,93,94,80,89,99,78,89,75,93,78,88,99,72,69,76,89}), openMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{25798,182,170,167,191,167,164,170,163,153,165,169,168,176,163,180,178,153,178,191,182,163}), clickMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(decrypt_string.decrypt(new int[]{35316,156,149,135,171,132,134,145,171,132,152,149,141,149,150,152,145}), deeplinkEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(special_flag, specialFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            involve_ad_text.put(style_type_key, styleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared null gate for all static accessors. It returns null for a null model and otherwise
     * whatever the model holds, which may also be null.
     */
    private static AdSettings2 extract(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getAdSettings();
    }

    /**
     * Returns true only when the settings exist, the valid flag is set and the ad id is non-null
     * and non-empty.
     */
    public static boolean isValid(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.valid && !TextUtils.isEmpty(adSettings2.adId);
    }

    /**
     * The 0 fallback cannot make isAdTypeZero true by itself, because that method checks isValid
     * first and isValid is false without settings.
     */
    private static int getAdType(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 0;
        }
        return adSettings2.adType;
    }

    /**
     * Returns null only when there is no settings instance; a parsed instance holds at least the
     * empty string.
     */
    public static String getExtraData(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return null;
        }
        return adSettings2.extraData;
    }

    public static String getAdId(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return null;
        }
        return adSettings2.adId;
    }

    public static boolean isShowModeOne(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.showMode == 1;
    }

    /**
     * With no settings at all, the ad counts as skippable.
     */
    public static boolean isSkippable(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return true;
        }
        return adSettings2.allowSkip;
    }


    public static String getAdName(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 != null) {
            return adSettings2.adName;
        }
        return null;
    }


    /**
     * An enabled preload config wins over everything else. Otherwise the result is true unless
     * landingType is exactly 1. A model without settings counts as type 0, so it shows the
     * landing.
     */
    public static boolean shouldShowLanding(AdModel adModel) {
        if (PreloadConfig.isEnabled(adModel)) {
            return false;
        }
        AdSettings2 adSettings2 = extract(adModel);
        return (adSettings2 != null ? adSettings2.landingType : 0) != 1;
    }

    /**
     * Both download-mode checks require shouldShowLanding. When it is false both return false;
     * when it is true exactly one of them is true, with downloadMode 1 selecting
     * isDownloadModeOne.
     */
    public static boolean isDownloadModeNotOne(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        int downloadMode = adSettings2 != null ? adSettings2.downloadMode : 0;
        return shouldShowLanding(adModel) && downloadMode != 1;
    }

    public static boolean isDownloadModeOne(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        int downloadMode = adSettings2 != null ? adSettings2.downloadMode : 0;
        return shouldShowLanding(adModel) && downloadMode == 1;
    }


    public static int getRewardType(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 0;
        }
        return adSettings2.rewardType;
    }


    public static boolean isRewardFlagSet(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.rewardFlag == 1;
    }


    public static boolean isEndCardFlagSet(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.endCardFlag == 1;
    }

    /**
     * When there is no settings instance the fallback is 10, the same as the field default.
     */
    public static int getMaxCount(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 10;
        }
        return adSettings2.maxCount;
    }

    public static int getMinCount(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 10;
        }
        return adSettings2.minCount;
    }


    /**
     * For a valid ad exactly one of isAdTypeOne and isAdTypeZero can be true; any other type value
     * makes both false.
     */
    public static boolean isAdTypeOne(AdModel adModel) {
        return isValid(adModel) && getAdType(adModel) == 1;
    }


    public static boolean isAdTypeZero(AdModel adModel) {
        return isValid(adModel) && getAdType(adModel) == 0;
    }


    /**
     * Clamps negatives to 0, so a stored value of -5 is returned as 0.
     */
    public static int getPollInterval(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 0;
        }
        if (adSettings2.pollInterval < 0) {
            return 0;
        }
        return adSettings2.pollInterval;
    }


    /**
     * A restricted app context returns 0 before the settings are read. Otherwise negatives,
     * including the default -1, become 0, and a stored 1500 is returned as 1500.
     */
    public static int getDelayMillis(AdModel adModel) {
        if (AppContextHolder.getInstance().isRestricted()) {
            return 0;
        }
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 0;
        }
        if (adSettings2.delayMillis < 0) {
            return 0;
        }
        return adSettings2.delayMillis;
    }


    /**
     * Also returns 0 for a restricted context, but unlike getDelayMillis a negative stored value
     * is returned unchanged.
     */
    public static int getCloseDelay(AdModel adModel) {
        if (AppContextHolder.getInstance().isRestricted()) {
            return 0;
        }
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 0;
        }
        return adSettings2.closeDelay;
    }


    /**
     * The checks run in order. A value outside 0..1 returns 0 before the identifier is looked at.
     * Next, an empty identifier together with a FeatureConfig result that is not mode three forces
     * 1. Only then is the stored value returned. For example, 5 gives 0, and 0 with an empty
     * identifier and mode not three gives 1.
     */
    public static int getOpenMode(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return 0;
        }
        if (adSettings2.openMode < 0 || adSettings2.openMode > 1) {
            return 0;
        }
        if (TextUtils.isEmpty(AppContextHolder.getInstance().getIdentifier()) && !FeatureConfig.isModeThree(adModel)) {
            return 1;
        }
        return adSettings2.openMode;
    }


    /**
     * No settings gives true. Stored 1 gives false, stored 2 gives true, and stored 7 is first set
     * to 0 and then gives true.
     */
    public static boolean isClickModeZeroOrTwo(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return true;
        }
        // out-of-range values are reset to 0
        if (adSettings2.clickMode < 0 || adSettings2.clickMode > 2) {
            // The reset is written to the shared instance, so later calls and writeToJson see 0
            // instead of the original value.
            adSettings2.clickMode = 0;
        }
        return adSettings2.clickMode == 0 || adSettings2.clickMode == 2;
    }


    /**
     * Uses the same range reset as isClickModeZeroOrTwo and also writes it back. Stored 2 gives
     * false, while 0 and 1 give true, and so does no settings.
     */
    public static boolean isClickModeZeroOrOne(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return true;
        }
        if (adSettings2.clickMode < 0 || adSettings2.clickMode > 2) {
            adSettings2.clickMode = 0;
        }
        return adSettings2.clickMode == 0 || adSettings2.clickMode == 1;
    }


    public static boolean isDeeplinkEnabled(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.deeplinkEnabled;
    }

    public static boolean isSpecialFlag(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.specialFlag;
    }


    /**
     * The check is exact, so the default 1 and any value other than 2 give false.
     */
    public static boolean isStyleTypeTwo(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.styleType == 2;
    }


    public static boolean isShowAppInfo(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.showAppInfo;
    }


    /**
     * The fixed fallback applies only when there is no settings instance. A parsed instance can
     * still return null, namely when its inner extra object was absent.
     */
    public static String getAppName(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return decrypt_string.decrypt(new int[]{63802});
        }
        return adSettings2.appName;
    }

    /**
     * Follows the same null and empty rules as getAppName.
     */
    public static String getPrivacyUrl(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return decrypt_string.decrypt(new int[]{39700});
        }
        return adSettings2.privacyUrl;
    }


    // 1 when the first of the two numbers in the video's size string is larger than the second
    public static int getSizeFlag(AdModel adModel, int showOrder) {
        // The VideoInfo is built from the model for the given show order. A null VideoInfo leaves
        // dr null, and that returns 0 through the empty check.
        VideoInfo videoInfo = VideoModelHolder.buildVideoInfo(adModel, showOrder);
        String dr = null;
        if (videoInfo != null) {
            dr = videoInfo.getResolution();
        }
        try {
            if (TextUtils.isEmpty(dr)) {
                return 0;
            }

            // Only the first two parts are compared, so any extra parts are ignored. Parts 1280
            // and 720 give 1; 720 and 1280, or two equal parts, give 0.
            String[] split = dr.split(decrypt_string.decrypt(new int[]{34331,99}));
            if (split.length < 2) {
                return 0;
            }
            if (Integer.parseInt(split[0]) > Integer.parseInt(split[1])) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * A null model returns 0 before the context is used. Both paths map to the same two sizes,
     * 63dp or 34dp converted to pixels, and return 0 for codes they do not know.
     */
    public static int getDpSize(Context context, AdModel adModel, boolean isReward) {
        if (adModel == null) {
            return 0;
        }
        if (isReward) {
            // Reward type 0, which is also getRewardType's fallback, gives 63dp just like 1.
            switch (getRewardType(adModel)) {
                case 0:
                case 1:
                    return ViewUtils.dpToPxInt(context, 63.0f);
                case 2:
                    return ViewUtils.dpToPxInt(context, 34.0f);
                default:
                    return 0;
            }
        } else {
            // The layout type is read straight from the model, not from the settings, and here 0
            // gives 0 rather than 63dp.
            switch (adModel.getLayoutType()) {
                case 1:
                    return ViewUtils.dpToPxInt(context, 63.0f);
                case 2:
                    return ViewUtils.dpToPxInt(context, 34.0f);
                default:
                    return 0;
            }
        }
    }


    /**
     * Read from the outer of the two nested objects, so it can be true even when the landing
     * sub-object was absent.
     */
    public static boolean isAutoDownload(AdModel adModel) {
        AdSettings2 adSettings2 = extract(adModel);
        if (adSettings2 == null) {
            return false;
        }
        return adSettings2.autoDownload;
    }

    /** Whether a native video of this ad may play by itself at all (its sub type's auto play mode is not 3, never). */
    public static boolean isAutoPlayEnabled(AdModel adModel) {
        // A null model returns false before the sub type or the auto-play setting is looked up.
        return adModel != null && com.bytedance.sdk.openadsdk.core.AppContextHolder.getSettings()
                .getAutoPlayMode(com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils.getSubType(adModel)) != 3;
    }
}
