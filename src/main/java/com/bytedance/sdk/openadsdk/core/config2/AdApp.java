package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * The app an ad promotes, as the ad reply's app block gives it: name, description, download tag,
 * score, comment count, package name and icon. AdModel.toJson writes it back under the same keys.
 */
public class AdApp {
    private String appName;
    private String description;
    private String tag;
    private double score;
    private int commentCount;
    private String packageName;
    private String iconUrl;
    /** The download size of the app in bytes; the reply key it comes from is not known here, so it stays 0. */
    private int appSize;

    /** Null when the block is missing. */
    public static AdApp fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdApp app = new AdApp();
        app.appName = json.optString(decrypt_string.decrypt(new int[]{4402, 83, 66, 66, 109, 92, 83, 95, 87}), null);
        app.description = json.optString(decrypt_string.decrypt(new int[]{35656, 56, 41, 43, 35, 41, 47, 45, 23, 38, 41, 37, 45}), null);
        app.tag = json.optString(decrypt_string.decrypt(new int[]{56299, 143, 132, 156, 133, 135, 132, 138, 143, 180, 158, 153, 135}), null);
        app.score = json.optDouble(decrypt_string.decrypt(new int[]{18255, 60, 44, 32, 61, 42}), 0);
        app.commentCount = json.optInt(decrypt_string.decrypt(new int[]{14557, 190, 178, 176, 176, 184, 179, 169, 130, 179, 168, 176}));
        app.packageName = json.optString(decrypt_string.decrypt(new int[]{29909, 164, 160, 188, 182, 190, 138, 180, 165, 165, 138, 160, 167, 185}), null);
        app.iconUrl = json.optString(decrypt_string.decrypt(new int[]{30359, 246, 231, 231, 200, 228, 254, 237, 242}), null);
        return app;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public double getScore() {
        return score;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAppSize() {
        return appSize;
    }
}
