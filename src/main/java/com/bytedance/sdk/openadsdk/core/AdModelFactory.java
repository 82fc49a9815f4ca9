package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config2.AdApp;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo2;
import com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds an AdModel from one ad object of a reply (or from AdModel.toJson: both use the same
 * keys). A null object gives null.
 */
public class AdModelFactory {

    public static AdModel create(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdModel model = new AdModel();
        model.setAdTag(json.optString(decrypt_string.decrypt(new int[]{47810, 177, 157, 177, 171, 165, 157, 182, 177}), null));
        model.setFillTime(json.optLong(decrypt_string.decrypt(new int[]{60850, 211, 214, 237, 192, 215, 209, 237, 193, 198, 211, 223, 194})));
        model.setTypeCode(json.optInt(decrypt_string.decrypt(new int[]{49992, 33, 38, 60, 45, 58, 41, 43, 60, 33, 39, 38, 23, 60, 49, 56, 45})));
        model.setLandingPage(json.optString(decrypt_string.decrypt(new int[]{9031, 51, 38, 53, 32, 34, 51, 24, 50, 53, 43}), null));
        model.setMode(json.optInt(decrypt_string.decrypt(new int[]{1202, 199, 193, 215, 237, 223, 215, 214, 219, 211, 237, 196, 219, 214, 215, 221, 237, 194, 222, 211, 203, 215, 192})));
        model.setAdTypeCode(json.optInt(decrypt_string.decrypt(new int[]{11726, 162, 175, 160, 170, 167, 160, 169, 145, 189, 173, 188, 161, 162, 162, 145, 190, 171, 188, 173, 171, 160, 186, 175, 169, 171})));
        model.setBannerSize(json.optString(decrypt_string.decrypt(new int[]{39934, 153, 155, 157, 149, 145, 161, 151, 154}), null));
        model.setConfigJson(json.optJSONObject(decrypt_string.decrypt(new int[]{42451, 182, 171, 167, 182, 189, 160, 186, 188, 189})));
        model.setLogoJson(json.optJSONObject(decrypt_string.decrypt(new int[]{52677, 170, 179, 160, 183, 169, 164, 188})));
        model.setDefaultTag(json.optString(decrypt_string.decrypt(new int[]{20461, 140, 137, 178, 132, 137}), null));
        model.setPackageName(json.optString(decrypt_string.decrypt(new int[]{56167, 20, 8, 18, 21, 4, 2}), null));
        model.setReportEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{5625, 138, 154, 139, 156, 156, 151, 138, 145, 150, 141})));
        model.setOffset(json.optInt(decrypt_string.decrypt(new int[]{32377, 9, 21, 24, 0, 38, 27, 24, 11, 38, 10, 13, 0, 21, 28})));
        model.setErrorCode(json.optInt(decrypt_string.decrypt(new int[]{73, 57, 37, 40, 48, 22, 43, 40, 59, 22, 58, 33, 38, 62, 22, 61, 32, 36, 44})));
        model.setVideoMode(json.optInt(decrypt_string.decrypt(new int[]{22479, 166, 169, 144, 173, 163, 160, 172, 164, 144, 163, 191})));
        model.setWeight(json.optInt(decrypt_string.decrypt(new int[]{26363, 152, 154, 152, 147, 158, 164, 136, 148, 137, 143})));
        model.setPriority(json.optInt(decrypt_string.decrypt(new int[]{16867, 138, 133, 188, 144, 147, 188, 128, 130, 128, 139, 134})));
        model.setPageMode(json.optInt(decrypt_string.decrypt(new int[]{30241, 82, 81, 77, 64, 82, 73, 126, 85, 72, 76, 68, 78, 84, 85, 126, 82, 85, 64, 70, 68})));
        model.setPlayMode(json.optInt(decrypt_string.decrypt(new int[]{45431, 5, 18, 25, 19, 18, 5, 40, 20, 24, 25, 3, 5, 24, 27})));
        model.setAutoEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{20223, 150, 140, 160, 153, 141, 144, 146, 160, 147, 144, 156, 158, 147, 160, 156, 158, 156, 151, 154})));
        model.setCacheLevel(json.optInt(decrypt_string.decrypt(new int[]{43353, 48, 42, 6, 63, 43, 54, 52, 6, 58, 56, 58, 49, 60, 6, 45, 32, 41, 60})));
        model.setSubtitle(json.optString(decrypt_string.decrypt(new int[]{5051, 203, 211, 212, 213, 222, 228, 213, 206, 214}), null));
        model.setImageUrl(json.optString(decrypt_string.decrypt(new int[]{38440, 92, 65, 92, 68, 77}), null));
        model.setStartTime(json.optLong(decrypt_string.decrypt(new int[]{29389, 169, 162, 186, 163, 161, 162, 172, 169, 146, 163, 184, 160})));
        model.setSlotId(json.optString(decrypt_string.decrypt(new int[]{38529, 229, 228, 242, 226, 243, 232, 241, 245, 232, 238, 239}), null));
        // The ad's own JSON, as AdTaskManager keeps it (AdModel.toJson writes it under this key).
        String ownJson = json.toString();
        model.setRawJson(json.optString(decrypt_string.decrypt(new int[]{29169, 148, 137, 133}), ownJson));
        model.setMaterialJson(ownJson);
        model.setFeatureConfig(new FeatureConfig(json));
        model.setImageMode(json.optInt(decrypt_string.decrypt(new int[]{37062, 175, 171, 167, 161, 163, 153, 171, 169, 162, 163})));
        model.setEventType(json.optInt(decrypt_string.decrypt(new int[]{58221, 4, 3, 25, 8, 31, 14, 8, 29, 25, 50, 11, 1, 12, 10})));
        model.setLayoutType(json.optInt(decrypt_string.decrypt(new int[]{26594, 149, 135, 128, 189, 139, 140, 145, 146, 135, 129, 150, 141, 144})));
        model.setDisplayName(json.optString(decrypt_string.decrypt(new int[]{40439, 149, 130, 131, 131, 152, 153, 168, 131, 146, 143, 131}), null));
        model.setShowType(json.optInt(decrypt_string.decrypt(new int[]{46066, 147, 150, 173, 158, 157, 149, 157})));
        model.setHideFlag(json.optInt(decrypt_string.decrypt(new int[]{12377, 47, 48, 61, 60, 54, 6, 56, 61, 56, 41, 45, 56, 45, 48, 54, 55})));
        model.setFlowType(json.optInt(decrypt_string.decrypt(new int[]{7176, 110, 109, 109, 108, 87, 126, 97, 108, 109, 103, 87, 103, 120, 109, 102, 124, 113, 120, 109})));
        model.setUnlockType(json.optInt(decrypt_string.decrypt(new int[]{40833, 231, 228, 228, 229, 222, 243, 228, 246, 224, 243, 229, 222, 245, 248, 241, 228})));
        model.setOrientation(json.optInt(decrypt_string.decrypt(new int[]{27285, 250, 231, 252, 240, 251, 225, 244, 225, 252, 250, 251})));
        model.setWrapPercent((float) json.optDouble(decrypt_string.decrypt(new int[]{63357, 28, 14, 13, 24, 30, 9, 34, 15, 28, 9, 20, 18}), 0));
        model.setScaleRatio((float) json.optDouble(decrypt_string.decrypt(new int[]{39789, 12, 30, 29, 8, 14, 25, 50, 0, 12, 31, 10, 4, 3}), 0));
        model.setOffsetRatio((float) json.optDouble(decrypt_string.decrypt(new int[]{61187, 96, 108, 113, 109, 102, 113, 92, 113, 98, 103, 106, 118, 112}), 0));
        model.setBidType(json.optInt(decrypt_string.decrypt(new int[]{29609, 202, 198, 220, 199, 221, 246, 205, 198, 222, 199})));
        model.setUpdateTime(json.optLong(decrypt_string.decrypt(new int[]{8220, 121, 100, 108, 117, 110, 125, 104, 117, 115, 114, 67, 104, 117, 113, 121})));
        model.setExtraUrl(json.optString(decrypt_string.decrypt(new int[]{52030, 97, 93, 86, 87, 82, 90, 97, 83, 91, 74, 95, 77}), null));
        model.setMarker(json.optString(decrypt_string.decrypt(new int[]{14722, 241, 240, 225, 221, 240, 231, 243, 221, 235, 230}), null));
        model.setTemplateMode(json.optInt(decrypt_string.decrypt(new int[]{45920, 16, 12, 1, 25, 5, 18, 63, 20, 25, 16, 5})));
        model.setSortIndex(json.optInt(decrypt_string.decrypt(new int[]{13897, 63, 32, 45, 44, 38, 22, 44, 39, 42, 38, 45, 44, 22, 61, 48, 57, 44})));
        model.setScene(json.optInt(decrypt_string.decrypt(new int[]{51399, 161, 162, 162, 163, 152, 177, 174, 163, 162, 168, 152, 161, 174, 169, 174, 180, 175, 152, 179, 190, 183, 162})));
        model.setWifiMode(json.optInt(decrypt_string.decrypt(new int[]{22217, 160, 175, 150, 171, 166, 189, 161, 150, 166, 185, 172, 167})));
        model.setExpandMode(json.optInt(decrypt_string.decrypt(new int[]{31663, 198, 201, 240, 203, 192, 218, 205, 195, 202, 240, 203, 202, 202, 223, 195, 198, 193, 196})));
        model.setClickArea(json.optInt(decrypt_string.decrypt(new int[]{17249, 13, 0, 15, 5, 8, 15, 6, 62, 17, 0, 6, 4, 62, 21, 24, 17, 4})));
        model.setInteractive(json.optBoolean(decrypt_string.decrypt(new int[]{3812, 141, 151, 160, 141, 150, 129, 135, 144, 160, 139, 147, 138, 136, 139, 133, 128})));
        model.setPlayDuration(json.optInt(decrypt_string.decrypt(new int[]{23577, 105, 120, 126, 124, 70, 107, 124, 119, 125, 124, 107, 70, 109, 96, 105, 124})));
        model.setWidgetCount(json.optInt(decrypt_string.decrypt(new int[]{21094, 22, 20, 9, 11, 9, 18, 15, 9, 8, 57, 18, 31, 22, 3})));
        model.setFormatText(json.optString(decrypt_string.decrypt(new int[]{49547, 229, 234, 255, 226, 253, 238, 212, 231, 251, 212, 239, 234, 255, 234}), null));
        model.setSourceType(json.optInt(decrypt_string.decrypt(new int[]{3599, 97, 110, 123, 102, 121, 106, 80, 99, 127, 80, 123, 127, 99, 80, 102, 107})));
        model.setChannelId(json.optString(decrypt_string.decrypt(new int[]{60071, 201, 198, 211, 206, 209, 194, 248, 203, 215, 248, 210, 192, 194, 201, 248, 210, 213, 203}), null));
        model.setStyle(json.optString(decrypt_string.decrypt(new int[]{25539, 173, 162, 183, 170, 181, 166, 156, 175, 179, 156, 182, 164, 166, 173, 156, 174, 167, 246}), null));
        model.setFormatted(json.optBoolean(decrypt_string.decrypt(new int[]{61945, 151, 152, 141, 144, 143, 156, 166, 149, 137, 166, 144, 138, 166, 137, 139, 156, 149, 150, 152, 157})));
        model.setJsonPayload(json.optJSONObject(decrypt_string.decrypt(new int[]{14414, 32, 47, 58, 39, 56, 43, 17, 34, 62, 17, 45, 33, 32, 58, 43, 32, 58})));
        model.setMediaId(json.optString(decrypt_string.decrypt(new int[]{59773, 16, 28, 15, 22, 24, 9, 34, 8, 15, 17}), null));
        model.setForceShow(json.optBoolean(decrypt_string.decrypt(new int[]{52331, 8, 7, 4, 24, 14, 52, 4, 5, 52, 15, 2, 24, 7, 2, 0, 14})));
        model.setMetaJson(json.optJSONObject(decrypt_string.decrypt(new int[]{45201, 244, 240, 226, 232, 206, 225, 253, 206, 252, 240, 229, 244, 227, 248, 240, 253})));
        model.setDisplayCount(json.optInt(decrypt_string.decrypt(new int[]{40835, 226, 243, 243, 220, 238, 226, 237, 226, 228, 230, 220, 247, 250, 243, 230})));
        model.setActionText(json.optString(decrypt_string.decrypt(new int[]{61968, 113, 101, 115, 100, 121, 127, 126, 79, 96, 98, 121, 115, 117}), null));
        model.setSourceTag(json.optString(decrypt_string.decrypt(new int[]{2228, 196, 198, 221, 215, 209}), null));
        model.setLabel(json.optString(decrypt_string.decrypt(new int[]{50171, 154, 159, 164, 146, 149, 157, 148}), null));
        model.setTrimmedText(json.optString(decrypt_string.decrypt(new int[]{56176, 17, 20, 8, 47, 30, 17, 29, 21}), null));
        model.setCloseType(json.optInt(decrypt_string.decrypt(new int[]{31017, 71, 70, 118, 77, 76, 79, 72, 92, 69, 93, 118, 93, 93, 77, 90, 89, 118, 89, 91, 64, 74, 76})));
        model.setSkipTime(json.optInt(decrypt_string.decrypt(new int[]{49172, 113, 122, 112, 119, 117, 102, 112, 75, 119, 120, 123, 103, 113, 75, 96, 125, 121, 113})));
        model.setShowPercent(json.optInt(decrypt_string.decrypt(new int[]{7306, 250, 248, 229, 250, 229, 248, 254, 227, 229, 228, 213, 253, 235, 254, 233, 226, 227, 228, 237})));
        model.setCacheCount(json.optInt(decrypt_string.decrypt(new int[]{5497, 15, 16, 29, 28, 22, 38, 10, 18, 16, 9, 38, 11, 28, 10, 12, 21, 13})));
        model.setFontSize(json.optInt(decrypt_string.decrypt(new int[]{12579, 80, 75, 66, 72, 70, 124, 85, 66, 79, 86, 70})));
        model.setImageCount(json.optInt(decrypt_string.decrypt(new int[]{43157, 241, 240, 240, 229, 202, 230, 253, 244, 254, 240, 202, 227, 244, 249, 224, 240})));
        model.setRotation(json.optInt(decrypt_string.decrypt(new int[]{3932, 46, 51, 40, 61, 40, 53, 51, 50, 3, 61, 50, 59, 48, 57})));
        model.setLoadCount(json.optInt(decrypt_string.decrypt(new int[]{10417, 210, 208, 221, 210, 196, 221, 208, 197, 216, 222, 223, 238, 220, 212, 197, 217, 222, 213})));
        model.setMaterialCount(json.optInt(decrypt_string.decrypt(new int[]{14145, 34, 32, 45, 34, 52, 45, 32, 53, 40, 46, 47, 30, 44, 36, 53, 41, 46, 37, 30, 53, 54, 40, 50, 53})));
        model.setClickDelay(json.optInt(decrypt_string.decrypt(new int[]{37599, 172, 183, 176, 168, 128, 175, 176, 179, 179, 128, 171, 182, 178, 186})));
        model.setRank(json.optInt(decrypt_string.decrypt(new int[]{43471, 171, 182, 161, 174, 162, 166, 172, 144, 165, 160, 166, 161, 144, 187, 182, 191, 170})));
        model.setVideoFlag(json.optInt(decrypt_string.decrypt(new int[]{65326, 77, 66, 71, 77, 69, 113, 93, 75, 64, 74, 113, 90, 87, 94, 75})));
        model.setSessionTag(json.optString(decrypt_string.decrypt(new int[]{53517, 110, 108, 110, 101, 104, 82, 104, 117, 121}), null));
        model.setTimestamp(json.optLong(decrypt_string.decrypt(new int[]{24799, 188, 190, 188, 183, 186, 128, 171, 182, 178, 186})));
        model.setMainValue(json.optBoolean(decrypt_string.decrypt(new int[]{47698, 59, 33, 13, 49, 51, 49, 58, 55})));
        model.setChannelName(json.optString(decrypt_string.decrypt(new int[]{64788, 120, 123, 115, 75, 113, 108, 96}), null));
        model.setPackageVersion(json.optString(decrypt_string.decrypt(new int[]{19738, 119, 123, 110, 127, 104, 115, 123, 118, 69, 113, 127, 99}), null));
        model.setEnabledFlag(json.optBoolean(decrypt_string.decrypt(new int[]{54294, 120, 115, 115, 114, 73, 113, 115, 98, 73, 123, 119, 98, 115, 100, 127, 119, 122, 101})));
        model.setExpireTime(json.optLong(decrypt_string.decrypt(new int[]{2227, 192, 236, 192, 214, 221, 215, 236, 199, 192})));
        model.setGroupId(json.optString(decrypt_string.decrypt(new int[]{9483, 103, 98, 125, 110, 84, 121, 100, 100, 102, 84, 98, 111}), null));
        model.setGroupType(json.optInt(decrypt_string.decrypt(new int[]{4049, 176, 181, 142, 165, 168, 161, 180})));
        model.setInteractionType(json.optInt(decrypt_string.decrypt(new int[]{51360, 204, 201, 214, 197, 255, 201, 206, 212, 197, 210, 193, 195, 212, 201, 207, 206, 255, 212, 217, 208, 197})));
        model.setCategoryId(json.optString(decrypt_string.decrypt(new int[]{35721, 236, 234, 214, 250, 234, 225, 236, 228, 232}), null));
        model.setRequestId(json.optString(decrypt_string.decrypt(new int[]{47242, 239, 233, 229, 231, 213, 230, 227, 252, 239, 213, 250, 235, 248, 235, 231, 249}), null));
        model.setPreloaded(json.optBoolean(decrypt_string.decrypt(new int[]{34109, 83, 82, 73, 98, 75, 92, 81, 84, 89, 98, 89, 82, 74, 83, 81, 82, 92, 89, 98, 72, 79, 81})));
        model.setTemplateId(json.optString(decrypt_string.decrypt(new int[]{59117, 137, 148, 131, 140, 128, 132, 142, 178, 142, 130, 131, 139, 132, 138, 158}), null));
        model.setRetryCount(json.optInt(decrypt_string.decrypt(new int[]{14113, 70, 79, 69, 126, 81, 83, 68, 71, 68, 85, 66, 73, 126, 85, 72, 76, 72, 79, 70})));
        model.setStatusJson(json.optJSONObject(decrypt_string.decrypt(new int[]{26272, 212, 215, 201, 211, 212, 255, 195, 207, 206, 198, 201, 199})));
        model.setExtraPayload(json.optJSONObject(decrypt_string.decrypt(new int[]{212, 167, 188, 181, 191, 177, 139, 189, 186, 160, 177, 166, 181, 183, 160, 139, 183, 187, 186, 178})));
        model.setExtendJson(json.optJSONObject(decrypt_string.decrypt(new int[]{134, 242, 241, 239, 245, 242, 217, 239, 232, 242, 227, 244, 231, 229, 242, 217, 229, 233, 232, 224})));
        model.setDescription(json.optString(decrypt_string.decrypt(new int[]{35656, 56, 41, 43, 35, 41, 47, 45, 23, 38, 41, 37, 45}), null));
        model.setApp(AdApp.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{3653, 36, 53, 53}))));
        model.setVideoHolder(new VideoModelHolder(json));
        // The nested data of the ad: its deep link (DeepLinkConfig reads its own section), its
        // template (under the keys AdModel.toJson writes it), the click / render / download /
        // end card facts under the keys AdModel.toJson writes them, and its reward data when the
        // reply carries some.
        model.setDeepLinkConfig(new DeepLinkConfig(json));
        JSONObject template = json.optJSONObject(decrypt_string.decrypt(new int[]{2107, 78, 92, 94, 85, 84}));
        if (template != null) {
            TemplateInfo info = new TemplateInfo();
            String key = template.optString(decrypt_string.decrypt(new int[]{34268, 181, 184}), null);
            info.setId(key);
            info.setName(key);
            info.setKey(key);
            info.setTag(template.optString(decrypt_string.decrypt(new int[]{24166, 11, 2, 83}), null));
            info.setUrl(template.optString(decrypt_string.decrypt(new int[]{52494, 123, 124, 98}), null));
            info.setVersion(template.optString(decrypt_string.decrypt(new int[]{49838, 221, 205, 203, 192, 203}), null));
            model.setTemplateInfo(info);
        }
        model.setActionType(json.optInt("action_type"));
        model.setRenderMode(json.optInt("render_mode"));
        model.setRenderInfo(json.optJSONObject("render_info"));
        model.setAppInfo2(AppInfo2.fromJson(json.optJSONObject("download_info")));
        model.setEndCard(json.optJSONObject("end_card"));
        JSONObject rewardSection = json.optJSONObject(decrypt_string.decrypt(new int[]{47517, 239, 248, 243, 249, 248, 239}));
        if (rewardSection != null) {
            model.setPlatformType(rewardSection.optInt(decrypt_string.decrypt(new int[]{22466, 176, 167, 172, 166, 167, 176, 157, 177, 167, 179, 183, 167, 172, 161, 167})));
            model.setRewardMode(rewardSection.optInt(decrypt_string.decrypt(new int[]{3381, 67, 84, 89, 92, 81, 106, 64, 86, 93, 84, 92, 91})));
            model.setShowCount(rewardSection.optInt(decrypt_string.decrypt(new int[]{35577, 155, 152, 154, 146, 140, 137, 166, 139, 156, 151, 157, 156, 139, 166, 154, 150, 151, 141, 139, 150, 149})));
            model.setShowLimit(rewardSection.optInt(decrypt_string.decrypt(new int[]{63282, 64, 87, 92, 86, 87, 64, 109, 70, 90, 64, 87, 83, 86})));
            model.setRewardType(rewardSection.optInt(decrypt_string.decrypt(new int[]{23493, 183, 160, 182, 160, 183, 179, 160, 154, 177, 172, 168, 160})));
        }
        com.bytedance.sdk.openadsdk.core.config2.RewardConfig reward = new com.bytedance.sdk.openadsdk.core.config2.RewardConfig(json);
        if (reward.isEnabled()) {
            model.setRewardConfig(reward);
        }
        return model;
    }

    public static AdModel fromJson(JSONObject json) {
        return create(json);
    }

    public static AdModel parse(JSONObject json) {
        return create(json);
    }

    public static AdModel parseAd(JSONObject json) {
        return create(json);
    }

    /** The bidding texts of an app-info reply: content, extra info / text and the tag list. */
    public static AdBidding parseAdBidding(JSONObject json) {
        AdBidding bidding = new AdBidding();
        if (json == null) {
            return bidding;
        }
        bidding.setContent(json.optString("content", null));
        bidding.setExtraInfo(json.optString("extra_info", null));
        bidding.setExtraText(json.optString("extra_text", null));
        JSONArray tags = json.optJSONArray("tags");
        if (tags != null) {
            for (int i = 0; i < tags.length(); i++) {
                bidding.getTagList().add(tags.optString(i));
            }
        }
        return bidding;
    }
}
