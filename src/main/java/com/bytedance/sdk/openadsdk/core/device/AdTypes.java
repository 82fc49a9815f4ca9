/*
 * Sorts an AdModel into a type code from 0 to 4 by probing config helpers in a fixed order, then
 * each public query switches on that code to choose which config helper answers it. Codes are 1
 * for AdSettings2, 2 for a deep link, 3 for a FeatureConfig URL, 4 for preload, and 0 for none.
 * Most queries treat a null model as "no type" and return a default such as false, 0, -1 or a
 * fixed string. isNativeVideo and getSize do not use the type code.
 */
package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.config2.PreloadConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoConfig;
import com.common.decrypt_string;

public class AdTypes {

    public static String getTypeDescription(AdModel adModel) {
        // Returned for a null model and for any code without a case, which here means code 0.
        String defaultValue = decrypt_string.decrypt(new int[]{
                56709});
        if (adModel == null) return defaultValue;

        // Precedence decides the source. For example, a model that has a deep-link URL and also
        // valid AdSettings2 gets code 2, so the deep-link URL is returned instead of the ad id.
        int type = getTypeCode(adModel);
        switch (type) {
            case 1: return AdSettings2.getAdId(adModel);
            case 2: return DeepLinkConfig.getUrl(adModel);
            case 3: return FeatureConfig.getUrl(adModel);
            case 4: return PreloadConfig.getSourceUrl(adModel);
            default: return defaultValue;
        }
    }

    /**
     * Only codes 1 and 2 give a specific value here. Models of code 3 or 4 fall through to the
     * default, unlike in getTypeDescription.
     */
    public static String getShortDescription(AdModel adModel) {
        String defaultValue = decrypt_string.decrypt(new int[]{
                60227});
        if (adModel == null) return defaultValue;

        int type = getTypeCode(adModel);
        switch (type) {
            case 1: return AdSettings2.getAdId(adModel);
            case 2: return DeepLinkConfig.getUrl(adModel);
            default: return defaultValue;
        }
    }

    public static boolean hasAdType(AdModel adModel) {
        if (adModel == null) return false;
        return getTypeCode(adModel) != 0;
    }

    public static boolean isInteractive(AdModel adModel) {
        if (adModel == null) return false;
        int type = getTypeCode(adModel);
        // Codes 1, 2 and 4 count as interactive. Code 3 is excluded along with "no type".
        return type != 0 && type != 3;
    }

    // 按顺序判定类型码，均不匹配时返回 0
    private static int getTypeCode(AdModel adModel) {
        // The order of these checks is the precedence rule. A model that matches several helpers
        // takes the earliest match, so reordering the checks changes the classification of such
        // models and of every query built on it.
        if (DeepLinkConfig.hasUrl(adModel)) return 2;
        if (AdSettings2.isValid(adModel)) return 1;
        if (FeatureConfig.hasValidUrl(adModel)) return 3;
        if (PreloadConfig.isEnabled(adModel)) return 4;
        return 0;
    }

    public static boolean isDownloadable(AdModel adModel) {
        if (adModel == null) return false;
        // A video-enabled model is never downloadable, whatever its type code.
        if (VideoConfig.isVideoEnabled(adModel)) return false;

        int type = getTypeCode(adModel);
        switch (type) {
            case 1: return AdSettings2.isAdTypeOne(adModel);
            case 2: return DeepLinkConfig.isDirectLink(adModel);
            case 3: return FeatureConfig.hasValidUrl(adModel);
            default: return false;
        }
    }

    public static boolean isPlayable(AdModel adModel) {
        if (adModel == null) return false;

        int type = getTypeCode(adModel);
        switch (type) {
            case 1: return AdSettings2.isAdTypeZero(adModel);
            case 2: return DeepLinkConfig.isIndirectLink(adModel);
            // Preload-typed models are playable without any further check.
            case 4: return true;
            default: return false;
        }
    }

    public static int getCount(AdModel adModel) {
        if (adModel == null) return 0;

        int type = getTypeCode(adModel);
        // Only code 3 reads from FeatureConfig. Codes 0, 1, 2 and 4 all read AdSettings2.
        if (type == 3) {
            return FeatureConfig.getDelay(adModel);
        }
        return AdSettings2.getPollInterval(adModel);
    }

    public static int getIndex(AdModel adModel) {
        // Returns -1 for a null model, where the other int queries return 0.
        if (adModel == null) return -1;

        int type = getTypeCode(adModel);
        if (type == 3) {
            return FeatureConfig.getInterval(adModel);
        }
        return AdSettings2.getDelayMillis(adModel);
    }

    public static boolean isTemplateAd(AdModel adModel) {
        return getTypeCode(adModel) == 3;
    }

    /**
     * Reads AdSettings2 directly, whatever the model's type code.
     */
    public static int getSize(AdModel adModel) {
        if (adModel == null) return 0;
        return AdSettings2.getCloseDelay(adModel);
    }

    /** A native (type 1) ad that carries its video. */
    public static boolean isNativeVideo(AdModel adModel) {
        // Uses the model's own ad type rather than getTypeCode, so the deep-link-first precedence
        // plays no part here.
        return adModel != null && adModel.getAdType() == 1 && AdModel.hasVideo(adModel);
    }
}
