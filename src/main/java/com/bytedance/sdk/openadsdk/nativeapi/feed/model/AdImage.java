package com.bytedance.sdk.openadsdk.nativeapi.feed.model;

/** An image (or video cover) of a native ad as the host reads it: size, url and, for a video, its duration. */
public class AdImage {
    private final int height;
    private final int width;
    private final String imageUrl;
    private final double duration;

    public AdImage(int height, int width, String imageUrl, double duration) {
        this.height = height;
        this.width = width;
        this.imageUrl = imageUrl;
        this.duration = duration;
    }
}
