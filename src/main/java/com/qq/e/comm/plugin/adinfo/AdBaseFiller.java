/*
 * Copies a flat set of ad properties from one JSON object onto an existing AdInfo2 in a single
 * pass, writing straight into its fields. Every key name is produced at run time by
 * decrypt_string.decrypt. Each value is read with an org.json opt getter, so a missing or mistyped
 * key does not throw but yields that getter's fallback: "" for strings, 0 for ints and longs,
 * false for booleans and NaN for doubles. Nested objects are wrapped in their own types only when
 * present, and arrays are handed to AdItem.parseItems or JsonListParser.parseStringList. The
 * method keeps no state of its own and changes only the ad it is given.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Applies base JSON fields to an ad object.
 */
final class AdBaseFiller {
    /**
     * Copies common ad fields from JSON.
     */
    static void applyBaseFields(AdInfo2 ad, JSONObject json) {
        // Strings read with optString come back as "" rather than null when the key is absent, so
        // a check on these fields needs an emptiness test such as TextUtils.isEmpty rather than a
        // null test.
        ad.actionUrl = json.optString(decrypt_string.decrypt(new int[]{38884, 135, 136}));
        ad.titleText = json.optString(decrypt_string.decrypt(new int[]{18441, 125, 113, 125}));
        ad.description = json.optString(decrypt_string.decrypt(new int[]{7898, 174, 179, 174, 182, 191}));
        ad.buttonText = json.optString(decrypt_string.decrypt(new int[]{5570, 166, 167, 177, 161}));
        ad.imageUrl = json.optString(decrypt_string.decrypt(new int[]{6537, 224, 228, 238}));
        ad.iconUrl = json.optString(decrypt_string.decrypt(new int[]{40596, 253, 249, 243, 166}));
        // optInt without a default gives 0 for a missing key or for a value that cannot be read as
        // a number, so a type code of 0 cannot be told apart from an absent one.
        ad.viewType = json.optInt(decrypt_string.decrypt(new int[]{28186, 106, 115, 121, 69, 109, 115, 126, 110, 114}));
        ad.displayType = json.optInt(decrypt_string.decrypt(new int[]{24081, 97, 120, 114, 78, 121, 116, 120, 118, 121, 101}));
        ad.appName = json.optString(decrypt_string.decrypt(new int[]{30379, 202, 219, 222, 217, 199}));
        ad.packageName = json.optString(decrypt_string.decrypt(new int[]{15490, 244, 221, 227, 242, 247, 240, 238}));
        ad.traceId = json.optString(decrypt_string.decrypt(new int[]{46968, 10, 20}));
        ad.customData = json.optString(decrypt_string.decrypt(new int[]{43639, 20, 2, 4, 3, 24, 26, 30, 13, 18, 19, 7, 30, 25, 16, 2, 5, 27}));
        ad.productType = json.optInt(decrypt_string.decrypt(new int[]{7918, 158, 156, 129, 138, 155, 141, 154, 154, 151, 158, 139}));
        ad.adSubType = json.optInt(decrypt_string.decrypt(new int[]{18399, 187, 186, 172, 171, 128, 171, 166, 175, 186}));
        ad.downloadUrl = json.optString(decrypt_string.decrypt(new int[]{61597, 241, 252, 243, 249, 244, 243, 250, 194, 237, 252, 250, 248, 194, 239, 248, 237, 242, 239, 233, 194, 232, 239, 241}));
        ad.appVersion = json.optString(decrypt_string.decrypt(new int[]{30510, 90, 92, 79, 77, 75, 71, 74}));
        ad.developer = json.optString(decrypt_string.decrypt(new int[]{54955, 223, 196, 192, 206, 197}));
        ad.privacyUrl = json.optString(decrypt_string.decrypt(new int[]{17764, 10, 1, 16, 8, 11, 3, 59, 16, 22, 5, 7, 1, 13, 0}));
        // Integer flags become true only for the exact value 1; 0, 2, -1 or an absent key all give
        // false. The same rule holds for muted, showAppInfo, deepLinkEnabled,
        // landingPageFullscreen and closable below.
        ad.autoDownload = json.optInt(decrypt_string.decrypt(new int[]{14551, 182, 167, 167, 136, 187, 182, 185, 179, 190, 185, 176, 136, 167, 182, 176, 178})) == 1;
        // preloadEnabled stays false unless the preload flag further down equals exactly 1.
        boolean preloadEnabled = false;
        ad.muted = json.optInt(decrypt_string.decrypt(new int[]{29818, 27, 22, 10, 30, 22})) == 1;
        ad.templateId = json.optString(decrypt_string.decrypt(new int[]{31845, 17, 0, 8, 21, 9, 4, 17, 0, 58, 12, 1}));
        ad.templateWidth = json.optInt(decrypt_string.decrypt(new int[]{39737, 77, 92, 84, 73, 85, 88, 77, 92, 102, 78, 80, 93, 77, 81}));
        ad.templateHeight = json.optInt(decrypt_string.decrypt(new int[]{32851, 39, 54, 62, 35, 63, 50, 39, 54, 12, 59, 54, 58, 52, 59, 39}));
        ad.videoCoverUrl = json.optString(decrypt_string.decrypt(new int[]{56767, 201, 214, 219, 218, 208, 224, 203, 205, 222, 220, 212, 214, 209, 216, 224, 202, 205, 211}));
        // The explicit default of -1 marks an absent or unreadable orientation, keeping it
        // distinct from a real value of 0.
        ad.orientation = json.optInt(decrypt_string.decrypt(new int[]{26857, 140, 138, 153, 132}), -1);
        ad.extraText = json.optString(decrypt_string.decrypt(new int[]{51063, 18, 20, 7, 26, 40, 27, 18, 1, 18, 27}));
        // playMode falls back to 1, not 0, when the key is missing or unreadable.
        ad.playMode = json.optInt(decrypt_string.decrypt(new int[]{22109, 63, 40, 36, 52, 51, 58, 41, 36, 45, 56}), 1);
        JSONObject valueJson = json.optJSONObject(decrypt_string.decrypt(new int[]{17377, 146, 146, 145, 190, 132, 153, 149}));
        // The nested object is wrapped only when present. When it is absent, valueHolder is left
        // untouched, so a value set earlier on this ad survives. componentInfo, sdkConfig and
        // extraItem follow the same pattern.
        if (valueJson != null) {
            ad.valueHolder = new ValueHolder(valueJson);
        }
        JSONObject componentJson = json.optJSONObject(decrypt_string.decrypt(new int[]{65275, 152, 148, 150, 139, 148, 149, 158, 149, 143}));
        if (componentJson != null) {
            ad.componentInfo = new ComponentInfo(componentJson);
        }
        ad.adStyle = json.optInt(decrypt_string.decrypt(new int[]{30208, 115, 117, 98, 95, 116, 121, 112, 101}));
        ad.videoUrl = json.optString(decrypt_string.decrypt(new int[]{24930, 20, 11, 6, 7, 13}));
        // Unlike the 0/1 flags, this is read with optBoolean, which accepts a JSON true or the
        // string "true" in any case; a numeric 1 gives false.
        ad.videoEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{60373, 188, 166, 138, 163, 189, 177}));
        ad.videoDuration = json.optInt(decrypt_string.decrypt(new int[]{19595, 253, 212, 255, 242, 251, 238}), 0);
        ad.videoWidth = json.optInt(decrypt_string.decrypt(new int[]{17915, 141, 146, 159, 158, 148, 164, 140, 146, 159, 143, 147}));
        ad.videoHeight = json.optInt(decrypt_string.decrypt(new int[]{48958, 72, 87, 90, 91, 81, 97, 86, 91, 87, 89, 86, 74}));
        ad.videoBitrate = json.optInt(decrypt_string.decrypt(new int[]{42608, 6, 25, 20, 21, 31, 47, 20, 5, 2, 17, 4, 25, 31, 30}));
        // Both item lists come from arrays. The argument passed to AdItem.parseItems is null when
        // the key is missing or holds something other than an array.
        ad.adItems = AdItem.parseItems(json.optJSONArray(decrypt_string.decrypt(new int[]{61068, 254, 233, 252, 227, 254, 248, 211, 249, 254, 224})));
        ad.extraAdItems = AdItem.parseItems(json.optJSONArray(decrypt_string.decrypt(new int[]{51016, 58, 45, 56, 39, 58, 60, 23, 61, 58, 36, 23, 59, 44, 35})));
        // Link lists go through JsonListParser.parseStringList, which receives null when the key
        // is missing or not an array.
        ad.impressionLinks = JsonListParser.parseStringList(json.optJSONArray(decrypt_string.decrypt(new int[]{21387, 232, 231, 226, 232, 224, 212, 230, 228, 212, 254, 249, 231})));
        ad.clickLinks = JsonListParser.parseStringList(json.optJSONArray(decrypt_string.decrypt(new int[]{18466, 65, 78, 75, 65, 73, 125, 79, 77, 125, 87, 80, 78, 125, 81, 70, 73})));
        ad.videoStartUrl = json.optString(decrypt_string.decrypt(new int[]{4146, 68, 91, 86, 87, 93, 109, 69, 91, 86, 85, 87, 70, 109, 71, 64, 94}));
        ad.videoEndUrl = json.optString(decrypt_string.decrypt(new int[]{47190, 52, 35, 34, 34, 57, 56, 9, 34, 46, 34}));
        JSONObject configJson = json.optJSONObject(decrypt_string.decrypt(new int[]{11946, 203, 218, 218, 245, 217, 222, 203, 222, 207, 245, 222, 210, 222}));
        if (configJson != null) {
            ad.sdkConfig = new SdkConfig(configJson);
        }
        ad.complianceText = json.optString(decrypt_string.decrypt(new int[]{55481, 218, 214, 212, 201, 213, 208, 216, 215, 218, 220, 230, 219, 204, 205, 205, 214, 215, 230, 205, 193, 205}));
        ad.rewardTime = json.optInt(decrypt_string.decrypt(new int[]{42189, 160, 164, 163, 164, 146, 189, 191, 162, 170, 191, 172, 160, 146, 185, 180, 189, 168}));
        ad.rewardText = json.optString(decrypt_string.decrypt(new int[]{1375, 60, 42, 44, 43, 48, 50, 54, 37, 58, 59, 0, 54, 49, 41, 48, 52, 58, 0, 42, 45, 51}));
        ad.showAppInfo = json.optInt(decrypt_string.decrypt(new int[]{9837, 12, 29, 29, 50, 30, 25, 2, 31, 8})) == 1;
        ad.publisher = json.optString(decrypt_string.decrypt(new int[]{15323, 171, 169, 180, 191, 174, 184, 175, 178, 191}));
        // Unlike the other nested objects, responseWrapper is always replaced, and its constructor
        // receives null when the key is missing.
        ad.responseWrapper = new ResponseWrapper(json.optJSONObject(decrypt_string.decrypt(new int[]{42198, 166, 185, 165, 149, 176, 177})));
        ad.monitorLinks = JsonListParser.parseStringList(json.optJSONArray(decrypt_string.decrypt(new int[]{13444, 247, 231, 246, 225, 225, 234, 247, 236, 235, 240, 219, 241, 246, 232, 219, 232, 237, 247, 240})));
        ad.appIconUrl = json.optString(decrypt_string.decrypt(new int[]{60836, 197, 212, 212, 251, 205, 202, 194, 203, 251, 209, 214, 200}));
        ad.deepLinkEnabled = json.optInt(decrypt_string.decrypt(new int[]{18870, 212, 206, 209, 233, 196, 211, 197, 194, 196, 223, 213, 194})) == 1;
        // Read with optBoolean like videoEnabled, so a numeric 1 here gives false.
        ad.miniProgramEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{12245, 188, 166, 138, 179, 160, 185, 185, 166, 182, 167, 176, 176, 187}));
        ad.deepLinkUrl = json.optString(decrypt_string.decrypt(new int[]{17680, 124, 127, 115, 113, 124, 79, 100, 98, 113, 115, 117, 79, 121, 116}));
        ad.jumpType = json.optInt(decrypt_string.decrypt(new int[]{17802, 235, 238, 213, 239, 242, 250, 227, 248, 239}));
        ad.miniProgramId = json.optString(decrypt_string.decrypt(new int[]{57776, 217, 192, 239, 192, 217, 222, 215, 239, 197, 194, 220}));
        ad.miniProgramPath = json.optString(decrypt_string.decrypt(new int[]{10604, 30, 9, 29, 25, 30, 0}));
        ad.reportExtra = json.optString(decrypt_string.decrypt(new int[]{27556, 211, 193, 199, 204, 197, 208, 251, 199, 197, 202, 210, 197, 215, 251, 193, 220, 208, 251, 205, 202, 194, 203}));
        ad.appPermissions = json.optString(decrypt_string.decrypt(new int[]{12261, 146, 157, 132, 149, 149, 140, 129}));
        ad.landingPageFullscreen = json.optInt(decrypt_string.decrypt(new int[]{64702, 215, 205, 225, 204, 219, 201, 223, 204, 218, 225, 223, 218})) == 1;
        ad.pageConfig = json.optString(decrypt_string.decrypt(new int[]{6110, 173, 173, 168, 129, 172, 187, 174, 177, 172, 170, 129, 171, 172, 178}));
        ad.brandName = json.optString(decrypt_string.decrypt(new int[]{19230, 112, 107, 108, 114}));
        ad.brandLogo = json.optString(decrypt_string.decrypt(new int[]{54863, 35, 58, 61, 35}));
        ad.interactionType = json.optInt(decrypt_string.decrypt(new int[]{61151, 182, 177, 171, 186, 173, 190, 188, 171, 182, 169, 186, 128, 171, 166, 175, 186}));
        // optLong yields 0 when the key is missing, so 0 stands for an absent value as well as a
        // literal 0.
        ad.expireTime = json.optLong(decrypt_string.decrypt(new int[]{60447, 108, 106, 111, 111, 112, 109, 107, 64, 114, 121}));
        // Only the exact value 1 sets the local flag. The flag is then copied to ad.preloadEnabled
        // unconditionally, so a true left on the ad from earlier becomes false when the key is
        // absent.
        if (json.optInt(decrypt_string.decrypt(new int[]{59592, 161, 187, 151, 166, 173, 191, 151, 188, 173, 165, 184, 164, 169, 188, 173})) == 1) {
            preloadEnabled = true;
        }
        ad.preloadEnabled = preloadEnabled;
        JSONObject itemJson = json.optJSONObject(decrypt_string.decrypt(new int[]{15162, 78, 74, 86, 101, 83, 84, 92, 85, 101, 84, 91, 78, 83, 76, 95}));
        if (itemJson != null) {
            ad.extraItem = new AdItem3(itemJson);
        }
        ad.price = json.optInt(decrypt_string.decrypt(new int[]{41630, 253, 238, 237, 248}));
        // optDouble returns NaN, not 0, for a missing or unreadable key. Any numeric comparison
        // against ecpm is therefore false until a value is sent.
        ad.ecpm = json.optDouble(decrypt_string.decrypt(new int[]{577, 37, 51}));
        ad.ecpmLevel = json.optString(decrypt_string.decrypt(new int[]{62121, 202, 198, 196, 217, 197, 200, 192, 199, 221, 246, 220, 219, 197}));
        ad.bidToken = json.optString(decrypt_string.decrypt(new int[]{64245, 132, 128, 156, 150, 158, 170, 148, 133, 133, 170, 153, 156, 155, 158}));
        ad.closeDelay = json.optInt(decrypt_string.decrypt(new int[]{34638, 45, 59, 61, 58, 33, 35, 17, 45, 34, 39, 45, 37, 17, 34, 33, 41, 39, 45}));
        ad.closable = json.optInt(decrypt_string.decrypt(new int[]{50011, 50, 40, 54, 55})) == 1;
        ad.styleId = json.optString(decrypt_string.decrypt(new int[]{11049, 76, 81, 93, 26}));
        ad.buttonStyle = json.optInt(decrypt_string.decrypt(new int[]{14873, 120, 125, 70, 112, 119, 125, 124, 97}));
        ad.rankScore = json.optInt(decrypt_string.decrypt(new int[]{57581, 157, 159, 129, 137}));
        // reportData keeps the raw JSONObject, or null when it is absent, instead of wrapping it.
        ad.reportData = json.optJSONObject(decrypt_string.decrypt(new int[]{55842, 80, 71, 85, 67, 80, 70, 125, 65, 77, 76, 86, 71, 76, 86}));
        // createTime, like expireTime, reads 0 when it is absent.
        ad.createTime = json.optLong(decrypt_string.decrypt(new int[]{6962, 83, 86, 113, 83, 81, 90, 87, 86, 102, 91, 95, 87}));
    }
}
