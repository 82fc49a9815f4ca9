package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo;

import org.json.JSONObject;

/**
 * Reads an ad's kind from its JSON: the product type (as PluginUtils.isType25 reads it), the app
 * an app ad installs, and the video part.
 */
public class AdTypeUtil {
    // The JSON keys of the video part and of its fields are not in the tree; these names stand
    // for them.
    static final String KEY_VIDEO = "video";
    static final String KEY_VIDEO_URL = "video_url";
    static final String KEY_VIDEO_COVER = "video_cover";
    static final String KEY_VIDEO_TITLE = "video_title";
    static final String KEY_VIDEO_DESC = "video_desc";
    // The ad type codes whose video may be switched off are not in the tree.
    static final int[] VIDEO_DISABLE_TYPES = {};

    private static int productType(JSONObject json) {
        return json == null ? 0 : json.optInt(decrypt_string.decrypt(new int[]{52494, 126, 124, 97, 106, 123, 109, 122, 122, 119, 126, 107}));
    }

    /**
     * An app (download) ad: product type 3.
     */
    public static boolean isTypeThree(JSONObject json) {
        return productType(json) == 3;
    }

    /**
     * The package of the app the ad installs, read where PluginUtils reads a named app's package.
     */
    public static String getAppId(JSONObject json) {
        JSONObject app = json == null ? null : json.optJSONObject(decrypt_string.decrypt(new int[]{46126, 75, 86, 90}));
        return app != null ? app.optString(decrypt_string.decrypt(new int[]{59109, 149, 142, 130, 186, 139, 132, 136, 128})) : null;
    }

    /**
     * True when the ad carries a video.
     */
    public static boolean isVideo(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject video = json.optJSONObject(KEY_VIDEO);
        return video != null ? video.optString(KEY_VIDEO_URL).length() > 0 : json.optString(KEY_VIDEO_URL).length() > 0;
    }

    public static boolean canDisableVideo(int adTypeCode) {
        for (int type : VIDEO_DISABLE_TYPES) {
            if (type == adTypeCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * The video part of the ad, or null when it has none.
     */
    public static AdInfo parseAdInfo(JSONObject json) {
        if (!isVideo(json)) {
            return null;
        }
        JSONObject video = json.optJSONObject(KEY_VIDEO);
        if (video == null) {
            video = json;
        }
        AdInfo info = new AdInfo();
        info.setLandingUrl(video.optString(KEY_VIDEO_URL));
        info.setImageUrl(video.optString(KEY_VIDEO_COVER));
        info.setTitle(video.optString(KEY_VIDEO_TITLE));
        info.setDescription(video.optString(KEY_VIDEO_DESC));
        return info;
    }
}
