package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with (top-level keys of the ad).
 */
public class VideoInfoData {
    private String sourceUrl;
    private String name;
    private String id;
    private String md5;
    private String type;

    public VideoInfoData(JSONObject json) {
        this.videoDataJson = json;
        if (json == null) {
            return;
        }
        sourceUrl = json.optString(decrypt_string.decrypt(new int[]{35297, 149, 145, 141, 190, 136, 143, 135, 142, 190, 151, 210}), null);
    }

    /** Inline template JSON for the express view (reply key unknown: unset, so the cache is read). */
    private String json;

    public String getJson() {
        return json;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /** The source URL under the name the express cache uses. */
    public String getUrl() {
        return sourceUrl;
    }

    /** The template data's id, md5 and inline content; their reply keys are not known, so they stay unset. */
    public String getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getType() {
        return type;
    }

    /** The video's type name (a number as text; AppLaunchUtils.getAdType parses it). */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The reply JSON this was read from, as a template binds the ad's video data (null if none). */
    private JSONObject videoDataJson;

    public JSONObject getVideoDataJson() {
        return videoDataJson;
    }
}
