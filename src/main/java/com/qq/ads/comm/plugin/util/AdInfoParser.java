/*
 * Turns an ad's JSON object into an ExtraInfo, and checks whether an AdInfo2 already holds a
 * usable one. Both methods use the same rule: an ad counts only when its url and title are both
 * non-empty. Fields are read with optString, so absent keys give empty strings instead of
 * exceptions.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ExtraInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfoParser {
    public static ExtraInfo parseAdInfo(final JSONObject json) {
        ExtraInfo adInfo = new ExtraInfo();
        adInfo.url = json.optString(decrypt_string.decrypt(new int[]{48117, 147, 153, 154, 148, 129, 170, 150, 148, 135, 145, 170, 129, 156, 129, 153, 144}));
        adInfo.title = json.optString(decrypt_string.decrypt(new int[]{8727, 113, 123, 120, 118, 99, 72, 116, 118, 101, 115, 72, 126, 122, 112}));
        // Rejects the ad by returning null rather than a partial object, so callers must handle
        // null; json itself must not be null because it is read directly.
        if (TextUtils.isEmpty(adInfo.url) || TextUtils.isEmpty(adInfo.title)) {
            return null;
        }
        JSONArray tags = json.optJSONArray(decrypt_string.decrypt(new int[]{60189, 123, 113, 114, 124, 105, 66, 126, 124, 111, 121, 66, 105, 124, 122, 110}));
        // An absent or empty array leaves tags at its default. Otherwise, for example, three
        // elements give a String[3] filled in order by optString.
        if (tags != null && tags.length() > 0) {
            final int tagsCount = tags.length();
            adInfo.tags = new String[tagsCount];
            for (int index = 0; index < tagsCount; ++index) {
                adInfo.tags[index] = tags.optString(index);
            }
        }
        adInfo.cover = json.optString(decrypt_string.decrypt(new int[]{20272, 86, 92, 95, 81, 68, 111, 83, 81, 66, 84, 111, 84, 89, 67, 83, 95, 69, 94, 68}));
        adInfo.desc = json.optString(decrypt_string.decrypt(new int[]{666, 252, 246, 245, 251, 238, 197, 249, 251, 232, 254, 197, 234, 232, 243, 249, 255}));
        adInfo.extra = json.optString(decrypt_string.decrypt(new int[]{24149, 51, 57, 58, 52, 33, 10, 54, 52, 39, 49, 10, 55, 32, 33, 33, 58, 59, 10, 33, 45, 33}));
        // An empty extra is replaced by one of two fixed strings, chosen by running
        // AdTypeUtil.isTypeThree on the same json.
        if (TextUtils.isEmpty(adInfo.extra)) {
            String defaultExtra = AdTypeUtil.isTypeThree(json) ? decrypt_string.decrypt(new int[]{52780, 111847, 105823, 98343, 82257}) : decrypt_string.decrypt(new int[]{33298, 124407, 128281, 68084, 123607});
            adInfo.extra = defaultExtra;
        }
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{26075, 159, 171, 186, 142, 175, 178, 183}), decrypt_string.decrypt(new int[]{9442, 146, 131, 144, 145, 135, 166, 146, 131, 166, 131, 150, 131, 194, 216, 194}) + adInfo.toString());
        return adInfo;
    }

    /**
     * Null-safe at each level. An object returned by parseAdInfo passes as long as its url and
     * title have not been cleared since.
     */
    public static boolean hasAdInfo(final AdInfo2 adInfo) {
        return adInfo != null && adInfo.getExtraInfo() != null && !TextUtils.isEmpty(adInfo.getExtraInfo().url) && !TextUtils.isEmpty(adInfo.getExtraInfo().title);
    }
}
