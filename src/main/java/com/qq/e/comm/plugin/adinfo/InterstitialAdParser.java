/*
 * Copies a title and a content string into an InterstitialAdEntry. Missing keys give empty
 * strings.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class InterstitialAdParser {
    static void fillInterstitialAd(InterstitialAdEntry advInfo, JSONObject jsonObject) {
        advInfo.title = jsonObject.optString(decrypt_string.decrypt(new int[]{61271, 50, 57, 51, 52, 54, 37, 51}));
        advInfo.content = jsonObject.optString(decrypt_string.decrypt(new int[]{5563, 215, 218, 213, 223, 210, 213, 220, 228, 203, 218, 220, 222}));
    }
}
