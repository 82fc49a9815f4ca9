/*
 * Copies a fixed set of fields from one JSON object into a NativeAdInfo, overwriting what it held;
 * missing numbers become 0 (the index -1) and missing strings become empty.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class AdInfoParser {
    /**
     * Neither argument is checked, so both must be non-null.
     */
    static void fillConfig(NativeAdInfo nativeAdInfo, JSONObject jSONObject) {
        nativeAdInfo.rank = jSONObject.optInt(decrypt_string.decrypt(new int[]{32445, 222, 212, 217}));
        // autoPlay starts true and is cleared unless the flag is exactly 1. Any other value, or a missing
        // key, turns autoPlay off.
        boolean autoPlay = true;
        // True only for the exact value 1; a missing key or any other value gives false.
        nativeAdInfo.clickable = jSONObject.optInt(decrypt_string.decrypt(new int[]{
                57461, 27, 16, 16, 17, 42, 16, 24, 5, 1, 12, 42, 7, 16, 5, 26, 7, 1
        })) == 1;
        if (jSONObject.optInt(decrypt_string.decrypt(new int[]{
                60766, 55, 45, 1, 59, 51, 46, 42, 39
        })) != 1) {
            autoPlay = false;
        }
        nativeAdInfo.autoPlay = autoPlay;
        nativeAdInfo.videoUrl = jSONObject.optString(decrypt_string.decrypt(new int[]{
                31122, 231, 253, 251, 246
        }));
        // The only field with an explicit fallback: -1 when the key is missing or not numeric,
        // where the other ints fall back to 0.
        nativeAdInfo.index = jSONObject.optInt(decrypt_string.decrypt(new int[]{
                32595, 33, 60, 39, 12, 58, 61, 55, 54, 43
        }), -1);
        nativeAdInfo.duration = jSONObject.optInt(decrypt_string.decrypt(new int[]{
                10988, 152, 133, 129, 137, 128, 133, 138, 137
        }));
        nativeAdInfo.title = jSONObject.optString(decrypt_string.decrypt(new int[]{
                12248, 174, 177, 188, 189, 183, 135, 181, 188, 237
        }));
        nativeAdInfo.iconUrl = jSONObject.optString(decrypt_string.decrypt(new int[]{
                41411, 169, 172, 170, 173, 183, 156, 182, 172, 170, 167
        }));
        nativeAdInfo.imageUrl = jSONObject.optString(decrypt_string.decrypt(new int[]{
                58879, 149, 144, 150, 145, 139, 160, 147, 144, 156
        }));
    }
}
