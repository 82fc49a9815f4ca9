/*
 * Turns an AdModel into the JSON objects passed to the express-ad rendering layer, and offers a
 * few lookups over its deep-link list. buildExpressJson, buildTemplateJson and buildFallbackJson
 * each build a top-level object that holds a size block. The template and fallback builders also
 * nest the per-ad object from buildAdJson, which adds the objects from buildVideoJson and
 * attachExtraInfo. The boolean passed to buildAdJson chooses which template supplies the extra
 * data: the template builder passes false and the fallback builder passes true. filterJson then
 * cuts a built object down to the keys listed in a rules object. No fields are kept, and every
 * method is static.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.ResourceCacheHelper;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdInteractionHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.config2.RewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoData;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCacheManager;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.video.VideoAdUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressJson {
    /**
     * Starts from the ad's own JSON and adds the web-controller data, the info object from
     * buildInfoJson, a config object and a size block. It then attaches template data when the ad
     * has video info. Inline JSON from the video info is preferred. If there is none, a cached
     * copy is looked up by URL and MD5. If neither exists, a log line is written and the template
     * entry is left out. Any exception, such as malformed template JSON, is printed and the partly
     * filled object is returned, so callers can receive an object without its later keys.
     */
    public static JSONObject buildExpressJson(float expectedWidth, float expectedHeight, boolean videoEnabled, AdModel ad) {
        JSONObject json = ad.toJson();
        try {
            json.put(decrypt_string.decrypt(new int[]{27440, 72, 99, 85, 68, 68, 89, 94, 87}), AdWebController.toJson(ad, null));
            json.put(decrypt_string.decrypt(new int[]{44474, 194, 251, 222, 243, 212, 220, 213}), buildInfoJson(ad));
            JSONObject configJson = new JSONObject();
            // The fixed entry is written after fillJson, so it replaces anything fillJson may have
            // stored under the same key.
            AdWebController.fillJson(configJson);
            configJson.put(decrypt_string.decrypt(new int[]{25043, 163, 191, 178, 167, 181, 188, 161, 190}), decrypt_string.decrypt(new int[]{47451, 58, 53, 63, 41, 52, 50, 63}));
            json.put(decrypt_string.decrypt(new int[]{42032, 72, 113, 64, 64, 121, 94, 86, 95}), configJson);
            JSONObject sizeJson = new JSONObject();
            sizeJson.put(decrypt_string.decrypt(new int[]{52764, 107, 117, 120, 104, 116}), (double) expectedWidth);
            sizeJson.put(decrypt_string.decrypt(new int[]{14852, 108, 97, 109, 99, 108, 112}), (double) expectedHeight);
            if (videoEnabled) {
                // The video flag is only ever added as true. When video is disabled the key is
                // absent rather than false.
                sizeJson.put(decrypt_string.decrypt(new int[]{63437, 164, 190, 129, 172, 163, 169, 190, 174, 172, 189, 168}), true);
            }
            json.put(decrypt_string.decrypt(new int[]{38824, 208, 251, 193, 210, 205}), sizeJson);
            VideoInfoData videoInfo = ad.getVideoInfoData();
            // With no video info the object is returned at once, without a template entry.
            if (videoInfo == null) {
                return json;
            }
            String templateJson = videoInfo.getJson();
            // A non-empty inline string is parsed here. Malformed text throws, the catch below
            // handles it, and the template entry is left out.
            if (!TextUtils.isEmpty(templateJson)) {
                json.put(decrypt_string.decrypt(new int[]{2890, 50, 30, 47, 39, 58, 38, 43, 62, 47}), new JSONObject(templateJson));
                return json;
            }
            // Fall back to the cached copy when the ad carries no inline data
            String cachedValue = ExpressCacheManager.getInstance().getCachedValue(decrypt_string.decrypt(new int[]{57277, 220, 217}), videoInfo.getUrl(), videoInfo.getMd5());
            // A null or empty cache result falls through to the log branch, so the object is still
            // returned without template data.
            if (!TextUtils.isEmpty(cachedValue)) {
                json.put(decrypt_string.decrypt(new int[]{2890, 50, 30, 47, 39, 58, 38, 43, 62, 47}), new JSONObject(cachedValue));
            } else {
                Logger2.log(decrypt_string.decrypt(new int[]{50388, 128, 177, 185, 164, 184, 181, 160, 177, 129, 160, 189, 184, 167}), decrypt_string.decrypt(new int[]{60301, 249, 232, 224, 253, 225, 236, 249, 232, 173, 228, 254, 173, 227, 248, 225, 225}));
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Each of the three strings is added only when it is non-empty, so an empty source, label or
     * title leaves its key absent. The fourth entry is written only when FeatureConfig.isModeThree
     * holds. If a put fails, the remaining puts are skipped and whatever was already added is
     * returned.
     */
    private static JSONObject buildInfoJson(AdModel ad) {
        JSONObject json = new JSONObject();
        try {
            String source = ad.getSource();
            if (!TextUtils.isEmpty(source)) {
                json.put(decrypt_string.decrypt(new int[]{18953, 106, 96, 109}), source);
            }
            String label = ad.getLabel();
            if (!TextUtils.isEmpty(label)) {
                json.put(decrypt_string.decrypt(new int[]{55447, 251, 248, 240, 200, 242, 239, 227, 229, 246}), label);
            }
            String title = AppLaunchUtils.getTitle(ad);
            if (!TextUtils.isEmpty(title)) {
                json.put(decrypt_string.decrypt(new int[]{54345, 45, 38, 62, 39, 37, 38, 40, 45, 22, 60, 59, 37}), title);
            }
            if (FeatureConfig.isModeThree(ad)) {
                json.put(decrypt_string.decrypt(new int[]{14388, 66, 91, 93, 87, 81, 107, 86, 64, 90, 107, 68, 91, 71, 93, 64, 93, 91, 90}), FeatureConfig.getAdType(ad));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds the main-template payload: a type marker, the size block, the ad object from
     * buildAdJson(false, ad), the template content and version, and the render info. Unlike
     * buildExpressJson, any exception makes this method return null instead of a partial object.
     * If buildAdJson returns null, the org.json put removes that key, so the ad entry is missing
     * rather than null.
     */
    public static JSONObject buildTemplateJson(float expectedWidth, float expectedHeight, boolean videoEnabled, AdModel ad) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{13080, 104, 116, 121, 108, 126, 119, 106, 117}), decrypt_string.decrypt(new int[]{56834, 99, 108, 102, 112, 109, 107, 102}));
            JSONObject sizeJson = new JSONObject();
            sizeJson.put(decrypt_string.decrypt(new int[]{8399, 184, 166, 171, 187, 167}), (double) expectedWidth);
            sizeJson.put(decrypt_string.decrypt(new int[]{10559, 87, 90, 86, 88, 87, 75}), (double) expectedHeight);
            if (videoEnabled) {
                sizeJson.put(decrypt_string.decrypt(new int[]{34609, 88, 66, 125, 80, 95, 85, 66, 82, 80, 65, 84}), true);
            }
            json.put(decrypt_string.decrypt(new int[]{18264, 25, 60, 11, 49, 34, 61}), sizeJson);
            json.put(decrypt_string.decrypt(new int[]{44799, 156, 141, 154, 158, 139, 150, 137, 154}), buildAdJson(false, ad));
            // Both values come from the same template. With no template, both are null.
            String content = ad.getTemplate() != null ? ad.getTemplate().getContent() : null;
            String version = ad.getTemplate() != null ? ad.getTemplate().getVersion() : null;
            // Only the content gets a cache fallback, looked up by template id. The version stays
            // null when the template is missing.
            if (TextUtils.isEmpty(content)) {
                TemplateInfo templateInfo = null;
                if (!(ad == null || ad.getTemplate() == null)) {
                    templateInfo = ResourceCacheHelper.getResource(ad.getTemplate().getId());
                }
                content = templateInfo != null ? templateInfo.getContent() : null;
            }
            // org.json's put with a null value removes the key. So when neither the template nor
            // the cache gives content, the content entry is absent, and the same holds for a null
            // version.
            json.put(decrypt_string.decrypt(new int[]{17383, 147, 130, 138, 151, 139, 134, 147, 130, 184, 183, 139, 146, 128, 142, 137}), content);
            json.put(decrypt_string.decrypt(new int[]{43502, 138, 135, 136, 136, 177, 154, 139, 131, 158, 130, 143, 154, 139, 177, 190, 130, 155, 137, 135, 128}), version);
            json.put(decrypt_string.decrypt(new int[]{29669, 129, 156, 139, 132, 136, 140, 134, 186, 134, 138, 139, 131, 140, 130, 150}), ad.getRenderInfo());
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    // Keeps only the keys listed in the rules plus a fixed set of required keys
    public static JSONObject filterJson(JSONObject source, JSONObject rules) {
        // These five keys are copied no matter what the rules list contains, so a rules object
        // cannot filter them out.
        String requiredKey1 = decrypt_string.decrypt(new int[]{43636, 12, 32, 17, 25, 4, 24, 21, 0, 17});
        String requiredKey2 = decrypt_string.decrypt(new int[]{36222, 6, 45, 23, 4, 27});
        String requiredKey3 = decrypt_string.decrypt(new int[]{30761, 81, 104, 89, 89, 96, 71, 79, 70});
        String requiredKey4 = decrypt_string.decrypt(new int[]{21615, 23, 46, 11, 38, 1, 9, 0});
        String requiredKey5 = decrypt_string.decrypt(new int[]{54320, 72, 99, 85, 68, 68, 89, 94, 87});
        // Null rules means no filtering at all: the same source instance is returned.
        if (rules == null) {
            return source;
        }
        JSONObject filtered = new JSONObject();
        // With rules present but a null source, the result is an empty object rather than null.
        if (source == null) {
            return filtered;
        }
        try {
            // The allowed keys are read from an array in the rules. A missing or empty array also
            // returns the source unfiltered.
            JSONArray keys = rules.optJSONArray(decrypt_string.decrypt(new int[]{38897, 154, 148, 136, 130}));
            if (keys == null || keys.length() <= 0) {
                return source;
            }
            // Example: with the listed keys a and b and a source holding a and c, only a is
            // copied. b is skipped because the source lacks it, and c is dropped because it is not
            // listed.
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.optString(i);
                if (source.has(key)) {
                    filtered.put(key, source.opt(key));
                }
            }
            // The required keys are written last, using opt. For a key the source lacks, opt gives
            // null and put with null removes the key, so absent required keys never show up as
            // nulls.
            filtered.put(requiredKey5, source.opt(requiredKey5));
            filtered.put(requiredKey4, source.opt(requiredKey4));
            filtered.put(requiredKey3, source.opt(requiredKey3));
            filtered.put(requiredKey2, source.opt(requiredKey2));
            filtered.put(requiredKey1, source.opt(requiredKey1));
            return filtered;
        } catch (Exception ignored) {
            // Any failure falls back to the unfiltered source rather than a half-built result.
            return source;
        }
    }

    /**
     * Builds the per-ad object shared by the template and fallback builders. It returns null on
     * any exception, which includes a null ad, because the first put already dereferences ad. When
     * useFallbackTemplate is true, the template extra comes only from the fallback template. When
     * it is false, it comes only from the main template.
     */
    public static JSONObject buildAdJson(boolean useFallbackTemplate, AdModel ad) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{721, 179, 164, 165, 165, 190, 191, 142, 165, 180, 169, 165}), ad.getAdId());
            if (ad.getIcon() != null) {
                json.put(decrypt_string.decrypt(new int[]{13945, 16, 26, 22, 23}), ad.getIcon().getUrl());
            }
            // Deep links are serialized in list order, each with its label, type, key and value.
            // The array is always written, so an ad without deep links gets an empty array rather
            // than a missing key.
            JSONArray deepLinks = new JSONArray();
            if (ad.getDeepLinks() != null) {
                for (int i = 0; i < ad.getDeepLinks().size(); i++) {
                    AdDeepLink adDeepLink = ad.getDeepLinks().get(i);
                    JSONObject linkJson = new JSONObject();
                    linkJson.put(decrypt_string.decrypt(new int[]{22217, 161, 172, 160, 174, 161, 189}), adDeepLink.getLabel());
                    linkJson.put(decrypt_string.decrypt(new int[]{36550, 177, 175, 162, 178, 174}), adDeepLink.getType());
                    linkJson.put(decrypt_string.decrypt(new int[]{13131, 62, 57, 39}), adDeepLink.getKey());
                    linkJson.put(decrypt_string.decrypt(new int[]{2122, 35, 39, 43, 45, 47, 21, 33, 47, 51}), adDeepLink.getValue());
                    deepLinks.put(linkJson);
                }
            }
            json.put(decrypt_string.decrypt(new int[]{41351, 238, 234, 230, 224, 226}), deepLinks);
            json.put(decrypt_string.decrypt(new int[]{3919, 38, 34, 46, 40, 42, 16, 34, 32, 43, 42}), ad.getImageMode());
            json.put(decrypt_string.decrypt(new int[]{51411, 186, 189, 167, 182, 161, 178, 176, 167, 186, 188, 189, 140, 167, 170, 163, 182}), ad.getInteractionType());
            json.put(decrypt_string.decrypt(new int[]{65421, 228, 254, 210, 238, 226, 224, 253, 225, 228, 236, 227, 238, 232, 210, 249, 232, 224, 253, 225, 236, 249, 232}), isTemplateType(ad));
            json.put(decrypt_string.decrypt(new int[]{58085, 145, 140, 145, 137, 128}), ad.getTitle());
            json.put(decrypt_string.decrypt(new int[]{42202, 190, 191, 169, 185, 168, 179, 170, 174, 179, 181, 180}), ad.getDescription());
            json.put(decrypt_string.decrypt(new int[]{33816, 107, 119, 109, 106, 123, 125}), ad.getExtraText());
            if (ad.getAppInfo() != null) {
                json.put(decrypt_string.decrypt(new int[]{9190, 133, 137, 139, 139, 131, 136, 146, 185, 136, 147, 139}), ad.getAppInfo().getName());
                json.put(decrypt_string.decrypt(new int[]{18140, 175, 191, 179, 174, 185}), ad.getAppInfo().getScore());
                json.put(decrypt_string.decrypt(new int[]{53970, 179, 162, 162, 141, 161, 187, 168, 183}), ad.getAppInfo().getCount());
                json.put(decrypt_string.decrypt(new int[]{13414, 7, 22, 22}), ad.getAppInfo().getPackageName());
            }
            // The video block is built only when a main video info exists. Otherwise the object
            // has no entry under that key.
            if (VideoModelHolder.getOrCreateMainVideoInfo(ad) != null) {
                JSONObject videoJson = VideoModelHolder.buildDefaultVideoInfo(ad).toJson();
                // Long videos of media type 2 are reported with a duration capped at 60
                if (ad.getMediaType() == 2 && VideoModelHolder.getVideoDurationSeconds(ad) > 60.0d) {
                    // This overwrites the duration produced by toJson. For example, a media-type-2
                    // ad with a 95-second video reports 60, while a 45-second one keeps its own
                    // value.
                    videoJson.put(decrypt_string.decrypt(new int[]{58254, 248, 231, 234, 235, 225, 209, 234, 251, 252, 239, 250, 231, 225, 224}), 60);
                }
                if (VideoAdUtils.isVideo(ad)) {
                    int[] videoResolution = VideoModelHolder.getVideoResolution(ad);
                    // The two resolution entries are written only when the array has at least two
                    // items and the aspect check fails. Items 0 and 1 go to the first and second
                    // key in that order.
                    if (videoResolution != null && videoResolution.length >= 2 && !VideoAdUtils.isAspectValid(ad)) {
                        videoJson.put(decrypt_string.decrypt(new int[]{18477, 78, 66, 91, 72, 95, 114, 90, 68, 73, 89, 69}), videoResolution[0]);
                        videoJson.put(decrypt_string.decrypt(new int[]{56172, 15, 3, 26, 9, 30, 51, 4, 9, 5, 11, 4, 24}), videoResolution[1]);
                    }
                }
                json.put(decrypt_string.decrypt(new int[]{49587, 197, 218, 215, 214, 220}), videoJson);
            }
            // The override value and a constant 1 flag are added only when override is enabled.
            // The override mode below is written in every case.
            if (AdConfigProvider.isOverrideEnabled(ad)) {
                json.put(decrypt_string.decrypt(new int[]{8187, 137, 158, 140, 154, 137, 159, 164, 157, 142, 151, 151, 164, 139, 151, 154, 130, 164, 143, 146, 150, 158}), AdConfigProvider.getOverrideValue(ad));
                json.put(decrypt_string.decrypt(new int[]{43353, 43, 60, 46, 56, 43, 61, 6, 63, 44, 53, 53, 6, 45, 48, 52, 60, 6, 45, 32, 41, 60}), 1);
            }
            json.put(decrypt_string.decrypt(new int[]{8430, 156, 139, 153, 143, 156, 138, 177, 128, 139, 139, 138, 177, 141, 130, 135, 141, 133}), AdConfigProvider.getOverrideMode(ad));
            // When a fallback is requested but the ad has none, no extra entry is written. The
            // main template is not used as a substitute.
            if (useFallbackTemplate) {
                if (ad.getFallbackTemplate() != null) {
                    json.put(decrypt_string.decrypt(new int[]{31336, 12, 17, 6, 9, 5, 1, 11, 55, 11, 26, 13, 9, 28, 1, 30, 13}), ad.getFallbackTemplate().getExtra());
                }
            } else if (ad.getTemplate() != null) {
                json.put(decrypt_string.decrypt(new int[]{31336, 12, 17, 6, 9, 5, 1, 11, 55, 11, 26, 13, 9, 28, 1, 30, 13}), ad.getTemplate().getExtra());
            }
            // The object from buildVideoJson is always attached, even when it is empty.
            json.put(decrypt_string.decrypt(new int[]{60545, 237, 232, 247, 228, 222, 224, 229}), buildVideoJson(ad));
            // attachExtraInfo writes into this same object, after all the entries above.
            attachExtraInfo(ad, json);
            boolean enabled = AdDispatcher.getInstance().isEnabled(ad);
            String stateKey = decrypt_string.decrypt(new int[]{34833, 125, 120, 103, 116, 78, 120, 127, 101, 116, 99, 112, 114, 101, 120, 126, 127, 78, 101, 104, 97, 116});
            // The state is encoded as 2 when the dispatcher is enabled for the ad, and 1
            // otherwise.
            if (enabled) {
                json.put(stateKey, 2);
            } else {
                json.put(stateKey, 1);
            }
            json.put(decrypt_string.decrypt(new int[]{20438, 183, 178, 174, 137, 184, 183, 187, 179}), ad.getExtraData());
            json.put(decrypt_string.decrypt(new int[]{64731, 184, 186, 181, 132, 168, 179, 180, 172, 132, 178, 181, 175, 190, 169, 186, 184, 175, 178, 173, 190}), ad.getRenderExtra());
            return json;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns an empty object for a null ad or when live reporting is disabled. Otherwise it fills
     * in the reward and layout fields from RewardConfig. Amount and count are added only when
     * positive, so a count of 0 leaves its key out. An exception stops the remaining puts
     * silently, and the partial object is returned.
     */
    private static JSONObject buildVideoJson(AdModel ad) {
        JSONObject json = new JSONObject();
        if (ad == null) {
            return json;
        }
        if (VideoReportUtils.isLiveEnabled(ad)) {
            try {
                json.put(decrypt_string.decrypt(new int[]{62615, 251, 254, 225, 242, 200, 228, 255, 248, 224, 200, 227, 254, 250, 242}), RewardConfig.getDurationSeconds(ad));
                json.put(decrypt_string.decrypt(new int[]{52633, 245, 240, 239, 252, 198, 248, 236, 237, 241, 246, 235, 198, 247, 240, 250, 242, 247, 248, 244, 252}), RewardConfig.getTitle(ad));
                if (RewardConfig.getRewardAmount(ad) > 0) {
                    json.put(decrypt_string.decrypt(new int[]{19721, 101, 96, 127, 108, 86, 104, 124, 125, 97, 102, 123, 86, 111, 102, 101, 101, 102, 126, 108, 123, 86, 106, 102, 124, 103, 125}), RewardConfig.getRewardAmount(ad));
                }
                if (RewardConfig.getRewardCount(ad) > 0) {
                    json.put(decrypt_string.decrypt(new int[]{22106, 54, 51, 44, 63, 5, 45, 59, 46, 57, 50, 5, 57, 53, 47, 52, 46}), RewardConfig.getRewardCount(ad));
                }
                json.put(decrypt_string.decrypt(new int[]{20788, 88, 93, 66, 81, 107, 80, 81, 71, 87, 70, 93, 68, 64, 93, 91, 90}), RewardConfig.getSubtitle(ad));
                json.put(decrypt_string.decrypt(new int[]{7295, 19, 22, 9, 26, 32, 25, 26, 26, 27, 32, 10, 13, 19}), RewardConfig.getImageUrl(ad));
                json.put(decrypt_string.decrypt(new int[]{19257, 85, 80, 79, 92, 102, 90, 86, 79, 92, 75, 102, 80, 84, 88, 94, 92, 102, 76, 75, 85}), RewardConfig.getVideoUrl(ad));
                json.put(decrypt_string.decrypt(new int[]{5312, 172, 169, 182, 165, 159, 161, 182, 161, 180, 161, 178, 159, 181, 178, 172}), RewardConfig.getIconUrl(ad));
                json.put(decrypt_string.decrypt(new int[]{42725, 137, 140, 147, 128, 186, 134, 138, 147, 128, 151, 186, 140, 136, 132, 130, 128, 186, 146, 140, 129, 145, 141}), RewardConfig.getPadding(ad));
                json.put(decrypt_string.decrypt(new int[]{34996, 216, 221, 194, 209, 235, 215, 219, 194, 209, 198, 235, 221, 217, 213, 211, 209, 235, 220, 209, 221, 211, 220, 192}), RewardConfig.getMargin(ad));
                json.put(decrypt_string.decrypt(new int[]{36358, 106, 111, 112, 99, 89, 103, 112, 103, 114, 103, 116, 89, 113, 111, 98, 114, 110}), RewardConfig.getWidth(ad));
                json.put(decrypt_string.decrypt(new int[]{10796, 64, 69, 90, 73, 115, 77, 90, 77, 88, 77, 94, 115, 68, 73, 69, 75, 68, 88}), RewardConfig.getHeight(ad));
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /**
     * Changes the object only for material type 7 with the interaction helper enabled. In every
     * other case the json is left untouched.
     */
    private static void attachExtraInfo(AdModel ad, JSONObject json) {
        if (AppLaunchUtils.getMaterialType(ad) != 7 || !AdInteractionHelper.isEnabled(ad)) {
            return;
        }
        ad.getExtraConfig().appendTo(json);
    }

    /**
     * Mirrors buildTemplateJson but uses the fallback template and buildAdJson(true, ad).
     * Exceptions are swallowed, so this method never returns null, but it may return an object
     * with entries missing. Content comes from the fallback template, or, when that is empty, from
     * ResourceCacheHelper by fallback template id. The version has no cache lookup.
     */
    public static JSONObject buildFallbackJson(float width, float height, boolean hasVideo, AdModel ad) {
        JSONObject json = new JSONObject();
        String typeKey = decrypt_string.decrypt(new int[]{35128, 72, 84, 89, 76, 94, 87, 74, 85});
        try {
            json.put(typeKey, decrypt_string.decrypt(new int[]{34667, 10, 5, 15, 25, 4, 2, 15}));
            JSONObject sizeJson = new JSONObject();
            sizeJson.put(decrypt_string.decrypt(new int[]{30660, 179, 173, 160, 176, 172}), (double) width);
            sizeJson.put(decrypt_string.decrypt(new int[]{63496, 96, 109, 97, 111, 96, 124}), (double) height);
            if (hasVideo) {
                sizeJson.put(decrypt_string.decrypt(new int[]{45345, 72, 82, 109, 64, 79, 69, 82, 66, 64, 81, 68}), true);
            }
            json.put(decrypt_string.decrypt(new int[]{14376, 105, 76, 123, 65, 82, 77}), sizeJson);
            json.put(decrypt_string.decrypt(new int[]{1709, 206, 223, 200, 204, 217, 196, 219, 200}), buildAdJson(true, ad));
            String content = ad.getFallbackTemplate() != null ? ad.getFallbackTemplate().getContent() : null;
            String version = ad.getFallbackTemplate() != null ? ad.getFallbackTemplate().getVersion() : null;
            if (!TextUtils.isEmpty(content)) {
                json.put(decrypt_string.decrypt(new int[]{5949, 73, 88, 80, 77, 81, 92, 73, 88, 98, 109, 81, 72, 90, 84, 83}), content);
            } else {
                content = null;
                // The first fetchResource call is only a null check. The content is read from the
                // result of the second call.
                if (ad != null && ad.getFallbackTemplate() != null && ResourceCacheHelper.fetchResource(ad.getFallbackTemplate().getId()) != null) {
                    content = ResourceCacheHelper.fetchResource(ad.getFallbackTemplate().getId()).getContent();
                }
                json.put(decrypt_string.decrypt(new int[]{5949, 73, 88, 80, 77, 81, 92, 73, 88, 98, 109, 81, 72, 90, 84, 83}), content);
            }
            json.put(decrypt_string.decrypt(new int[]{61843, 247, 250, 245, 245, 204, 231, 246, 254, 227, 255, 242, 231, 246, 204, 195, 255, 230, 244, 250, 253}), version);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * True only when the cache mode is exactly 2. A null ad gives false. buildAdJson reports this
     * value in its output.
     */
    public static boolean isTemplateType(AdModel ad) {
        if (ad == null) {
            return false;
        }
        return AdConfig3.getCacheMode(ad) == 2;
    }

    /**
     * Returns the main template's id, or null when the ad or its template is missing. The fallback
     * template is not consulted.
     */
    public static String getDynamicId(AdModel ad) {
        if (ad == null || ad.getTemplate() == null) {
            return null;
        }
        return ad.getTemplate().getId();
    }

    /**
     * Does a linear scan that returns the value of the first entry whose key matches, so with
     * duplicate keys the earlier entry wins. Null entries are skipped. TextUtils.equals is used,
     * so a null key matches an entry whose key is null. The method returns null for no match, a
     * null ad or an empty list.
     */
    public static String findValueByKey(AdModel ad, String key) {
        if (ad == null) {
            return null;
        }
        List<AdDeepLink> deepLinks = ad.getDeepLinks();
        if (deepLinks == null || deepLinks.size() <= 0) {
            return null;
        }
        Iterator<AdDeepLink> it = deepLinks.iterator();
        while (it.hasNext()) {
            AdDeepLink next = it.next();
            if (next != null && TextUtils.equals(key, next.getKey())) {
                return next.getValue();
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty map, for a null ad or an empty deep-link list. Null entries are
     * skipped. With duplicate keys the later entry overwrites the earlier one, which is the
     * opposite of findValueByKey, where the first entry wins. HashMap also accepts a null key or
     * value from an entry.
     */
    public static Map<String, String> toParamMap(AdModel ad) {
        if (ad == null) {
            return null;
        }
        List<AdDeepLink> deepLinks = ad.getDeepLinks();
        if (deepLinks == null || deepLinks.size() <= 0) {
            return null;
        }
        HashMap params = new HashMap();
        for (AdDeepLink next : deepLinks) {
            if (next != null) {
                params.put(next.getKey(), next.getValue());
            }
        }
        return params;
    }
}
