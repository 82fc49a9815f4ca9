/*
 * Decides from ad data whether live-related content may be used. isValidJson scans a JSON array
 * string for entries whose value read into type matches any of three rejected values. hasExtraJson
 * reports whether an ad's banner JSON carries a value under a particular key. Both are stateless
 * static checks.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerInfo;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDataChecker {
    /**
     * Returns true for a null or empty string and also whenever parsing throws. Only a well-formed
     * array containing a rejected value yields false, and it stops at the first such element.
     */
    public static boolean isValidJson(String jsonArr) {
        if (TextUtils.isEmpty(jsonArr)) {
            return true;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonArr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws for an element that is not an object. The catch then makes
                // the whole result true, even if a later element would have been rejected.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    // The null fallback leaves type null for entries lacking the field.
                    // TextUtils.equals never matches null against these values, so such entries
                    // pass.
                    String type = jsonObject.optString(decrypt_string.decrypt(new int[]{28146, 156, 147, 159, 151}), null);
                    // Any of these three types makes the data invalid.
                    if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{56066, 103, 97, 93, 112, 103, 117, 99, 112, 102, 93, 101, 109, 110, 102}))
                            || TextUtils.equals(type, decrypt_string.decrypt(new int[]{10692, 182, 161, 179, 165, 182, 160, 155, 163, 171, 168, 160}))
                            || TextUtils.equals(type, decrypt_string.decrypt(new int[]{58749, 28, 8, 9, 21, 34, 15, 24, 10, 28, 15, 25, 34, 26, 18, 17, 25}))) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean hasExtraJson(AdModel adModel) {
        // adModel must be non-null. A null banner info or a null banner JSON gives false.
        BannerInfo bannerInfo = adModel.getBannerInfo();
        if (bannerInfo != null) {
            JSONObject jsonObject = bannerInfo.getJson();
            if (jsonObject != null) {
                // opt returns JSONObject.NULL rather than null for an explicit JSON null, so a key
                // present with a null value still counts as present.
                Object value = jsonObject.opt(decrypt_string.decrypt(new int[]{63487, 140, 156, 151, 154, 146, 158, 160, 146, 158, 143}));
                if (value != null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
