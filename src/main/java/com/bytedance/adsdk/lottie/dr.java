package com.bytedance.adsdk.lottie;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * An image asset of an animation: its id, size, folder and file name, and the bitmap once loaded.
 */
public class dr {
    private final String id;
    private final int width;
    private final int height;
    private final String dirName;
    private final String fileName;
    Bitmap bitmap;

    dr(JSONObject json) {
        id = json.optString("id");
        width = json.optInt("w");
        height = json.optInt("h");
        dirName = json.optString("u");
        fileName = json.optString("p");
    }

    /** Width in px. */
    public int u() {
        return width;
    }

    /** Height in px. */
    public int f() {
        return height;
    }

    /** The asset id the image layers name. */
    public String x() {
        return id;
    }

    /** The folder of the image. */
    public String dr() {
        return dirName;
    }

    /** The file name of the image. */
    public String lb() {
        return fileName;
    }
}
