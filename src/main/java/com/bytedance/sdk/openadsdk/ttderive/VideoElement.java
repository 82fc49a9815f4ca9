package com.bytedance.sdk.openadsdk.ttderive;

/** The video part of an ad as a derived (drawn) video plays it: its URL and size in pixels. */
public class VideoElement {
    private final String url;
    private final int width;
    private final int height;

    public VideoElement(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
