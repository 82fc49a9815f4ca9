/*
 * Copies a video url, a list of frame urls and a duration into a VideoAdEntry.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class VideoAdParser {
    static void fillVideoAd(VideoAdEntry videoAdEntry, JSONObject jsonObject) {
        videoAdEntry.videoUrl =
                jsonObject.optString(decrypt_string.decrypt(new int[]{13854, 123, 112, 122, 125, 127, 108, 122}));
        // Replaces the entry's initial empty list with the parsed list.
        videoAdEntry.frames = JsonListParser
                .parseStringList(jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{5898, 99, 103, 109, 85, 102, 99, 121, 126})));
        // Becomes 0 when missing.
        videoAdEntry.duration = jsonObject
                .optInt(decrypt_string.decrypt(new int[]{25909, 69, 84, 65, 65, 80, 71, 91, 106, 65, 76, 69, 80}));
    }
}
