package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with.
 */
public class ImageConfig {
    private int imageType;
    private String imageUrl;
    private int mode;
    private int height;
    private double scaleRate;
    private int minSize;
    private int maxSize;

    public ImageConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        imageType = json.optInt(decrypt_string.decrypt(new int[]{8515, 48, 55, 58, 47, 38, 28, 55, 58, 51, 38}));
        imageUrl = json.optString(decrypt_string.decrypt(new int[]{29936, 153, 157, 145, 151, 149, 175, 133, 130, 156}), null);
        mode = json.optInt(decrypt_string.decrypt(new int[]{59779, 243, 236, 240, 234, 247, 234, 236, 237}));
        height = json.optInt(decrypt_string.decrypt(new int[]{39370, 163, 167, 171, 173, 175, 149, 162, 175, 163, 173, 162, 190}));
        scaleRate = json.optDouble(decrypt_string.decrypt(new int[]{28405, 156, 152, 148, 146, 144, 170, 134, 150, 148, 153, 144, 170, 135, 148, 129, 144}), 0);
        minSize = json.optInt(decrypt_string.decrypt(new int[]{10771, 122, 126, 114, 116, 118, 76, 116, 122, 117, 76, 102, 97, 127}));
        maxSize = json.optInt(decrypt_string.decrypt(new int[]{3202, 235, 239, 227, 229, 231, 221, 229, 235, 228, 221, 227, 241, 242, 231, 225, 246, 221, 240, 227, 246, 235, 237}));
    }

    public int getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMode() {
        return mode;
    }

    public int getHeight() {
        return height;
    }

    public double getScaleRate() {
        return scaleRate;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
